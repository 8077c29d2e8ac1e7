/*
 * Binds the activity_rndexam layout to final, typed references for its RelativeLayout root and 27
 * required child views, so callers use fields instead of searching by ID. Either inflate overload
 * inflates the layout and passes its root to bind, and bind can also be called alone on a view
 * inflated elsewhere. bind resolves every ID before it builds anything, so an instance exists only
 * when all 27 views were found. The fields never change afterwards. A missing view stops bind with
 * a NullPointerException that names it.
 */
package com.cydarex.soru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.cydarex.soru.R;

public final class ActivityRndexamBinding implements ViewBinding {
  /**
   * Set from the view that bind receives after casting it, and exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout adContainer;

  @NonNull
  public final FrameLayout adView;

  @NonNull
  public final LinearLayout bilgi;

  @NonNull
  public final LinearLayout bottomMenuBar;

  @NonNull
  public final ImageView dersnotu;

  @NonNull
  public final ImageView duzenle;

  @NonNull
  public final ImageView examBack;

  @NonNull
  public final TextView examFalseTxt;

  @NonNull
  public final ImageView examNext;

  @NonNull
  public final TextView examQuesTxt;

  @NonNull
  public final TextView examTrueTxt;

  @NonNull
  public final ImageView examWrong;

  @NonNull
  public final ImageView exitexam;

  @NonNull
  public final ImageView favimg;

  @NonNull
  public final ProgressBar imageLoadingBar;

  @NonNull
  public final TextView opt1;

  @NonNull
  public final TextView opt2;

  @NonNull
  public final TextView opt3;

  @NonNull
  public final TextView opt4;

  @NonNull
  public final TextView opt5;

  @NonNull
  public final FrameLayout optionsContainer;

  /**
   * Typed as the photoview library's PhotoView rather than a plain ImageView, so the layout must
   * declare that class under the questionImage ID.
   */
  @NonNull
  public final PhotoView questionImage;

  @NonNull
  public final TextView reklamtext;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final ImageView solveButton;

  @NonNull
  public final TextView timeView;

  @NonNull
  public final LinearLayout webviewll1;

