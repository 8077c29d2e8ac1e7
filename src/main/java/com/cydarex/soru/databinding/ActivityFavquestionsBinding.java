/*
 * Gives typed access to the views of layout activity_favquestions, so callers need no id lookups
 * of their own. The inflate methods build the view tree from that layout and pass its root to
 * bind. bind looks up 25 required child views by id in a fixed order, and throws a
 * NullPointerException naming the first one that is absent. Only bind calls the private
 * constructor, so a returned instance holds a non-null reference in every field, and getRoot hands
 * back the RelativeLayout at the top of the tree.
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
 * Implementing ViewBinding lets generic code get the root through getRoot without knowing any of
 * this layout's fields.
 */
public final class ActivityFavquestionsBinding implements ViewBinding {
  /**
   * This field is private and exposed only through getRoot. bind casts the root to RelativeLayout,
   * so a layout whose top view is another type fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout adContainer;

  @NonNull
  public final FrameLayout adView;

  @NonNull
  public final LinearLayout bottomMenuBar;

  @NonNull
  public final ImageView dersnotu;

  @NonNull
  public final ImageView duzenle;

  @NonNull
  public final TextView examFalseTxt;

  @NonNull
  public final ImageView examNext;

  @NonNull
  public final ImageView examPrevious;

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
   * PhotoView is the chrisbanes library's ImageView subclass with built-in pinch and double-tap
   * zoom, so this field can be used wherever an ImageView is expected.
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
  public final LinearLayout webviewll1;

  /**
   * The constructor is private so that bind is the only way to create an instance. It stores each
   * reference as given and does no checks of its own, relying on bind having already rejected
   * every null.
   */
  private ActivityFavquestionsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout adContainer, @NonNull FrameLayout adView,
      @NonNull LinearLayout bottomMenuBar, @NonNull ImageView dersnotu, @NonNull ImageView duzenle,
      @NonNull TextView examFalseTxt, @NonNull ImageView examNext, @NonNull ImageView examPrevious,
      @NonNull TextView examQuesTxt, @NonNull TextView examTrueTxt, @NonNull ImageView examWrong,
      @NonNull ImageView exitexam, @NonNull ImageView favimg, @NonNull ProgressBar imageLoadingBar,
      @NonNull TextView opt1, @NonNull TextView opt2, @NonNull TextView opt3, @NonNull TextView opt4,
      @NonNull TextView opt5, @NonNull FrameLayout optionsContainer,
      @NonNull PhotoView questionImage, @NonNull TextView reklamtext, @NonNull ScrollView scroll,
      @NonNull ImageView solveButton, @NonNull LinearLayout webviewll1) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.adView = adView;
    this.bottomMenuBar = bottomMenuBar;
    this.dersnotu = dersnotu;
    this.duzenle = duzenle;
    this.examFalseTxt = examFalseTxt;
    this.examNext = examNext;
    this.examPrevious = examPrevious;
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
    this.webviewll1 = webviewll1;
  }

  /**
   * This narrows ViewBinding's View return type to RelativeLayout. It returns the same object that
   * was passed to bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The root is inflated with no parent, so the root's own layout_ attributes have no container to
   * build layout params from. Use the three-argument form when the parent is known.
   */
  @NonNull
  public static ActivityFavquestionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always called with attachToRoot false, and the root is added by hand below, so
   * both cases end in the same bind call. A non-null parent still lets the inflater build layout
   * params that fit it. Passing attachToParent true with a null parent throws a
   * NullPointerException at addView.
   */
  @NonNull
  public static ActivityFavquestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_favquestions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every required id is checked before the binding is built, so the caller gets either a fully
   * populated instance or an exception, never a binding with a null field.
   */
  @NonNull
  public static ActivityFavquestionsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block works like a goto: each failed lookup breaks out past the return, and id
    // still holds the id just sought. Lookups run in field order, so if both scroll and webviewll1
    // are absent, only scroll is reported; once it is restored, the next run reports webviewll1.
    missingId: {
      id = R.id.ad_container;
      LinearLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      // findChildViewById returns null when no view under rootView has the id. This null test is
      // what sends an absent view to the error path below.
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.adView;
      FrameLayout adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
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

      id = R.id.exam_previous;
      ImageView examPrevious = ViewBindings.findChildViewById(rootView, id);
      if (examPrevious == null) {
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

      // If questionImage is the first view missing, id equals R.id.questionImage at the break, and
      // the message ends with com.cydarex.soru:id/questionImage.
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

      id = R.id.webviewll1;
      LinearLayout webviewll1 = ViewBindings.findChildViewById(rootView, id);
      if (webviewll1 == null) {
        break missingId;
      }

      // This is reached only when all 25 lookups succeeded. The cast is where a root of another
      // view type fails.
      return new ActivityFavquestionsBinding((RelativeLayout) rootView, adContainer, adView,
          bottomMenuBar, dersnotu, duzenle, examFalseTxt, examNext, examPrevious, examQuesTxt,
          examTrueTxt, examWrong, exitexam, favimg, imageLoadingBar, opt1, opt2, opt3, opt4, opt5,
          optionsContainer, questionImage, reklamtext, scroll, solveButton, webviewll1);
    }
    // Turns the integer id into its full resource name, e.g. com.cydarex.soru:id/opt5, so the message
    // names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing rather than by returning null, which keeps bind's
    // @NonNull result honest.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
