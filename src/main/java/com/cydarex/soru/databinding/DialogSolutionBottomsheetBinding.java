/*
 * Ties the four views of dialog_solution_bottomsheet to typed fields. inflate builds the layout
 * and passes its root to bind, which looks up each view by id and throws if any is absent. Callers
 * take the root LinearLayout from getRoot and use it as the sheet's content.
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

/**
 * Binding for dialog_solution_bottomsheet, the sheet that shows a question's solution or lesson
 * note.
 */
public final class DialogSolutionBottomsheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final Button copyButton;

  @NonNull
  public final TextView solutionTitle;

  @NonNull
  public final WebView webviewSolution;

  private DialogSolutionBottomsheetBinding(@NonNull LinearLayout rootView,
      @NonNull Button closeButton, @NonNull Button copyButton, @NonNull TextView solutionTitle,
      @NonNull WebView webviewSolution) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.copyButton = copyButton;
    this.solutionTitle = solutionTitle;
    this.webviewSolution = webviewSolution;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSolutionBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's own layout_ attributes are not applied until it is added
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSolutionBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached and added by hand afterwards, so passing
    // attachToParent as true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_solution_bottomsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSolutionBottomsheetBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block does the lookups in order, and the first null breaks out while id still
    // names that view. The error therefore reports exactly the missing view; for example,
    // copy_button if the close button was found but the copy button was not.
    missingId: {
      id = R.id.close_button;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.copy_button;
      Button copyButton = ViewBindings.findChildViewById(rootView, id);
      if (copyButton == null) {
        break missingId;
      }

      id = R.id.solution_title;
      TextView solutionTitle = ViewBindings.findChildViewById(rootView, id);
      if (solutionTitle == null) {
        break missingId;
      }

      id = R.id.webview_solution;
      WebView webviewSolution = ViewBindings.findChildViewById(rootView, id);
      if (webviewSolution == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new DialogSolutionBottomsheetBinding((LinearLayout) rootView, closeButton,
          copyButton, solutionTitle, webviewSolution);
    }
    // getResourceName returns the full package:type/name form of the id, which goes into the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