  /**
   * Private, so every instance comes from bind after each view has been checked for null. Many
   * parameters share a type, such as the five TextView options opt1 to opt5, so swapping two
   * arguments would compile. The argument order in bind must therefore match this parameter list
   * exactly.
   */
  private ActivityRndexamBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout adContainer, @NonNull FrameLayout adView, @NonNull LinearLayout bilgi,
      @NonNull LinearLayout bottomMenuBar, @NonNull ImageView dersnotu,
      @NonNull ImageView duzenle, @NonNull ImageView examBack, @NonNull TextView examFalseTxt,
      @NonNull ImageView examNext, @NonNull TextView examQuesTxt, @NonNull TextView examTrueTxt,
      @NonNull ImageView examWrong, @NonNull ImageView exitexam, @NonNull ImageView favimg,
      @NonNull ProgressBar imageLoadingBar, @NonNull TextView opt1, @NonNull TextView opt2,
      @NonNull TextView opt3, @NonNull TextView opt4, @NonNull TextView opt5,
      @NonNull FrameLayout optionsContainer, @NonNull PhotoView questionImage,
      @NonNull TextView reklamtext, @NonNull ScrollView scroll, @NonNull ImageView solveButton,
      @NonNull TextView timeView, @NonNull LinearLayout webviewll1) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.adView = adView;
    this.bilgi = bilgi;
    this.bottomMenuBar = bottomMenuBar;
    this.dersnotu = dersnotu;
    this.duzenle = duzenle;
    this.examBack = examBack;
    this.examFalseTxt = examFalseTxt;
    this.examNext = examNext;
    this.examQuesTxt = examQuesTxt;
    this.examTrueTxt = examTrueTxt;
    this.examWrong = examWrong;
    this.exitexam = exitexam;
    this.favimg = favimg;
    this.imageLoadingBar = imageLoadingBar;
    this.opt1 = opt1;
    this.opt2 = opt2;
    this.opt3 = opt3;
    this.opt4 = opt4;
    this.opt5 = opt5;
    this.optionsContainer = optionsContainer;
    this.questionImage = questionImage;
    this.reklamtext = reklamtext;
    this.scroll = scroll;
    this.solveButton = solveButton;
    this.timeView = timeView;
    this.webviewll1 = webviewll1;
  }

  /**
   * The return type is narrowed from View to RelativeLayout, so callers can use RelativeLayout
   * methods without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRndexamBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root gets no layout params from a parent and is not
    // attached to anything; the caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRndexamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching. With true, LayoutInflater would return parent instead
    // of the layout's own root, and bind would then cast and search the wrong view. parent is
    // still passed so it can supply layout params for the root.
    View root = inflater.inflate(R.layout.activity_rndexam, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRndexamBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the constructor call and going
    // straight to the throw below, with id still holding the ID that was just tried. Lookups run
    // in the listed order, so if both opt2 and opt5 are absent, only opt2 is reported.
    missingId: {
      id = R.id.ad_container;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and returns null when none of them has this ID.
      LinearLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.adView;
      FrameLayout adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.bilgi;
      LinearLayout bilgi = ViewBindings.findChildViewById(rootView, id);
      if (bilgi == null) {
        break missingId;
      }

      id = R.id.bottom_menu_bar;
      LinearLayout bottomMenuBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomMenuBar == null) {
        break missingId;
      }

      id = R.id.dersnotu;
      ImageView dersnotu = ViewBindings.findChildViewById(rootView, id);
      if (dersnotu == null) {
        break missingId;
      }

      id = R.id.duzenle;
      ImageView duzenle = ViewBindings.findChildViewById(rootView, id);
      if (duzenle == null) {
        break missingId;
      }

      id = R.id.exam_back;
      ImageView examBack = ViewBindings.findChildViewById(rootView, id);
      if (examBack == null) {
        break missingId;
      }

      id = R.id.exam_false_txt;
      TextView examFalseTxt = ViewBindings.findChildViewById(rootView, id);
      if (examFalseTxt == null) {
        break missingId;
      }

      id = R.id.exam_next;
      ImageView examNext = ViewBindings.findChildViewById(rootView, id);
      if (examNext == null) {
        break missingId;
      }

      id = R.id.exam_ques_txt;
      TextView examQuesTxt = ViewBindings.findChildViewById(rootView, id);
      if (examQuesTxt == null) {
        break missingId;
      }

      id = R.id.exam_true_txt;
      TextView examTrueTxt = ViewBindings.findChildViewById(rootView, id);
      if (examTrueTxt == null) {
        break missingId;
      }

      id = R.id.exam_wrong;
      ImageView examWrong = ViewBindings.findChildViewById(rootView, id);
      if (examWrong == null) {
        break missingId;
      }

      id = R.id.exitexam;
      ImageView exitexam = ViewBindings.findChildViewById(rootView, id);
      if (exitexam == null) {
        break missingId;
      }

      id = R.id.favimg;
      ImageView favimg = ViewBindings.findChildViewById(rootView, id);
      if (favimg == null) {
        break missingId;
      }

      id = R.id.image_loading_bar;
      ProgressBar imageLoadingBar = ViewBindings.findChildViewById(rootView, id);
      if (imageLoadingBar == null) {
        break missingId;
      }

      id = R.id.opt1;
      TextView opt1 = ViewBindings.findChildViewById(rootView, id);
      if (opt1 == null) {
        break missingId;
      }

      id = R.id.opt2;
      TextView opt2 = ViewBindings.findChildViewById(rootView, id);
      if (opt2 == null) {
        break missingId;
      }

      id = R.id.opt3;
      TextView opt3 = ViewBindings.findChildViewById(rootView, id);
      if (opt3 == null) {
        break missingId;
      }

      id = R.id.opt4;
      TextView opt4 = ViewBindings.findChildViewById(rootView, id);
      if (opt4 == null) {
        break missingId;
      }

      id = R.id.opt5;
      TextView opt5 = ViewBindings.findChildViewById(rootView, id);
      if (opt5 == null) {
        break missingId;
      }

      id = R.id.options_container;
      FrameLayout optionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionsContainer == null) {
        break missingId;
      }

      id = R.id.questionImage;
      // If the layout declares some other class under this ID, the implicit cast on this
      // assignment throws a ClassCastException instead of the missing-view error below.
      PhotoView questionImage = ViewBindings.findChildViewById(rootView, id);
      if (questionImage == null) {
        break missingId;
      }

      id = R.id.reklamtext;
      TextView reklamtext = ViewBindings.findChildViewById(rootView, id);
      if (reklamtext == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.solve_button;
      ImageView solveButton = ViewBindings.findChildViewById(rootView, id);
      if (solveButton == null) {
        break missingId;
      }

      id = R.id.time_view;
      TextView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.webviewll1;
      LinearLayout webviewll1 = ViewBindings.findChildViewById(rootView, id);
      if (webviewll1 == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout. Any other root type fails here with
      // a ClassCastException, after all 27 lookups have already succeeded.
      return new ActivityRndexamBinding((RelativeLayout) rootView, adContainer, adView, bilgi,
          bottomMenuBar, dersnotu, duzenle, examBack, examFalseTxt, examNext, examQuesTxt,
          examTrueTxt, examWrong, exitexam, favimg, imageLoadingBar, opt1, opt2, opt3, opt4, opt5,
          optionsContainer, questionImage, reklamtext, scroll, solveButton, timeView, webviewll1);
    }
    // getResourceName gives the full name, for example "com.cydarex.soru:id/opt3" when opt3 is absent,
    // which is easier to trace than the raw int.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull contract on bind. Callers get either a
    // complete binding or this exception, never a partly filled one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
