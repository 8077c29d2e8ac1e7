/*
 * Gives typed, final references to the children of the activity_exam layout, so callers need no
 * findViewById calls or casts. Either inflate overload inflates the layout and hands its root to
 * bind. bind finds each of the 27 child views by id under that root, then passes them to the
 * private constructor together with the root cast to RelativeLayout. bind stops at the first id it
 * cannot find and throws NullPointerException naming that id, so a binding exists only when every
 * listed view is present. Each field is set once in the constructor and never reassigned.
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

/**
 * Implementing ViewBinding lets generic code reach the inflated tree through getRoot. Instances
 * come only from bind, because the constructor is private.
 */
public final class ActivityExamBinding implements ViewBinding {
  /**
   * The layout's root, kept private and exposed through getRoot. It is the same object that was
   * passed to bind, after the cast to RelativeLayout.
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

  /**
   * opt1 through opt5 are five separate fields rather than an array or list, so code that treats
   * them alike must collect them itself.
   */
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
   * Declared as a PhotoView from the chrisbanes photoview library, so the view under
   * R.id.questionImage must be of that type. Otherwise the generic lookup result fails its cast
   * with a ClassCastException when it is assigned in bind.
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
   * Only bind calls this, and only after every lookup has returned non-null. Each argument is
   * stored as given, so no field of a built binding is null.
   */
  private ActivityExamBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout adContainer,
      @NonNull FrameLayout adView, @NonNull LinearLayout bilgi,
      @NonNull LinearLayout bottomMenuBar, @NonNull ImageView dersnotu, @NonNull ImageView duzenle,
      @NonNull ImageView examBack, @NonNull TextView examFalseTxt, @NonNull ImageView examNext,
      @NonNull TextView examQuesTxt, @NonNull TextView examTrueTxt, @NonNull ImageView examWrong,
      @NonNull ImageView exitexam, @NonNull ImageView favimg, @NonNull ProgressBar imageLoadingBar,
      @NonNull TextView opt1, @NonNull TextView opt2, @NonNull TextView opt3, @NonNull TextView opt4,
      @NonNull TextView opt5, @NonNull FrameLayout optionsContainer,
      @NonNull PhotoView questionImage, @NonNull TextView reklamtext, @NonNull ScrollView scroll,
      @NonNull ImageView solveButton, @NonNull TextView timeView,
      @NonNull LinearLayout webviewll1) {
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

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExamBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach request, so the returned root has no parent until the caller
    // places it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching, so the call returns the
    // layout's own root rather than parent. A non-null parent is still used by LayoutInflater to
    // create layout params for that root.
    View root = inflater.inflate(R.layout.activity_exam, parent, false);
    // attachToParent true requires a non-null parent; with a null parent, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so when an id is missing the exception is thrown while the root
    // is already a child of parent.
    return bind(root);
  }

  @NonNull
  public static ActivityExamBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing breaks out and is reported.
    int id;
    // The labeled block avoids a separate throw for each of the 27 views. id is overwritten before
    // each lookup, so after a break it still holds the id that failed. For example, if exam_next
    // is absent, the first eight lookups succeed, id equals R.id.exam_next, and the message names
    // that id.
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

      // The cast requires the root passed to bind to be a RelativeLayout. A root of any other type
      // throws ClassCastException here, even though every child lookup succeeded.
      return new ActivityExamBinding((RelativeLayout) rootView, adContainer, adView, bilgi,
          bottomMenuBar, dersnotu, duzenle, examBack, examFalseTxt, examNext, examQuesTxt,
          examTrueTxt, examWrong, exitexam, favimg, imageLoadingBar, opt1, opt2, opt3, opt4, opt5,
          optionsContainer, questionImage, reklamtext, scroll, solveButton, timeView, webviewll1);
    }
    // getResourceName returns the full name, including package, type and entry, so the message
    // identifies the exact id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, keeps the @NonNull promise on bind's return
    // value.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
