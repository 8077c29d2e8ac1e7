/*
 * Holds the single TextView of the item_carpim_sayi layout together with its FrameLayout root.
 * bind either finds tv_sayi under the given root or throws with that id's name, and both inflate
 * overloads go through bind.
 */
package com.cydarex.soru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydarex.soru.R;

/**
 * Holds the views of item_carpim_sayi, one card of the table picker: the card and its label.
 */
public final class ItemCarpimSayiBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvSayi;

  private ItemCarpimSayiBinding(@NonNull FrameLayout rootView, @NonNull TextView tvSayi) {
    this.rootView = rootView;
    this.tvSayi = tvSayi;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarpimSayiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarpimSayiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, so inflate's return value is the item's own
    // FrameLayout; attaching is left to the flag.
    View root = inflater.inflate(R.layout.item_carpim_sayi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarpimSayiBinding bind(@NonNull View rootView) {
    int id;
    // With one required view, the only way to reach the throw below is a missing tv_sayi.
    missingId: {
      id = R.id.tv_sayi;
      TextView tvSayi = ViewBindings.findChildViewById(rootView, id);
      if (tvSayi == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new ItemCarpimSayiBinding((FrameLayout) rootView, tvSayi);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
