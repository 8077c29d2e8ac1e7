/*
 * Wraps the dialog_ad_break layout, whose root LinearLayout is the only view it exposes; inflate
 * builds the tree and bind casts the root without looking up any child.
 */
package com.cydarex.soru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cydarex.soru.R;

public final class DialogAdBreakBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DialogAdBreakBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdBreakBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdBreakBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root. Attaching to parent, which
    // must then be non-null, happens on the next lines.
    View root = inflater.inflate(R.layout.dialog_ad_break, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdBreakBinding bind(@NonNull View rootView) {
    // With no child lookups, this explicit check is the only guard against a null root. A root
    // that is not a LinearLayout throws ClassCastException on the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DialogAdBreakBinding((LinearLayout) rootView);
  }
}
