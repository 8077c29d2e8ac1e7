/*
 * Turns the layout resource activity_bilgi_karti_ana into an object holding typed, final
 * references to its RelativeLayout root and eleven required child views. Callers either inflate
 * the layout or call bind on a view tree that already exists. The one-argument inflate delegates
 * to the three-argument form, which inflates and then calls bind. bind looks up each id in a fixed
 * order and calls the private constructor only once every lookup succeeds, so no instance ever
 * holds a missing view; the first absent id is thrown instead.
 */
package com.cydarex.soru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydarex.soru.R;

public final class ActivityBilgiKartiAnaBinding implements ViewBinding {
  /**
   * The root is kept private and exposed only through getRoot, typed as RelativeLayout rather than
   * plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout adContainer;

  @NonNull
  public final FrameLayout adView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnHelp;

  @NonNull
  public final CardView cardBenimEklediklerim;

  @NonNull
  public final CardView cardFavoriKartlarim;

  @NonNull
  public final CardView cardHazirKartlar;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final LinearLayout headerSection;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final TextView reklamtext;

  /**
   * Private, so bind is the only way to build an instance; by the time this runs every argument
   * has already passed its null check.
   */
  private ActivityBilgiKartiAnaBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout adContainer, @NonNull FrameLayout adView, @NonNull ImageButton btnBack,
      @NonNull ImageButton btnHelp, @NonNull CardView cardBenimEklediklerim,
      @NonNull CardView cardFavoriKartlarim, @NonNull CardView cardHazirKartlar,
      @NonNull LinearLayout header, @NonNull LinearLayout headerSection,
      @NonNull TextView headerTitle, @NonNull TextView reklamtext) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.adView = adView;
    this.btnBack = btnBack;
    this.btnHelp = btnHelp;
    this.cardBenimEklediklerim = cardBenimEklediklerim;
    this.cardFavoriKartlarim = cardFavoriKartlarim;
    this.cardHazirKartlar = cardHazirKartlar;
    this.header = header;
    this.headerSection = headerSection;
    this.headerTitle = headerTitle;
    this.reklamtext = reklamtext;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBilgiKartiAnaBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent there is nothing to attach to, so the caller must place getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBilgiKartiAnaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets the inflater read the root's layout
    // attributes as parent's layout params while leaving the view detached; attaching happens
    // explicitly below.
    View root = inflater.inflate(R.layout.activity_bilgi_karti_ana, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing id throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityBilgiKartiAnaBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The labeled block carries the success path: a break skips the constructor and falls through
    // to the error lines with id still set to the failed lookup, while success returns from inside
    // the block.
    missingId: {
      id = R.id.ad_container;
      LinearLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.adView;
      FrameLayout adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnHelp;
      ImageButton btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.card_benim_eklediklerim;
      CardView cardBenimEklediklerim = ViewBindings.findChildViewById(rootView, id);
      if (cardBenimEklediklerim == null) {
        break missingId;
      }

      id = R.id.card_favori_kartlarim;
      CardView cardFavoriKartlarim = ViewBindings.findChildViewById(rootView, id);
      if (cardFavoriKartlarim == null) {
        break missingId;
      }

      id = R.id.card_hazir_kartlar;
      CardView cardHazirKartlar = ViewBindings.findChildViewById(rootView, id);
      if (cardHazirKartlar == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_section;
      LinearLayout headerSection = ViewBindings.findChildViewById(rootView, id);
      if (headerSection == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.reklamtext;
      TextView reklamtext = ViewBindings.findChildViewById(rootView, id);
      if (reklamtext == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout; any other root type
      // throws ClassCastException here.
      return new ActivityBilgiKartiAnaBinding((RelativeLayout) rootView, adContainer, adView,
          btnBack, btnHelp, cardBenimEklediklerim, cardFavoriKartlarim, cardHazirKartlar, header,
          headerSection, headerTitle, reklamtext);
    }
    // Example: if card_favori_kartlarim is absent, the first five lookups succeed, id holds
    // R.id.card_favori_kartlarim at the break, and getResourceName turns it into a full name in
    // package:id/card_favori_kartlarim form for the message. Later ids are never checked, so only
    // the first gap is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
