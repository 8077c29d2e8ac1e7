/*
 * Gives typed access to the views of layout activity_konudetails. The inflate methods build the
 * tree and pass its root to bind. bind resolves five required child views by id in a fixed order,
 * and throws a NullPointerException naming the first that is absent. Instances come only from
 * bind, so every field is non-null.
 */
package com.cydarex.soru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydarex.soru.R;

public final class ActivityKonudetailsBinding implements ViewBinding {
  /**
   * This field is the root that bind cast to RelativeLayout, and it is handed out unchanged by
   * getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout adContainer;

  @NonNull
  public final FrameLayout adView;

  @NonNull
  public final LinearLayout bottomMenuBar;

  @NonNull
  public final TextView reklamtext;

  @NonNull
  public final WebView webview;

  private ActivityKonudetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout adContainer, @NonNull FrameLayout adView,
      @NonNull LinearLayout bottomMenuBar, @NonNull TextView reklamtext, @NonNull WebView webview) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.adView = adView;
    this.bottomMenuBar = bottomMenuBar;
    this.reklamtext = reklamtext;
    this.webview = webview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the root's layout_ attributes are not
   * applied against a container.
   */
  @NonNull
  public static ActivityKonudetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated detached and added to parent only when attachToParent is true. In that
   * case parent must not be null, or addView throws.
   */
  @NonNull
  public static ActivityKonudetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_konudetails, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Either every required view is found and a full binding is returned, or an exception is thrown.
   * A root that is not a RelativeLayout fails at the final cast.
   */
  @NonNull
  public static ActivityKonudetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id keeps the last id tried, so a break reports only the first missing view, e.g.
    // com.cydarex.soru:id/webview.
    missingId: {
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

      id = R.id.bottom_menu_bar;
      LinearLayout bottomMenuBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomMenuBar == null) {
        break missingId;
      }

      id = R.id.reklamtext;
      TextView reklamtext = ViewBindings.findChildViewById(rootView, id);
      if (reklamtext == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // This is reached only after all five lookups returned non-null views.
      return new ActivityKonudetailsBinding((RelativeLayout) rootView, adContainer, adView,
          bottomMenuBar, reklamtext, webview);
    }
    // The integer id is converted to its resource name so that the exception names the missing
    // view rather than showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
