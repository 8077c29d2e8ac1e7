/*
 * Binds the views of layout activity_sorucoz to typed fields so callers can reach them without
 * their own findViewById calls. Both inflate overloads build the tree from
 * R.layout.activity_sorucoz and pass its root to bind. bind looks up fourteen required ids in a
 * fixed order, stops at the first one it cannot find, and reports that id in a
 * NullPointerException. When all fourteen are found, the private constructor stores them with the
 * root, and getRoot hands that root back. Instances hold no other state.
 */
package com.cydarex.soru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydarex.soru.R;

/**
 * The only way to get an instance is through bind, directly or through inflate, so every field is
 * set once and never changes.
 */
public final class ActivitySorucozBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the view it is given to that type. A layout whose
   * top element is of another type would fail there with a ClassCastException.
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
  public final AppCompatButton btnSolutionIncorrect;

  @NonNull
  public final AppCompatButton btnSolve;

  @NonNull
  public final LinearLayout headerSection;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final RelativeLayout imageContainer;

  @NonNull
  public final LinearLayout placeholderLayout;

  @NonNull
  public final ImageView questionImage;

  @NonNull
  public final TextView reklamtext;

  @NonNull
  public final CardView solutionCard;

  @NonNull
  public final WebView solutionWebview;

  /**
   * Private so that no instance exists until bind has found every required view. The arguments
   * follow the lookup order in bind.
   */
  private ActivitySorucozBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout adContainer,
      @NonNull FrameLayout adView, @NonNull ImageButton btnBack, @NonNull ImageButton btnHelp,
      @NonNull AppCompatButton btnSolutionIncorrect, @NonNull AppCompatButton btnSolve,
      @NonNull LinearLayout headerSection, @NonNull TextView headerTitle,
      @NonNull RelativeLayout imageContainer, @NonNull LinearLayout placeholderLayout,
      @NonNull ImageView questionImage, @NonNull TextView reklamtext, @NonNull CardView solutionCard,
      @NonNull WebView solutionWebview) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.adView = adView;
    this.btnBack = btnBack;
    this.btnHelp = btnHelp;
    this.btnSolutionIncorrect = btnSolutionIncorrect;
    this.btnSolve = btnSolve;
    this.headerSection = headerSection;
    this.headerTitle = headerTitle;
    this.imageContainer = imageContainer;
    this.placeholderLayout = placeholderLayout;
    this.questionImage = questionImage;
    this.reklamtext = reklamtext;
    this.solutionCard = solutionCard;
    this.solutionWebview = solutionWebview;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to RelativeLayout, which saves callers a
   * cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached to one.
   */
  @NonNull
  public static ActivitySorucozBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySorucozBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent supply layout params for root without adding root
    // to it. If true were passed here, inflate would return parent rather than the layout's root,
    // and bind would search the wrong view.
    View root = inflater.inflate(R.layout.activity_sorucoz, parent, false);
    // The caller must pass a non-null parent when attachToParent is true, because addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySorucozBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id for the error message.
    int id;
    // Each view must be found before the next lookup runs. If ad_container and adView are found
    // but btn_back is not, id still holds R.id.btn_back when the block is left.
    missingId: {
      id = R.id.ad_container;
      // ViewBindings.findChildViewById searches below rootView, so a rootView that is not a
      // ViewGroup makes the first lookup fail and ad_container is the id reported.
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

      id = R.id.btn_solution_incorrect;
      AppCompatButton btnSolutionIncorrect = ViewBindings.findChildViewById(rootView, id);
      if (btnSolutionIncorrect == null) {
        break missingId;
      }

      id = R.id.btn_solve;
      AppCompatButton btnSolve = ViewBindings.findChildViewById(rootView, id);
      if (btnSolve == null) {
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

      id = R.id.image_container;
      RelativeLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.placeholder_layout;
      LinearLayout placeholderLayout = ViewBindings.findChildViewById(rootView, id);
      if (placeholderLayout == null) {
        break missingId;
      }

      id = R.id.question_image;
      ImageView questionImage = ViewBindings.findChildViewById(rootView, id);
      if (questionImage == null) {
        break missingId;
      }

      id = R.id.reklamtext;
      TextView reklamtext = ViewBindings.findChildViewById(rootView, id);
      if (reklamtext == null) {
        break missingId;
      }

      id = R.id.solution_card;
      CardView solutionCard = ViewBindings.findChildViewById(rootView, id);
      if (solutionCard == null) {
        break missingId;
      }

      id = R.id.solution_webview;
      WebView solutionWebview = ViewBindings.findChildViewById(rootView, id);
      if (solutionWebview == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned a view.
      return new ActivitySorucozBinding((RelativeLayout) rootView, adContainer, adView, btnBack,
          btnHelp, btnSolutionIncorrect, btnSolve, headerSection, headerTitle, imageContainer,
          placeholderLayout, questionImage, reklamtext, solutionCard, solutionWebview);
    }
    // Gives the full name, for example "com.cydarex.soru:id/btn_solve". An id unknown to these
    // resources makes this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Raised as a NullPointerException carrying the resolved resource name, so the caller learns
    // which id the inflated layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
