/*
 * Gives typed, named access to the 28 required child views of the activity_listquestions layout,
 * so callers do not need to search the tree themselves. Both inflate overloads end in bind, which
 * fills the fields: inflate creates the view tree and attaches it to a parent if asked, then bind
 * looks up each required id and passes the views to the private constructor. bind throws a
 * NullPointerException before any object is built if a lookup returns null, so every public field
 * of a returned binding is non-null. The layout's root must be a RelativeLayout, because bind
 * casts it to that type and getRoot returns it as one.
 */
package com.cydarex.soru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * Every field is final and set once in the constructor, so a binding points at the same view
 * objects for its whole life; a freshly inflated tree needs a new binding.
 */
public final class ActivityListquestionsBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it typed as RelativeLayout rather than
   * plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout adContainer;

  @NonNull
  public final FrameLayout adView;

  @NonNull
  public final LinearLayout altmenu;

  @NonNull
  public final TextView c1;

  @NonNull
  public final TextView c2;

  @NonNull
  public final TextView c3;

  @NonNull
  public final TextView c4;

  @NonNull
  public final TextView c5;

  @NonNull
  public final ImageView examNext;

  @NonNull
  public final ImageView examPrevious;

  @NonNull
  public final ImageView examWrong;

  @NonNull
  public final ImageView favimg;

  @NonNull
  public final LinearLayout line3;

  /**
   * llOpt1 to llOpt6 are six LinearLayouts, but opt1 to opt5 are only five TextViews. bind
   * requires all eleven, so the layout must define each of these ids.
   */
  @NonNull
  public final LinearLayout llOpt1;

  @NonNull
  public final LinearLayout llOpt2;

  @NonNull
  public final LinearLayout llOpt3;

  @NonNull
  public final LinearLayout llOpt4;

  @NonNull
  public final LinearLayout llOpt5;

  @NonNull
  public final LinearLayout llOpt6;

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

  /**
   * The type comes from the PhotoView library rather than the platform widgets, so the view under
   * this id in the layout must be a PhotoView.
   */
  @NonNull
  public final PhotoView questionImage;

  @NonNull
  public final TextView reklamtext;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final FrameLayout secenekler;

  /**
   * Private, so bind is the only way to create a binding. Many parameters share a type, so a
   * swapped pair in the call from bind, such as c1 and c2, would still compile and quietly wire
   * the wrong views to the fields.
   */
  private ActivityListquestionsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout adContainer, @NonNull FrameLayout adView,
      @NonNull LinearLayout altmenu, @NonNull TextView c1, @NonNull TextView c2,
      @NonNull TextView c3, @NonNull TextView c4, @NonNull TextView c5, @NonNull ImageView examNext,
      @NonNull ImageView examPrevious, @NonNull ImageView examWrong, @NonNull ImageView favimg,
      @NonNull LinearLayout line3, @NonNull LinearLayout llOpt1, @NonNull LinearLayout llOpt2,
      @NonNull LinearLayout llOpt3, @NonNull LinearLayout llOpt4, @NonNull LinearLayout llOpt5,
      @NonNull LinearLayout llOpt6, @NonNull TextView opt1, @NonNull TextView opt2,
      @NonNull TextView opt3, @NonNull TextView opt4, @NonNull TextView opt5,
      @NonNull PhotoView questionImage, @NonNull TextView reklamtext, @NonNull ScrollView scroll,
      @NonNull FrameLayout secenekler) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.adView = adView;
    this.altmenu = altmenu;
    this.c1 = c1;
    this.c2 = c2;
    this.c3 = c3;
    this.c4 = c4;
    this.c5 = c5;
    this.examNext = examNext;
    this.examPrevious = examPrevious;
    this.examWrong = examWrong;
    this.favimg = favimg;
    this.line3 = line3;
    this.llOpt1 = llOpt1;
    this.llOpt2 = llOpt2;
    this.llOpt3 = llOpt3;
    this.llOpt4 = llOpt4;
    this.llOpt5 = llOpt5;
    this.llOpt6 = llOpt6;
    this.opt1 = opt1;
    this.opt2 = opt2;
    this.opt3 = opt3;
    this.opt4 = opt4;
    this.opt5 = opt5;
    this.questionImage = questionImage;
    this.reklamtext = reklamtext;
    this.scroll = scroll;
    this.secenekler = secenekler;
  }

  /**
   * Returns the same view object bind was given; the override narrows ViewBinding's View return
   * type to RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so LayoutInflater cannot build LayoutParams for the root from its XML
   * attributes, and the returned tree is detached.
   */
  @NonNull
  public static ActivityListquestionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent lets LayoutInflater build the root's LayoutParams. If attachToParent is
   * true, parent must be non-null, or parent.addView throws NullPointerException.
   */
  @NonNull
  public static ActivityListquestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout root itself. With true it
    // would return parent, and bind would then search and cast the wrong view. The attaching is
    // done on the next lines instead.
    View root = inflater.inflate(R.layout.activity_listquestions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Neither inflates nor attaches anything, so it can wrap a tree inflated elsewhere. It needs
   * rootView to contain every required id and to be a RelativeLayout; otherwise the final cast
   * throws ClassCastException.
   */
  @NonNull
  public static ActivityListquestionsBinding bind(@NonNull View rootView) {
    // Required child views are looked up in order; the first missing one breaks out
    // with its id so the error can name it.
    int id;
    // The block's normal exit is the return at its end. Leaving the block therefore only happens
    // through a break, which makes the code after it the failure path alone.
    missingId: {
      // Lookups run in field order, so if both ad_container and scroll were missing, only
      // ad_container would be reported.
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

      id = R.id.c1;
      TextView c1 = ViewBindings.findChildViewById(rootView, id);
      if (c1 == null) {
        break missingId;
      }

      id = R.id.c2;
      TextView c2 = ViewBindings.findChildViewById(rootView, id);
      if (c2 == null) {
        break missingId;
      }

      id = R.id.c3;
      TextView c3 = ViewBindings.findChildViewById(rootView, id);
      if (c3 == null) {
        break missingId;
      }

      id = R.id.c4;
      TextView c4 = ViewBindings.findChildViewById(rootView, id);
      if (c4 == null) {
        break missingId;
      }

      id = R.id.c5;
      TextView c5 = ViewBindings.findChildViewById(rootView, id);
      if (c5 == null) {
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

      id = R.id.exam_wrong;
      ImageView examWrong = ViewBindings.findChildViewById(rootView, id);
      if (examWrong == null) {
        break missingId;
      }

      id = R.id.favimg;
      ImageView favimg = ViewBindings.findChildViewById(rootView, id);
      if (favimg == null) {
        break missingId;
      }

      id = R.id.line3;
      LinearLayout line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.ll_opt1;
      LinearLayout llOpt1 = ViewBindings.findChildViewById(rootView, id);
      if (llOpt1 == null) {
        break missingId;
      }

      id = R.id.ll_opt2;
      LinearLayout llOpt2 = ViewBindings.findChildViewById(rootView, id);
      if (llOpt2 == null) {
        break missingId;
      }

      id = R.id.ll_opt3;
      LinearLayout llOpt3 = ViewBindings.findChildViewById(rootView, id);
      if (llOpt3 == null) {
        break missingId;
      }

      id = R.id.ll_opt4;
      LinearLayout llOpt4 = ViewBindings.findChildViewById(rootView, id);
      if (llOpt4 == null) {
        break missingId;
      }

      id = R.id.ll_opt5;
      LinearLayout llOpt5 = ViewBindings.findChildViewById(rootView, id);
      if (llOpt5 == null) {
        break missingId;
      }

      id = R.id.ll_opt6;
      LinearLayout llOpt6 = ViewBindings.findChildViewById(rootView, id);
      if (llOpt6 == null) {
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

      id = R.id.questionImage;
      // The generic lookup result is checked on assignment, so a view of another type under this
      // id fails here with ClassCastException instead of breaking out.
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

      id = R.id.secenekler;
      FrameLayout secenekler = ViewBindings.findChildViewById(rootView, id);
      if (secenekler == null) {
        break missingId;
      }

      // Reached only after all 28 lookups returned non-null, so the constructor never receives
      // null; the RelativeLayout cast is the only step left that can fail.
      return new ActivityListquestionsBinding((RelativeLayout) rootView, adContainer, adView,
          altmenu, c1, c2, c3, c4, c5, examNext, examPrevious, examWrong, favimg, line3, llOpt1,
          llOpt2, llOpt3, llOpt4, llOpt5, llOpt6, opt1, opt2, opt3, opt4, opt5, questionImage,
          reklamtext, scroll, secenekler);
    }
    // id still holds the failing id because each step assigns it before the lookup.
    // getResourceName gives the "package:type/entry" form, e.g. "com.cydarex.soru:id/scroll".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception propagates to the caller of bind or inflate, and nothing is returned, so
    // callers never see a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
