/*
 * Binds the activity_bilgi_favori_kartlar layout. It inflates the layout, looks up nine required
 * child views by id and holds them as public final fields next to the RelativeLayout root. Both
 * inflate overloads funnel into bind, which can also be called on a view inflated elsewhere. bind
 * either returns a fully populated instance or throws a NullPointerException naming the first id
 * it could not find.
 */
package com.cydarex.soru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydarex.soru.R;

public final class ActivityBilgiFavoriKartlarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout adContainer;

  @NonNull
  public final FrameLayout adView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final TextView emptyViewDestelerim;

  @NonNull
  public final LinearLayout headerSection;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerViewFavoriler;

  @NonNull
  public final TextView reklamtext;

  /**
   * Private so that bind is the only way to build an instance, which means every field has already
   * passed its null check.
   */
  private ActivityBilgiFavoriKartlarBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout adContainer, @NonNull FrameLayout adView, @NonNull ImageButton btnBack,
      @NonNull TextView emptyViewDestelerim, @NonNull LinearLayout headerSection,
      @NonNull TextView headerTitle, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerViewFavoriler, @NonNull TextView reklamtext) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.adView = adView;
    this.btnBack = btnBack;
    this.emptyViewDestelerim = emptyViewDestelerim;
    this.headerSection = headerSection;
    this.headerTitle = headerTitle;
    this.progressBar = progressBar;
    this.recyclerViewFavoriler = recyclerViewFavoriler;
    this.reklamtext = reklamtext;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBilgiFavoriKartlarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBilgiFavoriKartlarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because passing true would make inflate return the parent
    // instead of the layout root, and bind needs the root.
    View root = inflater.inflate(R.layout.activity_bilgi_favori_kartlar, parent, false);
    // parent may be null only when attachToParent is false; a null parent with true throws a
    // NullPointerException on this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBilgiFavoriKartlarBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.ad_container;
      // findChildViewById searches the views below rootView, not rootView itself, and yields null
      // when no view carries the id.
      LinearLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.adView;
      FrameLayout adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.empty_view_destelerim;
      TextView emptyViewDestelerim = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewDestelerim == null) {
        break missingId;
      }

      id = R.id.header_section;
      LinearLayout headerSection = ViewBindings.findChildViewById(rootView, id);
      if (headerSection == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView_favoriler;
      // A view with this id but of another class passes the null check and fails with
      // ClassCastException at this assignment instead.
      RecyclerView recyclerViewFavoriler = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewFavoriler == null) {
        break missingId;
      }

      id = R.id.reklamtext;
      TextView reklamtext = ViewBindings.findChildViewById(rootView, id);
      if (reklamtext == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RelativeLayout; calling bind on any other root
      // type throws ClassCastException.
      return new ActivityBilgiFavoriKartlarBinding((RelativeLayout) rootView, adContainer, adView,
          btnBack, emptyViewDestelerim, headerSection, headerTitle, progressBar,
          recyclerViewFavoriler, reklamtext);
    }
    // id still holds the lookup that failed. If ad_container and btn_back are both absent, the
    // message names ad_container, since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
