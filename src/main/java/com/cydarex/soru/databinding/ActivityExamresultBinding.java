/*
 * Binds the activity_examresult layout in the same way. inflate creates the view tree, and bind
 * collects 20 required children by id, casts the root to RelativeLayout and builds the binding
 * through the private constructor. A missing id aborts with a NullPointerException naming it, so
 * every public field of a returned binding refers to a view found in the tree. References are
 * fixed once built; the binding only gives access to the views and sets none of their content.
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

/**
 * getRoot narrows the interface's View return type to RelativeLayout through a covariant override,
 * so callers get the concrete root type without a cast.
 */
public final class ActivityExamresultBinding implements ViewBinding {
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
  public final TextView sorularigor;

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
   * Declared as android.webkit.WebView, so the view under R.id.webview must be that class or a
   * subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final WebView webview;

  @NonNull
  public final TextView yanlis;

  @NonNull
  public final TextView yanlis1;

  /**
   * The parameter order matches both the field order and the argument list built in bind. Adding
   * or removing a view means changing the field, this signature and that call together.
   */
  private ActivityExamresultBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout adContainer, @NonNull FrameLayout adView, @NonNull TextView bitir,
      @NonNull TextView bos1, @NonNull TextView bosum, @NonNull TextView dakika,
      @NonNull TextView dogru, @NonNull TextView dogru1, @NonNull TextView reklamtext,
      @NonNull TextView saat, @NonNull TextView saniye, @NonNull TextView sorularigor,
      @NonNull TextView tvPoint, @NonNull TextView tvTitle, @NonNull TextView txt1,
      @NonNull TextView txt2, @NonNull TextView txt3, @NonNull WebView webview,
      @NonNull TextView yanlis, @NonNull TextView yanlis1) {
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
    this.sorularigor = sorularigor;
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
  public static ActivityExamresultBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attach, leaving the root detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExamresultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching, when requested, happens on the next line with
    // addView.
    View root = inflater.inflate(R.layout.activity_examresult, parent, false);
    // With attachToParent true and a null parent, addView throws NullPointerException before bind
    // runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a missing id is reported while the root may already sit
    // inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityExamresultBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing breaks out and is reported.
    int id;
    missingId: {
      // Lookups run in field order. When several ids are missing, only the first is reported, for
      // example ad_container ahead of all the others, and correcting it can expose the next one.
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

      id = R.id.sorularigor;
      TextView sorularigor = ViewBindings.findChildViewById(rootView, id);
      if (sorularigor == null) {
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

      // Reached only when all 20 lookups returned non-null. The root itself must be a
      // RelativeLayout, or this cast throws ClassCastException.
      return new ActivityExamresultBinding((RelativeLayout) rootView, adContainer, adView, bitir,
          bos1, bosum, dakika, dogru, dogru1, reklamtext, saat, saniye, sorularigor, tvPoint,
          tvTitle, txt1, txt2, txt3, webview, yanlis, yanlis1);
    }
    // id still holds the value assigned just before the failed lookup, so the name returned here
    // is that of the missing view rather than of one found earlier.
    String missingId = rootView.getResources().getResourceName(id);
    // The full resource name is appended to a fixed prefix, so the thrown message reads as that
    // prefix followed by the missing id's name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
