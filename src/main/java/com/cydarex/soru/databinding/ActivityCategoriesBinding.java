/*
 * Binds the activity_categories layout to typed final fields in the same way. inflate inflates the
 * layout and calls bind; bind looks up six required ids under the root in order and builds the
 * instance only when all are found; getRoot returns the RelativeLayout that bind was given. A
 * missing view makes bind throw with that view's resource name instead of returning.
 */
package com.cydarex.soru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydarex.soru.R;

public final class ActivityCategoriesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout adContainer;

  @NonNull
  public final FrameLayout adView;

  @NonNull
  public final LinearLayout altmenu;

  @NonNull
  public final ListView liste;

  @NonNull
  public final LinearLayout mainContentContainer;

  @NonNull
  public final TextView reklamtext;

  private ActivityCategoriesBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout adContainer, @NonNull FrameLayout adView, @NonNull LinearLayout altmenu,
      @NonNull ListView liste, @NonNull LinearLayout mainContentContainer,
      @NonNull TextView reklamtext) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.adView = adView;
    this.altmenu = altmenu;
    this.liste = liste;
    this.mainContentContainer = mainContentContainer;
    this.reklamtext = reklamtext;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the returned root is detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching stays off here so the inflater returns the layout's own root for bind. With
    // attachToParent true, the root is added to parent afterwards, and parent must not be null
    // then.
    View root = inflater.inflate(R.layout.activity_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCategoriesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // With the order below, a layout lacking only liste passes the first three lookups and
      // breaks with id set to R.id.liste, so main_content_container and reklamtext are not
      // checked.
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

      id = R.id.altmenu;
      LinearLayout altmenu = ViewBindings.findChildViewById(rootView, id);
      if (altmenu == null) {
        break missingId;
      }

      id = R.id.liste;
      ListView liste = ViewBindings.findChildViewById(rootView, id);
      if (liste == null) {
        break missingId;
      }

      id = R.id.main_content_container;
      LinearLayout mainContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContentContainer == null) {
        break missingId;
      }

      id = R.id.reklamtext;
      TextView reklamtext = ViewBindings.findChildViewById(rootView, id);
      if (reklamtext == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new ActivityCategoriesBinding((RelativeLayout) rootView, adContainer, adView, altmenu,
          liste, mainContentContainer, reklamtext);
    }
    // getResourceName gives the package:type/entry form, so the message ends in id/ followed by
    // the missing entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
