/*
 * Binds the dialog_ders_secimi layout, exposing a title TextView and a ListView alongside the
 * LinearLayout root. inflate creates the tree and calls bind, which looks up both children by id
 * and builds the binding only when both exist; otherwise it throws NullPointerException naming the
 * missing id.
 */
package com.cydarex.soru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydarex.soru.R;

public final class DialogDersSecimiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final ListView listviewDersler;

  private DialogDersSecimiBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogTitle,
      @NonNull ListView listviewDersler) {
    this.rootView = rootView;
    this.dialogTitle = dialogTitle;
    this.listviewDersler = listviewDersler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDersSecimiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDersSecimiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's own root. When attachToParent is
    // true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.dialog_ders_secimi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDersSecimiBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // dialog_title is checked before listview_dersler, so when both are missing the exception
      // names dialog_title.
      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // Reached only if the title was found; a missing list leaves id at R.id.listview_dersler for
      // the message.
      id = R.id.listview_dersler;
      ListView listviewDersler = ViewBindings.findChildViewById(rootView, id);
      if (listviewDersler == null) {
        break missingId;
      }

      // The root is cast unchecked, so a root of any other type throws ClassCastException even
      // though both children were found.
      return new DialogDersSecimiBinding((LinearLayout) rootView, dialogTitle, listviewDersler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
