/*
 * Binds the activity_bilgi_kart_duzenle layout. It inflates the layout, looks up seventeen
 * required child views by id and exposes them as public final fields beside a RelativeLayout root.
 * These views include cards, titles, text inputs, image previews, image and video buttons, a save
 * button with its progress bar, and an ad area. Both inflate overloads end in bind, which checks
 * the views one at a time in a fixed order. It returns a complete binding or throws a
 * NullPointerException carrying the resource name of the first absent view.
 */
package com.cydarex.soru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydarex.soru.R;

public final class ActivityBilgiKartDuzenleBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which is what the ViewBinding interface
   * requires.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout adContainer;

  @NonNull
  public final FrameLayout adView;

  @NonNull
  public final TextView arkaYuzBaslik;

  @NonNull
  public final CardView arkaYuzCard;

  @NonNull
  public final Button btnArkaYuzResim;

  @NonNull
  public final Button btnArkaYuzVideo;

  @NonNull
  public final Button btnKartiKaydet;

  @NonNull
  public final Button btnOnYuzResim;

  @NonNull
  public final Button btnOnYuzVideo;

  @NonNull
  public final EditText etArkaYuz;

  @NonNull
  public final EditText etOnYuz;

  @NonNull
  public final ImageView ivArkaYuzPreview;

  @NonNull
  public final ImageView ivOnYuzPreview;

  @NonNull
  public final TextView onYuzBaslik;

  @NonNull
  public final CardView onYuzCard;

  @NonNull
  public final ProgressBar progressBarKaydet;

  @NonNull
  public final TextView reklamtext;

  /**
   * Only bind calls this constructor, so no instance can exist with an unset view reference.
   */
  private ActivityBilgiKartDuzenleBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout adContainer, @NonNull FrameLayout adView,
      @NonNull TextView arkaYuzBaslik, @NonNull CardView arkaYuzCard,
      @NonNull Button btnArkaYuzResim, @NonNull Button btnArkaYuzVideo,
      @NonNull Button btnKartiKaydet, @NonNull Button btnOnYuzResim, @NonNull Button btnOnYuzVideo,
      @NonNull EditText etArkaYuz, @NonNull EditText etOnYuz,
      @NonNull ImageView ivArkaYuzPreview, @NonNull ImageView ivOnYuzPreview,
      @NonNull TextView onYuzBaslik, @NonNull CardView onYuzCard,
      @NonNull ProgressBar progressBarKaydet, @NonNull TextView reklamtext) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.adView = adView;
    this.arkaYuzBaslik = arkaYuzBaslik;
    this.arkaYuzCard = arkaYuzCard;
    this.btnArkaYuzResim = btnArkaYuzResim;
    this.btnArkaYuzVideo = btnArkaYuzVideo;
    this.btnKartiKaydet = btnKartiKaydet;
    this.btnOnYuzResim = btnOnYuzResim;
    this.btnOnYuzVideo = btnOnYuzVideo;
    this.etArkaYuz = etArkaYuz;
    this.etOnYuz = etOnYuz;
    this.ivArkaYuzPreview = ivArkaYuzPreview;
    this.ivOnYuzPreview = ivOnYuzPreview;
    this.onYuzBaslik = onYuzBaslik;
    this.onYuzCard = onYuzCard;
    this.progressBarKaydet = progressBarKaydet;
    this.reklamtext = reklamtext;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBilgiKartDuzenleBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached root, leaving the caller to place it, for example through
    // setContentView(binding.getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBilgiKartDuzenleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false always returns the layout's own root. The parent is passed
    // only so the root's layout params are resolved against it.
    View root = inflater.inflate(R.layout.activity_bilgi_kart_duzenle, parent, false);
    // When this is true, parent must be non-null, or addView throws a NullPointerException before
    // bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBilgiKartDuzenleBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.ad_container;
      // Each lookup searches below rootView and returns null when the id is not present there.
      LinearLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.adView;
      FrameLayout adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.arka_yuz_baslik;
      TextView arkaYuzBaslik = ViewBindings.findChildViewById(rootView, id);
      if (arkaYuzBaslik == null) {
        break missingId;
      }

      id = R.id.arka_yuz_card;
      // CardView here is the androidx class; a layout using a different card type under this id
      // would fail with ClassCastException instead of the missing-view message.
      CardView arkaYuzCard = ViewBindings.findChildViewById(rootView, id);
      if (arkaYuzCard == null) {
        break missingId;
      }

      id = R.id.btn_arka_yuz_resim;
      Button btnArkaYuzResim = ViewBindings.findChildViewById(rootView, id);
      if (btnArkaYuzResim == null) {
        break missingId;
      }

      id = R.id.btn_arka_yuz_video;
      Button btnArkaYuzVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnArkaYuzVideo == null) {
        break missingId;
      }

      id = R.id.btn_karti_kaydet;
      Button btnKartiKaydet = ViewBindings.findChildViewById(rootView, id);
      if (btnKartiKaydet == null) {
        break missingId;
      }

      id = R.id.btn_on_yuz_resim;
      Button btnOnYuzResim = ViewBindings.findChildViewById(rootView, id);
      if (btnOnYuzResim == null) {
        break missingId;
      }

      id = R.id.btn_on_yuz_video;
      Button btnOnYuzVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnOnYuzVideo == null) {
        break missingId;
      }

      id = R.id.et_arka_yuz;
      // The generic return type is cast at this assignment, so an id that resolves to a
      // non-EditText view throws ClassCastException here.
      EditText etArkaYuz = ViewBindings.findChildViewById(rootView, id);
      if (etArkaYuz == null) {
        break missingId;
      }

      id = R.id.et_on_yuz;
      EditText etOnYuz = ViewBindings.findChildViewById(rootView, id);
      if (etOnYuz == null) {
        break missingId;
      }

      id = R.id.iv_arka_yuz_preview;
      ImageView ivArkaYuzPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivArkaYuzPreview == null) {
        break missingId;
      }

      id = R.id.iv_on_yuz_preview;
      ImageView ivOnYuzPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivOnYuzPreview == null) {
        break missingId;
      }

      id = R.id.on_yuz_baslik;
      TextView onYuzBaslik = ViewBindings.findChildViewById(rootView, id);
      if (onYuzBaslik == null) {
        break missingId;
      }

      id = R.id.on_yuz_card;
      CardView onYuzCard = ViewBindings.findChildViewById(rootView, id);
      if (onYuzCard == null) {
        break missingId;
      }

      id = R.id.progressBar_kaydet;
      ProgressBar progressBarKaydet = ViewBindings.findChildViewById(rootView, id);
      if (progressBarKaydet == null) {
        break missingId;
      }

      // reklamtext is looked up last, so it appears in the error only when all sixteen earlier
      // views were found.
      id = R.id.reklamtext;
      TextView reklamtext = ViewBindings.findChildViewById(rootView, id);
      if (reklamtext == null) {
        break missingId;
      }

      // The cast assumes the root passed to bind is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ActivityBilgiKartDuzenleBinding((RelativeLayout) rootView, adContainer, adView,
          arkaYuzBaslik, arkaYuzCard, btnArkaYuzResim, btnArkaYuzVideo, btnKartiKaydet,
          btnOnYuzResim, btnOnYuzVideo, etArkaYuz, etOnYuz, ivArkaYuzPreview, ivOnYuzPreview,
          onYuzBaslik, onYuzCard, progressBarKaydet, reklamtext);
    }
    // getResourceName turns the failing integer id back into its package:type/entry name so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
