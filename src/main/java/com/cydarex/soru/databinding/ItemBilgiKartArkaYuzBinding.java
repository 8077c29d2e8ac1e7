/*
 * Gives typed access to the three child views of the item_bilgi_kart_arka_yuz layout. Both inflate
 * overloads inflate that layout and pass its root to bind. bind looks each required view up once.
 * It either returns a binding that holds all of them or throws, naming the first one it could not
 * find. Callers then read the public fields and getRoot instead of calling findViewById
 * themselves.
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
 * Holds the views of item_bilgi_kart_arka_yuz, one face of a card: a title, a WebView for text and
 * video, and an ImageView for images.
 */
public final class ItemBilgiKartArkaYuzBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageArkaYuz;

  @NonNull
  public final TextView kartbaslik;

  @NonNull
  public final WebView webviewArkaYuz;

  private ItemBilgiKartArkaYuzBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageArkaYuz,
      @NonNull TextView kartbaslik, @NonNull WebView webviewArkaYuz) {
    this.rootView = rootView;
    this.imageArkaYuz = imageArkaYuz;
    this.kartbaslik = kartbaslik;
    this.webviewArkaYuz = webviewArkaYuz;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBilgiKartArkaYuzBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBilgiKartArkaYuzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout params come from it, while false keeps inflate
    // returning the layout's own root rather than the parent; attaching is done by hand below.
    View root = inflater.inflate(R.layout.item_bilgi_kart_arka_yuz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBilgiKartArkaYuzBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. Each failure breaks out with id still set to the view that was
    // not found, so the exception below names the first missing one.
    missingId: {
      id = R.id.image_arka_yuz;
      ImageView imageArkaYuz = ViewBindings.findChildViewById(rootView, id);
      if (imageArkaYuz == null) {
        break missingId;
      }

      id = R.id.kartbaslik;
      TextView kartbaslik = ViewBindings.findChildViewById(rootView, id);
      if (kartbaslik == null) {
        break missingId;
      }

      id = R.id.webview_arka_yuz;
      WebView webviewArkaYuz = ViewBindings.findChildViewById(rootView, id);
      if (webviewArkaYuz == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ItemBilgiKartArkaYuzBinding((LinearLayout) rootView, imageArkaYuz, kartbaslik, webviewArkaYuz);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
