/*
 * Binds the activity_settings layout's RelativeLayout root and its 5 required child views to final
 * fields. inflate creates the layout and passes its root to bind. bind returns an instance only
 * when all 5 IDs are found; otherwise it throws a NullPointerException naming the first one
 * absent, checking in the order img_sound, ll_rateus, ll_sound, tv_rateus, tv_sound.
 */
package com.cydarex.soru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydarex.soru.R;

public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgSound;

  @NonNull
  public final LinearLayout llRateus;

  @NonNull
  public final LinearLayout llSound;

  @NonNull
  public final TextView tvRateus;

  @NonNull
  public final TextView tvSound;

  /**
   * The two LinearLayout and two TextView arguments could be swapped without a compile error, so
   * the call in bind must keep this order.
   */
  private ActivitySettingsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgSound,
      @NonNull LinearLayout llRateus, @NonNull LinearLayout llSound, @NonNull TextView tvRateus,
      @NonNull TextView tvSound) {
    this.rootView = rootView;
    this.imgSound = imgSound;
    this.llRateus = llRateus;
    this.llSound = llSound;
    this.tvRateus = tvRateus;
    this.tvSound = tvSound;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root for bind to cast. A non-null parent is required
    // when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Any failed lookup breaks out of this block to the throw, with id holding the ID not found.
    missingId: {
      id = R.id.img_sound;
      ImageView imgSound = ViewBindings.findChildViewById(rootView, id);
      if (imgSound == null) {
        break missingId;
      }

      id = R.id.ll_rateus;
      LinearLayout llRateus = ViewBindings.findChildViewById(rootView, id);
      if (llRateus == null) {
        break missingId;
      }

      id = R.id.ll_sound;
      LinearLayout llSound = ViewBindings.findChildViewById(rootView, id);
      if (llSound == null) {
        break missingId;
      }

      id = R.id.tv_rateus;
      TextView tvRateus = ViewBindings.findChildViewById(rootView, id);
      if (tvRateus == null) {
        break missingId;
      }

      id = R.id.tv_sound;
      TextView tvSound = ViewBindings.findChildViewById(rootView, id);
      if (tvSound == null) {
        break missingId;
      }

      // Fails with a ClassCastException if the layout root is not a RelativeLayout, even after all
      // 5 lookups succeed.
      return new ActivitySettingsBinding((RelativeLayout) rootView, imgSound, llRateus, llSound,
          tvRateus, tvSound);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
