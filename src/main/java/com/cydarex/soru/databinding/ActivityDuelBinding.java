/*
 * Binds the activity_duel layout to typed final fields so duel screen code can reach its player
 * panels, timer, question image and option views directly. inflate inflates the layout and passes
 * the root to bind, which resolves thirty-one required ids under that root one after another. Only
 * if all are present does bind hand them to the private constructor in field order. Some fields
 * use view classes from the PhotoView and CircleImageView libraries; the declared type of each
 * local decides the cast of the lookup result, so it must match the class used in the layout. The
 * first missing view ends bind with an exception naming its resource.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityDuelBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; typed as RelativeLayout because bind casts the root to that
   * class before building the instance.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout adContainer;

  @NonNull
  public final FrameLayout adView;

  @NonNull
  public final LinearLayout bar1;

  /**
   * bar3 is a ScrollView while bar1 is a LinearLayout; each field's class must match the view with
   * that id in the layout, or bind fails when assigning the lookup result.
   */
  @NonNull
  public final ScrollView bar3;

  @NonNull
  public final LinearLayout bottomContainer;

  /**
   * duelEdit, duelExit, duelFav and duelSolve are four ImageView fields, and this class attaches
   * no listeners to them.
   */
  @NonNull
  public final ImageView duelEdit;

  @NonNull
  public final ImageView duelExit;

  @NonNull
  public final ImageView duelFav;

  @NonNull
  public final ImageView duelSolve;

  @NonNull
  public final LinearLayout headerContainer;

  /**
   * The loading bar and questionImage are separate views that are always bound together; nothing
   * here shows or hides either one.
   */
  @NonNull
  public final ProgressBar imageLoadingBar;

  @NonNull
  public final CircleImageView ivPlayer1Avatar;

  @NonNull
  public final CircleImageView ivPlayer2Avatar;

  /**
   * The five option TextViews are kept as separate fields with no array, so code that treats the
   * options as a group has to list all five.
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

  /**
   * player1Layout and player2Layout hold references only; the avatar, name and score views are
   * bound as separate fields, found under the root rather than through these layouts.
   */
  @NonNull
  public final LinearLayout player1Layout;

  @NonNull
  public final LinearLayout player2Layout;

  @NonNull
  public final PhotoView questionImage;

  @NonNull
  public final TextView reklamtext;

  @NonNull
  public final LinearLayout timebar;

  /**
   * Each player has two score views, tvPlayerNDuelScore and tvPlayerNScore, bound to different
   * ids, so writing to one leaves the other unchanged.
   */
  @NonNull
  public final TextView tvPlayer1DuelScore;

  @NonNull
  public final TextView tvPlayer1Name;

  @NonNull
  public final TextView tvPlayer1Score;

  @NonNull
  public final TextView tvPlayer2DuelScore;

  @NonNull
  public final TextView tvPlayer2Name;

  @NonNull
  public final TextView tvPlayer2Score;

  /**
   * tvTimer and tvTurnCounter are only located here; this class never writes their text.
   */
  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final TextView tvTurnCounter;

  /**
   * Takes the root plus thirty-one views. Many neighbouring parameters share the type TextView, so
   * two swapped arguments in bind would still compile but store views under the wrong fields.
   */
  private ActivityDuelBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout adContainer,
      @NonNull FrameLayout adView, @NonNull LinearLayout bar1, @NonNull ScrollView bar3,
      @NonNull LinearLayout bottomContainer, @NonNull ImageView duelEdit,
      @NonNull ImageView duelExit, @NonNull ImageView duelFav, @NonNull ImageView duelSolve,
      @NonNull LinearLayout headerContainer, @NonNull ProgressBar imageLoadingBar,
      @NonNull CircleImageView ivPlayer1Avatar, @NonNull CircleImageView ivPlayer2Avatar,
      @NonNull TextView opt1, @NonNull TextView opt2, @NonNull TextView opt3, @NonNull TextView opt4,
      @NonNull TextView opt5, @NonNull LinearLayout player1Layout,
      @NonNull LinearLayout player2Layout, @NonNull PhotoView questionImage,
      @NonNull TextView reklamtext, @NonNull LinearLayout timebar,
      @NonNull TextView tvPlayer1DuelScore, @NonNull TextView tvPlayer1Name,
      @NonNull TextView tvPlayer1Score, @NonNull TextView tvPlayer2DuelScore,
      @NonNull TextView tvPlayer2Name, @NonNull TextView tvPlayer2Score, @NonNull TextView tvTimer,
      @NonNull TextView tvTurnCounter) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.adView = adView;
    this.bar1 = bar1;
    this.bar3 = bar3;
    this.bottomContainer = bottomContainer;
    this.duelEdit = duelEdit;
    this.duelExit = duelExit;
    this.duelFav = duelFav;
    this.duelSolve = duelSolve;
    this.headerContainer = headerContainer;
    this.imageLoadingBar = imageLoadingBar;
    this.ivPlayer1Avatar = ivPlayer1Avatar;
    this.ivPlayer2Avatar = ivPlayer2Avatar;
    this.opt1 = opt1;
    this.opt2 = opt2;
    this.opt3 = opt3;
    this.opt4 = opt4;
    this.opt5 = opt5;
    this.player1Layout = player1Layout;
    this.player2Layout = player2Layout;
    this.questionImage = questionImage;
    this.reklamtext = reklamtext;
    this.timebar = timebar;
    this.tvPlayer1DuelScore = tvPlayer1DuelScore;
    this.tvPlayer1Name = tvPlayer1Name;
    this.tvPlayer1Score = tvPlayer1Score;
    this.tvPlayer2DuelScore = tvPlayer2DuelScore;
    this.tvPlayer2Name = tvPlayer2Name;
    this.tvPlayer2Score = tvPlayer2Score;
    this.tvTimer = tvTimer;
    this.tvTurnCounter = tvTurnCounter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDuelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, leaving placement of getRoot() to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDuelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns the layout's own root, which bind needs; the
    // parent, if any, only supplies layout params here.
    View root = inflater.inflate(R.layout.activity_duel, parent, false);
    // Adding to the parent happens only on request and requires parent to be non-null then.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDuelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Each step stores the id before the lookup, so the block can be left from any of the
      // thirty-one checks with id naming the view that failed; later ids go unchecked.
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

      id = R.id.bar1;
      LinearLayout bar1 = ViewBindings.findChildViewById(rootView, id);
      if (bar1 == null) {
        break missingId;
      }

      id = R.id.bar3;
      ScrollView bar3 = ViewBindings.findChildViewById(rootView, id);
      if (bar3 == null) {
        break missingId;
      }

      id = R.id.bottom_container;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.duel_edit;
      ImageView duelEdit = ViewBindings.findChildViewById(rootView, id);
      if (duelEdit == null) {
        break missingId;
      }

      id = R.id.duel_exit;
      ImageView duelExit = ViewBindings.findChildViewById(rootView, id);
      if (duelExit == null) {
        break missingId;
      }

      id = R.id.duel_fav;
      ImageView duelFav = ViewBindings.findChildViewById(rootView, id);
      if (duelFav == null) {
        break missingId;
      }

      id = R.id.duel_solve;
      ImageView duelSolve = ViewBindings.findChildViewById(rootView, id);
      if (duelSolve == null) {
        break missingId;
      }

      id = R.id.header_container;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.image_loading_bar;
      ProgressBar imageLoadingBar = ViewBindings.findChildViewById(rootView, id);
      if (imageLoadingBar == null) {
        break missingId;
      }

      // findChildViewById is generic, so this assignment casts the result to CircleImageView; a
      // plain ImageView under this id would throw ClassCastException rather than break out of the
      // block.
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

      id = R.id.player1Layout;
      LinearLayout player1Layout = ViewBindings.findChildViewById(rootView, id);
      if (player1Layout == null) {
        break missingId;
      }

      id = R.id.player2Layout;
      LinearLayout player2Layout = ViewBindings.findChildViewById(rootView, id);
      if (player2Layout == null) {
        break missingId;
      }

      id = R.id.questionImage;
      // The same holds for questionImage, which must be a PhotoView in the layout.
      PhotoView questionImage = ViewBindings.findChildViewById(rootView, id);
      if (questionImage == null) {
        break missingId;
      }

      id = R.id.reklamtext;
      TextView reklamtext = ViewBindings.findChildViewById(rootView, id);
      if (reklamtext == null) {
        break missingId;
      }

      id = R.id.timebar;
      LinearLayout timebar = ViewBindings.findChildViewById(rootView, id);
      if (timebar == null) {
        break missingId;
      }

      id = R.id.tvPlayer1DuelScore;
      TextView tvPlayer1DuelScore = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayer1DuelScore == null) {
        break missingId;
      }

      id = R.id.tvPlayer1Name;
      TextView tvPlayer1Name = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayer1Name == null) {
        break missingId;
      }

      id = R.id.tvPlayer1Score;
      TextView tvPlayer1Score = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayer1Score == null) {
        break missingId;
      }

      id = R.id.tvPlayer2DuelScore;
      TextView tvPlayer2DuelScore = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayer2DuelScore == null) {
        break missingId;
      }

      id = R.id.tvPlayer2Name;
      TextView tvPlayer2Name = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayer2Name == null) {
        break missingId;
      }

      id = R.id.tvPlayer2Score;
      TextView tvPlayer2Score = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayer2Score == null) {
        break missingId;
      }

      id = R.id.tvTimer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.tvTurnCounter;
      TextView tvTurnCounter = ViewBindings.findChildViewById(rootView, id);
      if (tvTurnCounter == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly, so adding or removing a view
      // means changing the field, the constructor parameter, its assignment and this call
      // together.
      return new ActivityDuelBinding((RelativeLayout) rootView, adContainer, adView, bar1, bar3,
          bottomContainer, duelEdit, duelExit, duelFav, duelSolve, headerContainer, imageLoadingBar,
          ivPlayer1Avatar, ivPlayer2Avatar, opt1, opt2, opt3, opt4, opt5, player1Layout,
          player2Layout, questionImage, reklamtext, timebar, tvPlayer1DuelScore, tvPlayer1Name,
          tvPlayer1Score, tvPlayer2DuelScore, tvPlayer2Name, tvPlayer2Score, tvTimer, tvTurnCounter);
    }
    // For example, if every view up to and including timebar is found but tvPlayer1DuelScore is
    // absent, id holds R.id.tvPlayer1DuelScore and the message ends with id/tvPlayer1DuelScore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
