/*
 * Gives typed access to the twelve required children of the activity_profiledit layout. inflate
 * builds the tree from that layout and optionally attaches it to a parent, then hands the root to
 * bind. bind looks up each id in turn and gives the views to the private constructor, or throws
 * NullPointerException naming the first id it cannot find. A returned binding therefore has no
 * null fields, and its root is guaranteed to be a RelativeLayout.
 */
package com.cydarex.soru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydarex.soru.R;

public final class ActivityProfileditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout adContainer;

  @NonNull
  public final FrameLayout adView;

  @NonNull
  public final FrameLayout avatarContainer;

  /**
   * Typed as ImageButton, while btnKaydet is a plain Button. If the layout puts another view type
   * under either id, bind throws ClassCastException when it assigns the lookup result.
   */
  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final Button btnKaydet;

  /**
   * Bound as EditText, so callers can read and change the entered text without casting.
   */
  @NonNull
  public final EditText etUsername;

  @NonNull
  public final RelativeLayout headerContainer;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView reklamtext;

  @NonNull
  public final TextView tvAvatarNote;

  /**
   * Parameter order matches the field order and the call in bind. Several parameters share
   * TextView or FrameLayout, so a swapped pair would compile and wire the wrong views to the
   * fields.
   */
  private ActivityProfileditBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout adContainer, @NonNull FrameLayout adView,
      @NonNull FrameLayout avatarContainer, @NonNull ImageButton btnBack, @NonNull Button btnKaydet,
      @NonNull EditText etUsername, @NonNull RelativeLayout headerContainer,
      @NonNull TextView headerTitle, @NonNull ImageView ivAvatar, @NonNull ProgressBar progressBar,
      @NonNull TextView reklamtext, @NonNull TextView tvAvatarNote) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.adView = adView;
    this.avatarContainer = avatarContainer;
    this.btnBack = btnBack;
    this.btnKaydet = btnKaydet;
    this.etUsername = etUsername;
    this.headerContainer = headerContainer;
    this.headerTitle = headerTitle;
    this.ivAvatar = ivAvatar;
    this.progressBar = progressBar;
    this.reklamtext = reklamtext;
    this.tvAvatarNote = tvAvatarNote;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root and not parent. bind must
    // receive the root to find and cast the right views.
    View root = inflater.inflate(R.layout.activity_profiledit, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, which requires a non-null parent; the
      // one-argument inflate never takes this branch.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileditBinding bind(@NonNull View rootView) {
    // Required child views are looked up in order; the first missing one breaks out
    // with its id so the error can name it.
    int id;
    missingId: {
      // Lookups follow field order, ending with tv_avatar_note; when several ids are missing, only
      // the first in this order is reported.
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

      id = R.id.avatar_container;
      FrameLayout avatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_kaydet;
      Button btnKaydet = ViewBindings.findChildViewById(rootView, id);
      if (btnKaydet == null) {
        break missingId;
      }

      id = R.id.et_username;
      EditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.header_container;
      RelativeLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.reklamtext;
      TextView reklamtext = ViewBindings.findChildViewById(rootView, id);
      if (reklamtext == null) {
        break missingId;
      }

      id = R.id.tv_avatar_note;
      TextView tvAvatarNote = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatarNote == null) {
        break missingId;
      }

      // Reached only after all twelve lookups returned non-null; a root that is not a
      // RelativeLayout still fails here with ClassCastException.
      return new ActivityProfileditBinding((RelativeLayout) rootView, adContainer, adView,
          avatarContainer, btnBack, btnKaydet, etUsername, headerContainer, headerTitle, ivAvatar,
          progressBar, reklamtext, tvAvatarNote);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // id holds the last value assigned before the break, for example R.id.progress_bar if that was
    // the lookup that returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
