/*
 * Binds the dialog_help_bottomsheet layout. bind looks up a close Button, a title TextView and a
 * WebView under the root, and exposes the root twice, through getRoot and as bottomSheetContainer.
 * inflate creates the tree and hands it to bind, and the resulting fields stay fixed for the life
 * of the binding.
 */
package com.cydarex.soru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydarex.soru.R;

public final class DialogHelpBottomsheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomSheetContainer;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final TextView helpTitle;

  @NonNull
  public final WebView webviewHelpContent;

  private DialogHelpBottomsheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomSheetContainer, @NonNull Button closeButton,
      @NonNull TextView helpTitle, @NonNull WebView webviewHelpContent) {
    this.rootView = rootView;
    this.bottomSheetContainer = bottomSheetContainer;
    this.closeButton = closeButton;
    this.helpTitle = helpTitle;
    this.webviewHelpContent = webviewHelpContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHelpBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHelpBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind sees the layout root, not parent. With attachToParent true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.dialog_help_bottomsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHelpBottomsheetBinding bind(@NonNull View rootView) {
    int id;
    // bottomSheetContainer is cast before any lookup, so a root of the wrong type throws
    // ClassCastException before a missing child can be reported.
    missingId: {
      // The root view itself is the bottom sheet container.
      LinearLayout bottomSheetContainer = (LinearLayout) rootView;

      // Lookups run close_button, then help_title, then webview_help_content, and the first one
      // absent decides which id the exception names.
      id = R.id.close_button;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.help_title;
      TextView helpTitle = ViewBindings.findChildViewById(rootView, id);
      if (helpTitle == null) {
        break missingId;
      }

      id = R.id.webview_help_content;
      WebView webviewHelpContent = ViewBindings.findChildViewById(rootView, id);
      if (webviewHelpContent == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as bottomSheetContainer, so both fields refer to
      // the same LinearLayout instance.
      return new DialogHelpBottomsheetBinding((LinearLayout) rootView, bottomSheetContainer,
          closeButton, helpTitle, webviewHelpContent);
    }
    // Reached only through a break, with id still holding the failed lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
