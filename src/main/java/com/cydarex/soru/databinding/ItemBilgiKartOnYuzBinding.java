/*
 * Binds the item_bilgi_kart_on_yuz layout to typed fields for its image, title text and WebView.
 * inflate builds the view tree unattached, optionally adds it to a parent, and always ends in
 * bind. bind resolves every required child before constructing the binding, so a binding never
 * exists with a null field. A layout lacking one of the ids fails at bind time, not later when the
 * field is used.
 */
package com.cydarex.soru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydarex.soru.R;

/**
 * Holds the views of item_bilgi_kart_on_yuz, one face of a card: a title, a WebView for text and
 * video, and an ImageView for images.
 */
public final class ItemBilgiKartOnYuzBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageOnYuz;

  @NonNull
  public final TextView kartbaslik;

  @NonNull
  public final WebView webviewOnYuz;

  private ItemBilgiKartOnYuzBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageOnYuz,
      @NonNull TextView kartbaslik, @NonNull WebView webviewOnYuz) {
    this.rootView = rootView;
    this.imageOnYuz = imageOnYuz;
    this.kartbaslik = kartbaslik;
    this.webviewOnYuz = webviewOnYuz;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBilgiKartOnYuzBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for callers with no container: null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBilgiKartOnYuzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns this layout's root even when a parent is given.
    // The parent only supplies layout params until addView below runs.
    View root = inflater.inflate(R.layout.item_bilgi_kart_on_yuz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBilgiKartOnYuzBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it holds the id of the view that was
    // missing. Example: a layout without kartbaslik breaks on the second lookup, and the message
    // names that id.
    missingId: {
      id = R.id.image_on_yuz;
      ImageView imageOnYuz = ViewBindings.findChildViewById(rootView, id);
      if (imageOnYuz == null) {
        break missingId;
      }

      id = R.id.kartbaslik;
      TextView kartbaslik = ViewBindings.findChildViewById(rootView, id);
      if (kartbaslik == null) {
        break missingId;
      }

      id = R.id.webview_on_yuz;
      WebView webviewOnYuz = ViewBindings.findChildViewById(rootView, id);
      if (webviewOnYuz == null) {
        break missingId;
      }

      // The root itself is cast, not looked up, so the layout's top element must be a LinearLayout
      // or this throws ClassCastException.
      return new ItemBilgiKartOnYuzBinding((LinearLayout) rootView, imageOnYuz, kartbaslik, webviewOnYuz);
    }
    // getResourceName turns the numeric id into its readable resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
