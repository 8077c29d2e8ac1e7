/*
 * Binds the activity_rndexamresult layout to final references for its RelativeLayout root and 19
 * required child views. Either inflate overload inflates the layout and hands its root to bind.
 * bind looks up each ID in a fixed order and builds the instance only when all are present.
 * Otherwise it throws a NullPointerException naming the first ID not found.
 */
package com.cydarex.soru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydarex.soru.R;

public final class ActivityRndexamresultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout adContainer;

  @NonNull
  public final FrameLayout adView;

  @NonNull
  public final TextView bitir;

  @NonNull
  public final TextView bos1;

  @NonNull
  public final TextView bosum;

  @NonNull
  public final TextView dakika;

  @NonNull
  public final TextView dogru;

  @NonNull
  public final TextView dogru1;

  @NonNull
  public final TextView reklamtext;

  @NonNull
  public final TextView saat;

  @NonNull
  public final TextView saniye;

  @NonNull
  public final TextView tvPoint;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView txt1;

  @NonNull
  public final TextView txt2;

  @NonNull
  public final TextView txt3;

  /**
   * Only located here. Loading content into it and managing its lifecycle are left to whatever
   * holds the binding.
   */
  @NonNull
  public final WebView webview;

  @NonNull
  public final TextView yanlis;

  @NonNull
  public final TextView yanlis1;

  /**
   * Reached only from bind once every lookup has returned non-null. Sixteen of the 19 view
   * parameters are TextView, so a reordered argument would still compile, and the call in bind
   * must follow this parameter order exactly.
   */
  private ActivityRndexamresultBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout adContainer, @NonNull FrameLayout adView, @NonNull TextView bitir,
      @NonNull TextView bos1, @NonNull TextView bosum, @NonNull TextView dakika,
      @NonNull TextView dogru, @NonNull TextView dogru1, @NonNull TextView reklamtext,
      @NonNull TextView saat, @NonNull TextView saniye, @NonNull TextView tvPoint,
      @NonNull TextView tvTitle, @NonNull TextView txt1, @NonNull TextView txt2,
      @NonNull TextView txt3, @NonNull WebView webview, @NonNull TextView yanlis,
      @NonNull TextView yanlis1) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.adView = adView;
    this.bitir = bitir;
    this.bos1 = bos1;
    this.bosum = bosum;
    this.dakika = dakika;
    this.dogru = dogru;
    this.dogru1 = dogru1;
    this.reklamtext = reklamtext;
    this.saat = saat;
    this.saniye = saniye;
    this.tvPoint = tvPoint;
    this.tvTitle = tvTitle;
    this.txt1 = txt1;
    this.txt2 = txt2;
    this.txt3 = txt3;
    this.webview = webview;
    this.yanlis = yanlis;
    this.yanlis1 = yanlis1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRndexamresultBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the returned root carries no parent layout params until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRndexamresultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the layout's own root rather than parent, which bind then
    // casts and searches; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_rndexamresult, parent, false);
    // parent must be non-null whenever attachToParent is true, otherwise addView throws before any
    // lookup happens.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRndexamresultBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break here skips the constructor call and falls through to the throw. id keeps the last ID
    // attempted, which is the one that was missing.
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

      id = R.id.bitir;
      TextView bitir = ViewBindings.findChildViewById(rootView, id);
      if (bitir == null) {
        break missingId;
      }

      id = R.id.bos1;
      TextView bos1 = ViewBindings.findChildViewById(rootView, id);
      if (bos1 == null) {
        break missingId;
      }

      id = R.id.bosum;
      TextView bosum = ViewBindings.findChildViewById(rootView, id);
      if (bosum == null) {
        break missingId;
      }

      id = R.id.dakika;
      TextView dakika = ViewBindings.findChildViewById(rootView, id);
      if (dakika == null) {
        break missingId;
      }

      id = R.id.dogru;
      TextView dogru = ViewBindings.findChildViewById(rootView, id);
      if (dogru == null) {
        break missingId;
      }

      id = R.id.dogru1;
      TextView dogru1 = ViewBindings.findChildViewById(rootView, id);
      if (dogru1 == null) {
        break missingId;
      }

      id = R.id.reklamtext;
      TextView reklamtext = ViewBindings.findChildViewById(rootView, id);
      if (reklamtext == null) {
        break missingId;
      }

      id = R.id.saat;
      TextView saat = ViewBindings.findChildViewById(rootView, id);
      if (saat == null) {
        break missingId;
      }

      id = R.id.saniye;
      TextView saniye = ViewBindings.findChildViewById(rootView, id);
      if (saniye == null) {
        break missingId;
      }

      id = R.id.tv_point;
      TextView tvPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.txt1;
      TextView txt1 = ViewBindings.findChildViewById(rootView, id);
      if (txt1 == null) {
        break missingId;
      }

      id = R.id.txt2;
      TextView txt2 = ViewBindings.findChildViewById(rootView, id);
      if (txt2 == null) {
        break missingId;
      }

      id = R.id.txt3;
      TextView txt3 = ViewBindings.findChildViewById(rootView, id);
      if (txt3 == null) {
        break missingId;
      }

      id = R.id.webview;
      // A view of another class under this ID makes the implicit cast on this assignment throw a
      // ClassCastException, not the missing-view error.
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      id = R.id.yanlis;
      TextView yanlis = ViewBindings.findChildViewById(rootView, id);
      if (yanlis == null) {
        break missingId;
      }

      id = R.id.yanlis1;
      TextView yanlis1 = ViewBindings.findChildViewById(rootView, id);
      if (yanlis1 == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other type fails this cast even though every child
      // was found.
      return new ActivityRndexamresultBinding((RelativeLayout) rootView, adContainer, adView, bitir,
          bos1, bosum, dakika, dogru, dogru1, reklamtext, saat, saniye, tvPoint, tvTitle, txt1,
          txt2, txt3, webview, yanlis, yanlis1);
    }
    // The resource name, in package:id/name form, identifies which required view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
