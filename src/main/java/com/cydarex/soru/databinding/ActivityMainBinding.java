/*
 * Binds the two required children of the activity_main layout to fields, following the same steps
 * as the other bindings. inflate creates the tree and attaches it if asked, then bind either
 * builds the binding or throws NullPointerException naming the first id it could not find.
 */
package com.cydarex.soru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydarex.soru.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llNoads;

  @NonNull
  public final LinearLayout yazili;

  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llNoads,
      @NonNull LinearLayout yazili) {
    this.rootView = rootView;
    this.llNoads = llNoads;
    this.yazili = yazili;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Required child views are looked up in order; the first missing one breaks out
    // with its id so the error can name it.
    int id;
    missingId: {
      // ll_noads is checked before yazili, so if both are absent the message names only ll_noads,
      // for example "Missing required view with ID: com.cydarex.soru:id/ll_noads".
      id = R.id.ll_noads;
      LinearLayout llNoads = ViewBindings.findChildViewById(rootView, id);
      if (llNoads == null) {
        break missingId;
      }

      id = R.id.yazili;
      LinearLayout yazili = ViewBindings.findChildViewById(rootView, id);
      if (yazili == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The cast requires the layout's root to be a
      // RelativeLayout.
      return new ActivityMainBinding((RelativeLayout) rootView, llNoads, yazili);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
