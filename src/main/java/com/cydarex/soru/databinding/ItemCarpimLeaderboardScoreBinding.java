/*
 * Wraps the item_carpim_leaderboard_score layout, a FrameLayout holding a ProgressBar and a
 * RecyclerView, behind typed fields. Callers inflate the layout or hand an existing root to bind.
 * bind checks that both children are present before a binding is made, and throws an exception
 * naming the first absent id otherwise.
 */
package com.cydarex.soru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydarex.soru.R;

/**
 * Holds the views of item_carpim_leaderboard_score, one page of the leaderboard: its list and the
 * progress bar shown while the list loads.
 */
public final class ItemCarpimLeaderboardScoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvLeaderboardScore;

  private ItemCarpimLeaderboardScoreBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvLeaderboardScore) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.rvLeaderboardScore = rvLeaderboardScore;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarpimLeaderboardScoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarpimLeaderboardScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that the returned view is always the layout root; the
    // attachToParent flag is honoured separately below.
    View root = inflater.inflate(R.layout.item_carpim_leaderboard_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarpimLeaderboardScoreBinding bind(@NonNull View rootView) {
    int id;
    // The progress bar is looked up before the list, so when both are missing the reported id is
    // the progress bar's.
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rv_leaderboard_score;
      RecyclerView rvLeaderboardScore = ViewBindings.findChildViewById(rootView, id);
      if (rvLeaderboardScore == null) {
        break missingId;
      }

      // Casting the root ties this binding to a FrameLayout root; a different root type fails with
      // ClassCastException.
      return new ItemCarpimLeaderboardScoreBinding((FrameLayout) rootView, progressBar,
          rvLeaderboardScore);
    }
    // The numeric id left from the failed lookup is resolved to its resource name only on this
    // failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
