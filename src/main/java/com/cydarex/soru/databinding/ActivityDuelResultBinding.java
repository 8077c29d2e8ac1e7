/*
 * Gives typed, final references to the twenty named views of the duel result layout and its
 * ConstraintLayout root. An instance comes from inflate, which builds the tree from
 * R.layout.activity_duel_result and forwards the root to bind, or from bind called directly on a
 * tree that is already inflated. bind looks up each required view in a fixed order and throws on
 * the first one that is missing or of the wrong class. Only after that does it call the private
 * constructor, so a returned binding never holds a null view. Each player's card, avatar, name and
 * score views form a matching pair, and each view is found by its own lookup.
 */
package com.cydarex.soru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydarex.soru.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityDuelResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout adContainer;

  @NonNull
  public final FrameLayout adView;

  @NonNull
  public final AppCompatButton btnMainMenu;

  @NonNull
  public final AppCompatButton btnPlayAgain;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final CardView cardPlayer1;

  @NonNull
  public final CardView cardPlayer2;

  /**
   * A Guideline draws nothing, but it is bound like any other view, so removing it from the layout
   * makes bind throw.
   */
  @NonNull
  public final Guideline guidelineCenter;

  /**
   * The lookup casts to CircleImageView, so if the layout declares this ID on a plain ImageView
   * instead, bind throws ClassCastException.
   */
  @NonNull
  public final CircleImageView ivPlayer1Avatar;

  @NonNull
  public final CircleImageView ivPlayer2Avatar;

  @NonNull
  public final ImageView ivResultIcon;

  @NonNull
  public final TextView reklamtext;

  @NonNull
  public final TextView textViewVS;

  @NonNull
  public final TextView tvPlayer1DuelScore;

  @NonNull
  public final TextView tvPlayer1FinalScore;

  @NonNull
  public final TextView tvPlayer1Name;

  @NonNull
  public final TextView tvPlayer2DuelScore;

  @NonNull
  public final TextView tvPlayer2FinalScore;

  @NonNull
  public final TextView tvPlayer2Name;

  @NonNull
  public final TextView tvResultTitle;

  /**
   * Only bind calls this, and only after every lookup has succeeded. Many parameters share a type,
   * so swapping two arguments would still compile but bind the wrong view; the argument order in
   * bind has to match this list.
   */
  private ActivityDuelResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout adContainer, @NonNull FrameLayout adView,
      @NonNull AppCompatButton btnMainMenu, @NonNull AppCompatButton btnPlayAgain,
      @NonNull LinearLayout buttonContainer, @NonNull CardView cardPlayer1,
      @NonNull CardView cardPlayer2, @NonNull Guideline guidelineCenter,
      @NonNull CircleImageView ivPlayer1Avatar, @NonNull CircleImageView ivPlayer2Avatar,
      @NonNull ImageView ivResultIcon, @NonNull TextView reklamtext, @NonNull TextView textViewVS,
      @NonNull TextView tvPlayer1DuelScore, @NonNull TextView tvPlayer1FinalScore,
      @NonNull TextView tvPlayer1Name, @NonNull TextView tvPlayer2DuelScore,
      @NonNull TextView tvPlayer2FinalScore, @NonNull TextView tvPlayer2Name,
      @NonNull TextView tvResultTitle) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.adView = adView;
    this.btnMainMenu = btnMainMenu;
    this.btnPlayAgain = btnPlayAgain;
    this.buttonContainer = buttonContainer;
    this.cardPlayer1 = cardPlayer1;
    this.cardPlayer2 = cardPlayer2;
    this.guidelineCenter = guidelineCenter;
    this.ivPlayer1Avatar = ivPlayer1Avatar;
    this.ivPlayer2Avatar = ivPlayer2Avatar;
    this.ivResultIcon = ivResultIcon;
    this.reklamtext = reklamtext;
    this.textViewVS = textViewVS;
    this.tvPlayer1DuelScore = tvPlayer1DuelScore;
    this.tvPlayer1FinalScore = tvPlayer1FinalScore;
    this.tvPlayer1Name = tvPlayer1Name;
    this.tvPlayer2DuelScore = tvPlayer2DuelScore;
    this.tvPlayer2FinalScore = tvPlayer2FinalScore;
    this.tvPlayer2Name = tvPlayer2Name;
    this.tvResultTitle = tvResultTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDuelResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent means the root gets no LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDuelResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching LayoutParams; attachment is
    // handled below.
    View root = inflater.inflate(R.layout.activity_duel_result, parent, false);
    if (attachToParent) {
      // If attachToParent is true with a null parent, addView throws NullPointerException before
      // bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDuelResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    // Each step writes its ID to id before searching, so breaking out leaves id on the first
    // failed lookup, and the code after the block reports it.
    missingId: {
      id = R.id.ad_container;
      // findChildViewById searches inside rootView; assigning to the typed local casts the found
      // view, so a wrong class throws ClassCastException rather than breaking.
      LinearLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.adView;
      FrameLayout adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.btnMainMenu;
      AppCompatButton btnMainMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMainMenu == null) {
        break missingId;
      }

      id = R.id.btnPlayAgain;
      AppCompatButton btnPlayAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayAgain == null) {
        break missingId;
      }

      id = R.id.button_container;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      // The two players' cards are looked up separately, so a layout with only one card fails on
      // cardPlayer2.
      id = R.id.cardPlayer1;
      CardView cardPlayer1 = ViewBindings.findChildViewById(rootView, id);
      if (cardPlayer1 == null) {
        break missingId;
      }

      id = R.id.cardPlayer2;
      CardView cardPlayer2 = ViewBindings.findChildViewById(rootView, id);
      if (cardPlayer2 == null) {
        break missingId;
      }

      id = R.id.guideline_center;
      // A Guideline found here passes the null check just like any visible view.
      Guideline guidelineCenter = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenter == null) {
        break missingId;
      }

      id = R.id.ivPlayer1Avatar;
      CircleImageView ivPlayer1Avatar = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayer1Avatar == null) {
        break missingId;
      }

      id = R.id.ivPlayer2Avatar;
      CircleImageView ivPlayer2Avatar = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayer2Avatar == null) {
        break missingId;
      }

      id = R.id.ivResultIcon;
      ImageView ivResultIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivResultIcon == null) {
        break missingId;
      }

      id = R.id.reklamtext;
      TextView reklamtext = ViewBindings.findChildViewById(rootView, id);
      if (reklamtext == null) {
        break missingId;
      }

      id = R.id.textViewVS;
      TextView textViewVS = ViewBindings.findChildViewById(rootView, id);
      if (textViewVS == null) {
        break missingId;
      }

      // All of player 1's score and name views are checked before any of player 2's. With
      // tvPlayer1Name and tvPlayer2Name both absent, the message names tvPlayer1Name.
      id = R.id.tvPlayer1DuelScore;
      TextView tvPlayer1DuelScore = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayer1DuelScore == null) {
        break missingId;
      }

      id = R.id.tvPlayer1FinalScore;
      TextView tvPlayer1FinalScore = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayer1FinalScore == null) {
        break missingId;
      }

      id = R.id.tvPlayer1Name;
      TextView tvPlayer1Name = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayer1Name == null) {
        break missingId;
      }

      id = R.id.tvPlayer2DuelScore;
      TextView tvPlayer2DuelScore = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayer2DuelScore == null) {
        break missingId;
      }

      id = R.id.tvPlayer2FinalScore;
      TextView tvPlayer2FinalScore = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayer2FinalScore == null) {
        break missingId;
      }

      id = R.id.tvPlayer2Name;
      TextView tvPlayer2Name = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayer2Name == null) {
        break missingId;
      }

      // tvResultTitle is checked last, so it is reported only when every other view is present.
      id = R.id.tvResultTitle;
      TextView tvResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvResultTitle == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ActivityDuelResultBinding((ConstraintLayout) rootView, adContainer, adView,
          btnMainMenu, btnPlayAgain, buttonContainer, cardPlayer1, cardPlayer2, guidelineCenter,
          ivPlayer1Avatar, ivPlayer2Avatar, ivResultIcon, reklamtext, textViewVS, tvPlayer1DuelScore,
          tvPlayer1FinalScore, tvPlayer1Name, tvPlayer2DuelScore, tvPlayer2FinalScore,
          tvPlayer2Name, tvResultTitle);
    }
    // Converts the stored ID into its full resource name; for example, a missing btnPlayAgain
    // gives a message ending in id/btnPlayAgain.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
