/*
 * Binds the fifteen named views of the duel welcome layout, plus its ConstraintLayout root, to
 * final typed fields. The inflate overloads build the tree from R.layout.activity_duel_welcome and
 * then call bind. bind checks every required view in a fixed order and throws NullPointerException
 * naming the first absent ID. Only when every lookup succeeds does it construct the binding, so
 * each field is non-null for the binding's whole life.
 */
package com.cydarex.soru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydarex.soru.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityDuelWelcomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout adContainer;

  @NonNull
  public final FrameLayout adView;

  @NonNull
  public final AppCompatButton btnCarpma;

  @NonNull
  public final AppCompatButton btnFindOpponent;

  /**
   * Typed as LinearLayout, so the layout must declare this ID on a LinearLayout or a subclass of
   * it; otherwise the cast in bind throws.
   */
  @NonNull
  public final LinearLayout cardLiderlik;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final TextView reklamtext;

  /**
   * Bound as its own LinearLayout, separate from the TextViews looked up after it, so it must
   * exist even if those TextViews are present.
   */
  @NonNull
  public final LinearLayout statsContainer;

  @NonNull
  public final TextView tvDraws;

  @NonNull
  public final TextView tvDuelRank;

  @NonNull
  public final TextView tvDuelScore;

  @NonNull
  public final TextView tvLosses;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final TextView tvWins;

  /**
   * Typed as CardView, unlike cardLiderlik, so the two IDs must sit on different view classes in
   * the layout.
   */
  @NonNull
  public final CardView userProfileCard;

  /**
   * Only bind calls this. Fifteen parameters, several of them TextViews, are passed by position,
   * so the call in bind must keep exactly this order or views end up in the wrong fields.
   */
  private ActivityDuelWelcomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout adContainer, @NonNull FrameLayout adView,
      @NonNull AppCompatButton btnCarpma, @NonNull AppCompatButton btnFindOpponent,
      @NonNull LinearLayout cardLiderlik, @NonNull CircleImageView ivAvatar,
      @NonNull TextView reklamtext, @NonNull LinearLayout statsContainer, @NonNull TextView tvDraws,
      @NonNull TextView tvDuelRank, @NonNull TextView tvDuelScore, @NonNull TextView tvLosses,
      @NonNull TextView tvUsername, @NonNull TextView tvWins, @NonNull CardView userProfileCard) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.adView = adView;
    this.btnCarpma = btnCarpma;
    this.btnFindOpponent = btnFindOpponent;
    this.cardLiderlik = cardLiderlik;
    this.ivAvatar = ivAvatar;
    this.reklamtext = reklamtext;
    this.statsContainer = statsContainer;
    this.tvDraws = tvDraws;
    this.tvDuelRank = tvDuelRank;
    this.tvDuelScore = tvDuelScore;
    this.tvLosses = tvLosses;
    this.tvUsername = tvUsername;
    this.tvWins = tvWins;
    this.userProfileCard = userProfileCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDuelWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root gets no container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDuelWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root for that parent
    // without adding it; the add below does that only on request.
    View root = inflater.inflate(R.layout.activity_duel_welcome, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDuelWelcomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    // id always holds the ID being checked, so a break exits with the first missing view's ID in
    // it. For example, with ivAvatar and tvWins both absent, the message names ivAvatar.
    missingId: {
      id = R.id.ad_container;
      // findChildViewById searches inside rootView; the typed assignment casts the result, so a
      // wrong class throws ClassCastException here.
      LinearLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.adView;
      FrameLayout adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.btnCarpma;
      AppCompatButton btnCarpma = ViewBindings.findChildViewById(rootView, id);
      if (btnCarpma == null) {
        break missingId;
      }

      id = R.id.btnFindOpponent;
      AppCompatButton btnFindOpponent = ViewBindings.findChildViewById(rootView, id);
      if (btnFindOpponent == null) {
        break missingId;
      }

      id = R.id.card_liderlik;
      LinearLayout cardLiderlik = ViewBindings.findChildViewById(rootView, id);
      if (cardLiderlik == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      CircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.reklamtext;
      TextView reklamtext = ViewBindings.findChildViewById(rootView, id);
      if (reklamtext == null) {
        break missingId;
      }

      id = R.id.stats_container;
      LinearLayout statsContainer = ViewBindings.findChildViewById(rootView, id);
      if (statsContainer == null) {
        break missingId;
      }

      // The five statistic TextViews are checked one by one, so a layout missing several reports
      // only the first of them in this order.
      id = R.id.tvDraws;
      TextView tvDraws = ViewBindings.findChildViewById(rootView, id);
      if (tvDraws == null) {
        break missingId;
      }

      id = R.id.tvDuelRank;
      TextView tvDuelRank = ViewBindings.findChildViewById(rootView, id);
      if (tvDuelRank == null) {
        break missingId;
      }

      id = R.id.tvDuelScore;
      TextView tvDuelScore = ViewBindings.findChildViewById(rootView, id);
      if (tvDuelScore == null) {
        break missingId;
      }

      id = R.id.tvLosses;
      TextView tvLosses = ViewBindings.findChildViewById(rootView, id);
      if (tvLosses == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.tvWins;
      TextView tvWins = ViewBindings.findChildViewById(rootView, id);
      if (tvWins == null) {
        break missingId;
      }

      id = R.id.user_profile_card;
      CardView userProfileCard = ViewBindings.findChildViewById(rootView, id);
      if (userProfileCard == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root throws
      // ClassCastException after all lookups have passed.
      return new ActivityDuelWelcomeBinding((ConstraintLayout) rootView, adContainer, adView,
          btnCarpma, btnFindOpponent, cardLiderlik, ivAvatar, reklamtext, statsContainer, tvDraws,
          tvDuelRank, tvDuelScore, tvLosses, tvUsername, tvWins, userProfileCard);
    }
    // Resolves the numeric ID to its full resource name for the message, for example one ending in
    // id/tvUsername.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
