/*
 * Binds thirteen named views of the activity_carpim_leaderboard layout, among them a Material
 * TabLayout, a ViewPager and a CardView, to final fields. Both inflate overloads route through
 * bind. bind looks up each ID in a fixed order and either returns a fully populated binding or
 * throws, naming the first ID it did not find. The root is cast to RelativeLayout, which fixes the
 * type getRoot returns.
 */
package com.cydarex.soru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cydarex.soru.R;

public final class ActivityCarpimLeaderboardBinding implements ViewBinding {
  /**
   * The layout root, reachable only through getRoot and typed to match the cast at the end of
   * bind.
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
  public final LinearLayout headerSection;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final ImageView ivUserAvatar;

  @NonNull
  public final LinearLayout mainContentLayout;

  @NonNull
  public final TextView reklamtext;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvUserRankInfo;

  @NonNull
  public final TextView tvUserUsername;

  /**
   * Typed as the androidx CardView. A view with this ID of a different class makes the lookup
   * below throw ClassCastException at the assignment.
   */
  @NonNull
  public final CardView userRankSection;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so every instance is built by bind from views that have all passed its null checks.
   */
  private ActivityCarpimLeaderboardBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout adContainer, @NonNull FrameLayout adView,
      @NonNull ImageButton btnBack, @NonNull LinearLayout headerSection,
      @NonNull TextView headerTitle, @NonNull ImageView ivUserAvatar,
      @NonNull LinearLayout mainContentLayout, @NonNull TextView reklamtext,
      @NonNull TabLayout tabLayout, @NonNull TextView tvUserRankInfo,
      @NonNull TextView tvUserUsername, @NonNull CardView userRankSection,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.adView = adView;
    this.btnBack = btnBack;
    this.headerSection = headerSection;
    this.headerTitle = headerTitle;
    this.ivUserAvatar = ivUserAvatar;
    this.mainContentLayout = mainContentLayout;
    this.reklamtext = reklamtext;
    this.tabLayout = tabLayout;
    this.tvUserRankInfo = tvUserRankInfo;
    this.tvUserUsername = tvUserUsername;
    this.userRankSection = userRankSection;
    this.viewPager = viewPager;
  }

  /**
   * Returns the view that bind was given, so all the fields refer to descendants of it.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCarpimLeaderboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the inflated root starts detached and
    // without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCarpimLeaderboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that the returned view is the layout root, which bind must receive.
    // The parent still supplies layout params, and a true attachToParent then adds the root by
    // hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_carpim_leaderboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCarpimLeaderboardBinding bind(@NonNull View rootView) {
    int id;
    // Every step stores its ID in id before searching and breaks on null, so id names the first
    // missing view. For example, if tab_layout is missing, id is R.id.tab_layout, and the four
    // lookups after it are skipped.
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

      id = R.id.iv_user_avatar;
      ImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.main_content_layout;
      LinearLayout mainContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainContentLayout == null) {
        break missingId;
      }

      id = R.id.reklamtext;
      TextView reklamtext = ViewBindings.findChildViewById(rootView, id);
      if (reklamtext == null) {
        break missingId;
      }

      // TabLayout comes from the Material components library, so this ID in the layout must belong
      // to that class or the assignment fails with a cast error.
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_user_rank_info;
      TextView tvUserRankInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvUserRankInfo == null) {
        break missingId;
      }

      id = R.id.tv_user_username;
      TextView tvUserUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUserUsername == null) {
        break missingId;
      }

      id = R.id.user_rank_section;
      CardView userRankSection = ViewBindings.findChildViewById(rootView, id);
      if (userRankSection == null) {
        break missingId;
      }

      // Uses the androidx ViewPager class. A ViewPager2 or another pager under this ID would not
      // match the declared type and would fail the cast.
      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The cast still throws ClassCastException
      // if the root is not a RelativeLayout.
      return new ActivityCarpimLeaderboardBinding((RelativeLayout) rootView, adContainer, adView,
          btnBack, headerSection, headerTitle, ivUserAvatar, mainContentLayout, reklamtext,
          tabLayout, tvUserRankInfo, tvUserUsername, userRankSection, viewPager);
    }
    // Only a break gets here. The ID is turned into its full resource name, and the
    // NullPointerException stops a partial binding from ever being returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
