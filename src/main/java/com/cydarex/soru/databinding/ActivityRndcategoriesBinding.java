/*
 * Gives typed access to the eight required children of the activity_rndcategories layout,
 * including a GridView and a button image. inflate builds the tree and optionally attaches it,
 * then bind looks up each id in turn. bind either passes the views to the private constructor or
 * throws NullPointerException naming the first missing id. A returned binding therefore has no
 * null fields, and getRoot returns its root as a RelativeLayout.
 */
package com.cydarex.soru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydarex.soru.R;

public final class ActivityRndcategoriesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout adContainer;

  @NonNull
  public final FrameLayout adView;

  @NonNull
  public final LinearLayout altmenu;

  @NonNull
  public final ImageView btngo;

  @NonNull
  public final LinearLayout kacsoru;

  /**
   * Held as GridView, so callers can set an adapter or listeners on it directly. A different view
   * type under this id makes bind throw ClassCastException.
   */
  @NonNull
  public final GridView liste;

  @NonNull
  public final TextView reklamtext;

  @NonNull
  public final TextView tvSubtitle;

  /**
   * Private, so bind is the only way to build a binding. The three LinearLayout and two TextView
   * parameters could be swapped without a compile error, so the order must match the call in bind.
   */
  private ActivityRndcategoriesBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout adContainer, @NonNull FrameLayout adView,
      @NonNull LinearLayout altmenu, @NonNull ImageView btngo, @NonNull LinearLayout kacsoru,
      @NonNull GridView liste, @NonNull TextView reklamtext, @NonNull TextView tvSubtitle) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.adView = adView;
    this.altmenu = altmenu;
    this.btngo = btngo;
    this.kacsoru = kacsoru;
    this.liste = liste;
    this.reklamtext = reklamtext;
    this.tvSubtitle = tvSubtitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRndcategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRndcategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root rather than parent. The root is
    // then added to parent by hand only when attachToParent is true, which needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.activity_rndcategories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRndcategoriesBinding bind(@NonNull View rootView) {
    // Required child views are looked up in order; the first missing one breaks out
    // with its id so the error can name it.
    int id;
    missingId: {
      // Order matters for the error message: if altmenu and liste were both missing, only altmenu,
      // the earlier lookup, would be named.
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

      id = R.id.altmenu;
      LinearLayout altmenu = ViewBindings.findChildViewById(rootView, id);
      if (altmenu == null) {
        break missingId;
      }

      id = R.id.btngo;
      ImageView btngo = ViewBindings.findChildViewById(rootView, id);
      if (btngo == null) {
        break missingId;
      }

      id = R.id.kacsoru;
      LinearLayout kacsoru = ViewBindings.findChildViewById(rootView, id);
      if (kacsoru == null) {
        break missingId;
      }

      id = R.id.liste;
      GridView liste = ViewBindings.findChildViewById(rootView, id);
      if (liste == null) {
        break missingId;
      }

      id = R.id.reklamtext;
      TextView reklamtext = ViewBindings.findChildViewById(rootView, id);
      if (reklamtext == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the RelativeLayout cast is the only step
      // left that can fail.
      return new ActivityRndcategoriesBinding((RelativeLayout) rootView, adContainer, adView,
          altmenu, btngo, kacsoru, liste, reklamtext, tvSubtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message uses getResourceName's package, type and entry form, for example "Missing
    // required view with ID: com.cydarex.soru:id/kacsoru".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
