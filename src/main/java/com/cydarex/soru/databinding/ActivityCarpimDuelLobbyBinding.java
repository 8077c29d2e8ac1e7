/*
 * Binds the seven named views of the activity_carpim_duel_lobby layout to final fields. Each
 * inflate overload calls bind, which finds each view by ID in a fixed order. bind builds the
 * binding only when all seven views are found; otherwise it throws with the resource name of the
 * first missing one. bind casts the root to ConstraintLayout, so getRoot returns that type.
 */
package com.cydarex.soru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydarex.soru.R;

public final class ActivityCarpimDuelLobbyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout adContainer;

  @NonNull
  public final FrameLayout adView;

  @NonNull
  public final ImageView ivSwords;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView reklamtext;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvWelcomeTitle;

  /**
   * Private, so bind is the only caller, and it passes only views it has already checked for null.
   */
  private ActivityCarpimDuelLobbyBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout adContainer, @NonNull FrameLayout adView, @NonNull ImageView ivSwords,
      @NonNull ProgressBar progressBar, @NonNull TextView reklamtext, @NonNull TextView tvStatus,
      @NonNull TextView tvWelcomeTitle) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.adView = adView;
    this.ivSwords = ivSwords;
    this.progressBar = progressBar;
    this.reklamtext = reklamtext;
    this.tvStatus = tvStatus;
    this.tvWelcomeTitle = tvWelcomeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCarpimDuelLobbyBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent: nothing is attached, and the root
    // gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCarpimDuelLobbyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attaching so that inflate returns the layout root rather than the parent.
    // Attaching is then done by hand, which requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_carpim_duel_lobby, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCarpimDuelLobbyBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the failed view. For example, if
    // progressBar is absent, id ends as R.id.progressBar, and reklamtext, tvStatus and
    // tvWelcomeTitle are not looked up.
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

      id = R.id.ivSwords;
      ImageView ivSwords = ViewBindings.findChildViewById(rootView, id);
      if (ivSwords == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.reklamtext;
      TextView reklamtext = ViewBindings.findChildViewById(rootView, id);
      if (reklamtext == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvWelcomeTitle;
      TextView tvWelcomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcomeTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException, even when
      // every ID was found.
      return new ActivityCarpimDuelLobbyBinding((ConstraintLayout) rootView, adContainer, adView,
          ivSwords, progressBar, reklamtext, tvStatus, tvWelcomeTitle);
    }
    // The resource name replaces the raw integer in the message, so the NullPointerException
    // points straight at the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
