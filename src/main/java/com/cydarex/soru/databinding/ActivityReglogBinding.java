/*
 * Wraps the activity_reglog layout without binding any child view, so getRoot is the only access
 * it gives. inflate creates the tree and attaches it if asked, and bind just stores the root.
 * Unlike the other bindings, bind looks nothing up. It fails only on a null root, through the
 * explicit check, or on a root that is not a RelativeLayout, through the cast.
 */
package com.cydarex.soru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cydarex.soru.R;

public final class ActivityReglogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ActivityReglogBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReglogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReglogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_reglog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReglogBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityReglogBinding((RelativeLayout) rootView);
  }
}
