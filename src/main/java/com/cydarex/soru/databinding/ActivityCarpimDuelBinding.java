/*
 * Binds the views of the activity_carpim_duel layout to typed final fields, so callers can reach
 * them without doing their own lookups. Both inflate overloads end in bind. bind looks up
 * twenty-one descendant views by ID in a fixed order. It then either builds the binding from all
 * of them or throws, naming the first ID it could not find. The constructor is private, so bind is
 * the only way to get an instance, and each field is set exactly once there. bind also casts the
 * given root to RelativeLayout, so it only accepts a view whose root has that type.
 */
package com.cydarex.soru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydarex.soru.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityCarpimDuelBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. Its type matches the RelativeLayout cast in
   * bind, so getRoot can return it without another cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout adContainer;

  @NonNull
  public final FrameLayout adView;

  @NonNull
  public final AppCompatButton btnOyunCevap1;

  @NonNull
  public final AppCompatButton btnOyunCevap2;

  @NonNull
  public final AppCompatButton btnOyunCevap3;

  @NonNull
  public final AppCompatButton btnOyunCevap4;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final CircleImageView ivPlayer1Avatar;

  @NonNull
  public final CircleImageView ivPlayer2Avatar;

  @NonNull
  public final LinearLayout layoutOyun;

  @NonNull
  public final TextView reklamtext;

  @NonNull
  public final LinearLayout timebar;

  @NonNull
  public final TextView tvOyunSoru;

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

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final TextView tvTurnCounter;

  private ActivityCarpimDuelBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout adContainer, @NonNull FrameLayout adView,
      @NonNull AppCompatButton btnOyunCevap1, @NonNull AppCompatButton btnOyunCevap2,
      @NonNull AppCompatButton btnOyunCevap3, @NonNull AppCompatButton btnOyunCevap4,
      @NonNull LinearLayout headerContainer, @NonNull CircleImageView ivPlayer1Avatar,
      @NonNull CircleImageView ivPlayer2Avatar, @NonNull LinearLayout layoutOyun,
      @NonNull TextView reklamtext, @NonNull LinearLayout timebar, @NonNull TextView tvOyunSoru,
      @NonNull TextView tvPlayer1DuelScore, @NonNull TextView tvPlayer1Name,
      @NonNull TextView tvPlayer1Score, @NonNull TextView tvPlayer2DuelScore,
      @NonNull TextView tvPlayer2Name, @NonNull TextView tvPlayer2Score, @NonNull TextView tvTimer,
      @NonNull TextView tvTurnCounter) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.adView = adView;
    this.btnOyunCevap1 = btnOyunCevap1;
    this.btnOyunCevap2 = btnOyunCevap2;
    this.btnOyunCevap3 = btnOyunCevap3;
    this.btnOyunCevap4 = btnOyunCevap4;
    this.headerContainer = headerContainer;
    this.ivPlayer1Avatar = ivPlayer1Avatar;
    this.ivPlayer2Avatar = ivPlayer2Avatar;
    this.layoutOyun = layoutOyun;
    this.reklamtext = reklamtext;
    this.timebar = timebar;
    this.tvOyunSoru = tvOyunSoru;
    this.tvPlayer1DuelScore = tvPlayer1DuelScore;
    this.tvPlayer1Name = tvPlayer1Name;
    this.tvPlayer1Score = tvPlayer1Score;
    this.tvPlayer2DuelScore = tvPlayer2DuelScore;
    this.tvPlayer2Name = tvPlayer2Name;
    this.tvPlayer2Score = tvPlayer2Score;
    this.tvTimer = tvTimer;
    this.tvTurnCounter = tvTurnCounter;
  }

  /**
   * Returns exactly the view that bind received, so every public field below refers to a
   * descendant of this root.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. The root therefore gets no layout params from a
   * parent, and it is not added to any view group here.
   */
  @NonNull
  public static ActivityCarpimDuelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCarpimDuelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and then attaches by hand. When attaching,
    // LayoutInflater returns the parent instead of the layout's root, and bind needs the root. The
    // parent is still passed so that the root's layout params are generated from it.
    View root = inflater.inflate(R.layout.activity_carpim_duel, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCarpimDuelBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its value survives a break and identifies the lookup
    // that failed.
    int id;
    // Each step assigns id before its lookup and leaves the block on the first null. At the throw,
    // id therefore holds the first missing view in this order. For example, if ad_container is
    // found but adView is not, id is R.id.adView, and the two later button IDs are never checked.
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

      id = R.id.btn_oyun_cevap1;
      AppCompatButton btnOyunCevap1 = ViewBindings.findChildViewById(rootView, id);
      if (btnOyunCevap1 == null) {
        break missingId;
      }

      id = R.id.btn_oyun_cevap2;
      AppCompatButton btnOyunCevap2 = ViewBindings.findChildViewById(rootView, id);
      if (btnOyunCevap2 == null) {
        break missingId;
      }

      id = R.id.btn_oyun_cevap3;
      AppCompatButton btnOyunCevap3 = ViewBindings.findChildViewById(rootView, id);
      if (btnOyunCevap3 == null) {
        break missingId;
      }

      id = R.id.btn_oyun_cevap4;
      AppCompatButton btnOyunCevap4 = ViewBindings.findChildViewById(rootView, id);
      if (btnOyunCevap4 == null) {
        break missingId;
      }

      id = R.id.header_container;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      // If a view with this ID exists but is not a CircleImageView, the generic assignment throws
      // ClassCastException instead of taking the missing-ID path.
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

      id = R.id.layout_oyun;
      LinearLayout layoutOyun = ViewBindings.findChildViewById(rootView, id);
      if (layoutOyun == null) {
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

      id = R.id.tv_oyun_soru;
      TextView tvOyunSoru = ViewBindings.findChildViewById(rootView, id);
      if (tvOyunSoru == null) {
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

      // Throws ClassCastException if the root passed in is not a RelativeLayout, for instance when
      // bind is given a view inflated from another layout that happens to contain all these IDs.
      return new ActivityCarpimDuelBinding((RelativeLayout) rootView, adContainer, adView,
          btnOyunCevap1, btnOyunCevap2, btnOyunCevap3, btnOyunCevap4, headerContainer,
          ivPlayer1Avatar, ivPlayer2Avatar, layoutOyun, reklamtext, timebar, tvOyunSoru,
          tvPlayer1DuelScore, tvPlayer1Name, tvPlayer1Score, tvPlayer2DuelScore, tvPlayer2Name,
          tvPlayer2Score, tvTimer, tvTurnCounter);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full
    // package:type/name form, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a caller never receives a binding with some fields
    // unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
