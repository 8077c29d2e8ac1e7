/*
 * Binds the dialog_bilgi_yeni_deste layout. inflate creates the tree, bind finds its single
 * required child, the EditText etDesteAdi, and the private constructor stores it together with the
 * LinearLayout root returned by getRoot.
 */
package com.cydarex.soru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydarex.soru.R;

public final class DialogBilgiYeniDesteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etDesteAdi;

  private DialogBilgiYeniDesteBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etDesteAdi) {
    this.rootView = rootView;
    this.etDesteAdi = etDesteAdi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBilgiYeniDesteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBilgiYeniDesteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. If attachToParent is true it must be non-null, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_bilgi_yeni_deste, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBilgiYeniDesteBinding bind(@NonNull View rootView) {
    // id is set before the lookup so the exception after the block can name it. With only one
    // lookup, any failure reports et_deste_adi.
    int id;
    missingId: {
      id = R.id.et_deste_adi;
      EditText etDesteAdi = ViewBindings.findChildViewById(rootView, id);
      if (etDesteAdi == null) {
        break missingId;
      }

      // Reached only when the EditText was found. A root that is not a LinearLayout throws
      // ClassCastException at this cast.
      return new DialogBilgiYeniDesteBinding((LinearLayout) rootView, etDesteAdi);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
