/*
 * Binds the views of the activity_carpim_mod_secim layout, including a header, four card
 * containers, a duello container, a user profile card with avatar and score texts, and an ad area,
 * to typed final fields. inflate creates the layout without attaching it, attaches it if asked,
 * and then hands the root to bind. bind resolves nineteen IDs in a fixed order and throws a
 * NullPointerException naming the first one it cannot find. Only after every lookup succeeds does
 * it call the private constructor, so a binding never holds a null view.
 */
package com.cydarex.soru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydarex.soru.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityCarpimModSecimBinding implements ViewBinding {
  /**
   * Only reachable through getRoot(), typed as RelativeLayout because bind casts the layout root
   * to that class.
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
  public final LinearLayout cardAntrenman;

  @NonNull
  public final LinearLayout cardLevel;

  @NonNull
  public final LinearLayout cardLiderlik;

  @NonNull
  public final LinearLayout cardYaris;

  @NonNull
  public final LinearLayout duello;

  @NonNull
  public final LinearLayout headerSection;

  @NonNull
  public final TextView headerTitle;

  /**
   * Typed as the third-party CircleImageView, so the layout must declare this class for the
   * ivAvatar ID; an ordinary ImageView there makes bind throw a ClassCastException.
   */
  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final TextView reklamtext;

  @NonNull
  public final TextView tvCarpimLevel;

  @NonNull
  public final TextView tvCarpimLevelRank;

  @NonNull
  public final TextView tvCarpimScore;

  @NonNull
  public final TextView tvCarpimScoreRank;

  @NonNull
  public final TextView tvUsername;

  /**
   * A CardView from androidx, unlike the LinearLayout card containers above it.
   */
  @NonNull
  public final CardView userProfileCard;

  /**
   * Private, so every binding goes through bind; the nineteen views arrive already checked and are
   * stored in the fields of the same name.
   */
  private ActivityCarpimModSecimBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout adContainer, @NonNull FrameLayout adView, @NonNull ImageButton btnBack,
      @NonNull ImageButton btnHelp, @NonNull LinearLayout cardAntrenman,
      @NonNull LinearLayout cardLevel, @NonNull LinearLayout cardLiderlik,
      @NonNull LinearLayout cardYaris, @NonNull LinearLayout duello,
      @NonNull LinearLayout headerSection, @NonNull TextView headerTitle,
      @NonNull CircleImageView ivAvatar, @NonNull TextView reklamtext,
      @NonNull TextView tvCarpimLevel, @NonNull TextView tvCarpimLevelRank,
      @NonNull TextView tvCarpimScore, @NonNull TextView tvCarpimScoreRank,
      @NonNull TextView tvUsername, @NonNull CardView userProfileCard) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.adView = adView;
    this.btnBack = btnBack;
    this.btnHelp = btnHelp;
    this.cardAntrenman = cardAntrenman;
    this.cardLevel = cardLevel;
    this.cardLiderlik = cardLiderlik;
    this.cardYaris = cardYaris;
    this.duello = duello;
    this.headerSection = headerSection;
    this.headerTitle = headerTitle;
    this.ivAvatar = ivAvatar;
    this.reklamtext = reklamtext;
    this.tvCarpimLevel = tvCarpimLevel;
    this.tvCarpimLevelRank = tvCarpimLevelRank;
    this.tvCarpimScore = tvCarpimScore;
    this.tvCarpimScoreRank = tvCarpimScoreRank;
    this.tvUsername = tvUsername;
    this.userProfileCard = userProfileCard;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCarpimModSecimBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false produce a detached view with no parent layout params, for use as
    // content or for adding elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCarpimModSecimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the inflater return the layout root rather than the
    // parent, and bind needs that root. A given parent is used only for layout params.
    View root = inflater.inflate(R.layout.activity_carpim_mod_secim, parent, false);
    // If attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCarpimModSecimBinding bind(@NonNull View rootView) {
    // Lives outside the labeled block so that it still holds the failing ID after a break.
    int id;
    // Each block below assigns id, looks the view up under rootView and breaks on null. The first
    // missing ID in this order is the one reported; if both card_level and tvUsername were absent,
    // card_level would be named.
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

      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      // ID spellings mix snake_case and camelCase (btn_back, btnHelp, ivAvatar), while the field
      // names are always camelCase. Search the layout by the R.id name used in each lookup, not by
      // the field name.
      id = R.id.btnHelp;
      ImageButton btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.card_antrenman;
      LinearLayout cardAntrenman = ViewBindings.findChildViewById(rootView, id);
      if (cardAntrenman == null) {
        break missingId;
      }

      id = R.id.card_level;
      LinearLayout cardLevel = ViewBindings.findChildViewById(rootView, id);
      if (cardLevel == null) {
        break missingId;
      }

      id = R.id.card_liderlik;
      LinearLayout cardLiderlik = ViewBindings.findChildViewById(rootView, id);
      if (cardLiderlik == null) {
        break missingId;
      }

      id = R.id.card_yaris;
      LinearLayout cardYaris = ViewBindings.findChildViewById(rootView, id);
      if (cardYaris == null) {
        break missingId;
      }

      id = R.id.duello;
      LinearLayout duello = ViewBindings.findChildViewById(rootView, id);
      if (duello == null) {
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

      id = R.id.tvCarpimLevel;
      TextView tvCarpimLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvCarpimLevel == null) {
        break missingId;
      }

      id = R.id.tvCarpimLevelRank;
      TextView tvCarpimLevelRank = ViewBindings.findChildViewById(rootView, id);
      if (tvCarpimLevelRank == null) {
        break missingId;
      }

      id = R.id.tvCarpimScore;
      TextView tvCarpimScore = ViewBindings.findChildViewById(rootView, id);
      if (tvCarpimScore == null) {
        break missingId;
      }

      id = R.id.tvCarpimScoreRank;
      TextView tvCarpimScoreRank = ViewBindings.findChildViewById(rootView, id);
      if (tvCarpimScoreRank == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.user_profile_card;
      CardView userProfileCard = ViewBindings.findChildViewById(rootView, id);
      if (userProfileCard == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned a view. The root must be a RelativeLayout,
      // or the cast throws a ClassCastException.
      return new ActivityCarpimModSecimBinding((RelativeLayout) rootView, adContainer, adView,
          btnBack, btnHelp, cardAntrenman, cardLevel, cardLiderlik, cardYaris, duello, headerSection,
          headerTitle, ivAvatar, reklamtext, tvCarpimLevel, tvCarpimLevelRank, tvCarpimScore,
          tvCarpimScoreRank, tvUsername, userProfileCard);
    }
    // getResourceName gives the ID's full package:id/entry name, so the exception shows the
    // readable name of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
