/*
 * Binds the layout activity_bilgi_karti_list to one final field per required child, thirteen in
 * all, with the RelativeLayout root held privately behind getRoot. Both inflate overloads funnel
 * into bind. bind looks up each id in field order and only then calls the private constructor, so
 * no instance exists with a null field. On the first id that cannot be found, bind stops and
 * throws a NullPointerException whose message carries that id's resource name.
 */
package com.cydarex.soru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydarex.soru.R;

public final class ActivityBilgiKartiListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout adContainer;

  @NonNull
  public final FrameLayout adView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final LinearLayout filterContainer;

  @NonNull
  public final LinearLayout headerSection;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final LinearLayout mainContentContainer;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Stored as found; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerViewDesteler;

  @NonNull
  public final TextView reklamtext;

  /**
   * Both Spinner fields are only stored; no items or listeners are attached here.
   */
  @NonNull
  public final Spinner spinnerDersler;

  @NonNull
  public final Spinner spinnerUniteler;

  /**
   * Private, so instances come only out of bind, after each argument has passed its null check.
   */
  private ActivityBilgiKartiListBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout adContainer, @NonNull FrameLayout adView, @NonNull ImageButton btnBack,
      @NonNull TextView emptyView, @NonNull LinearLayout filterContainer,
      @NonNull LinearLayout headerSection, @NonNull TextView headerTitle,
      @NonNull LinearLayout mainContentContainer, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerViewDesteler, @NonNull TextView reklamtext,
      @NonNull Spinner spinnerDersler, @NonNull Spinner spinnerUniteler) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.adView = adView;
    this.btnBack = btnBack;
    this.emptyView = emptyView;
    this.filterContainer = filterContainer;
    this.headerSection = headerSection;
    this.headerTitle = headerTitle;
    this.mainContentContainer = mainContentContainer;
    this.progressBar = progressBar;
    this.recyclerViewDesteler = recyclerViewDesteler;
    this.reklamtext = reklamtext;
    this.spinnerDersler = spinnerDersler;
    this.spinnerUniteler = spinnerUniteler;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBilgiKartiListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing, leaving the caller to place getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBilgiKartiListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater parent with attach set to false builds the root's layout params from
    // parent without adding the view; addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_bilgi_karti_list, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Called after any addView, so a failed lookup throws with the root already attached to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityBilgiKartiListBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The label holds every lookup and the constructor call: a failed check breaks out with id set
    // to the missing view, while full success returns from inside.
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

      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.filter_container;
      LinearLayout filterContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterContainer == null) {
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

      id = R.id.main_content_container;
      LinearLayout mainContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContentContainer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView_desteler;
      RecyclerView recyclerViewDesteler = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewDesteler == null) {
        break missingId;
      }

      id = R.id.reklamtext;
      TextView reklamtext = ViewBindings.findChildViewById(rootView, id);
      if (reklamtext == null) {
        break missingId;
      }

      id = R.id.spinner_dersler;
      Spinner spinnerDersler = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDersler == null) {
        break missingId;
      }

      id = R.id.spinner_uniteler;
      Spinner spinnerUniteler = ViewBindings.findChildViewById(rootView, id);
      if (spinnerUniteler == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a RelativeLayout and throws
      // ClassCastException otherwise.
      return new ActivityBilgiKartiListBinding((RelativeLayout) rootView, adContainer, adView,
          btnBack, emptyView, filterContainer, headerSection, headerTitle, mainContentContainer,
          progressBar, recyclerViewDesteler, reklamtext, spinnerDersler, spinnerUniteler);
    }
    // Example: if spinner_uniteler is absent, all twelve lookups before it succeed and id holds
    // R.id.spinner_uniteler, the last id checked. getResourceName gives its
    // package:id/spinner_uniteler form for the message. With several views missing, only the first
    // in field order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
