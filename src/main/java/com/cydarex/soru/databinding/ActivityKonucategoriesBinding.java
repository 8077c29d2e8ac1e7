/*
 * Gives typed access to the views of layout activity_konucategories. inflate creates the tree and
 * passes its root to bind. bind checks five required ids in order and throws a
 * NullPointerException for the first one that is missing, otherwise it builds an instance whose
 * fields are all non-null.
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

public final class ActivityKonucategoriesBinding implements ViewBinding {
  /**
   * getRoot returns this field. It holds the RelativeLayout that bind received and cast.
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
  public final ListView liste;

  @NonNull
  public final TextView reklamtext;

  private ActivityKonucategoriesBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout adContainer, @NonNull FrameLayout adView,
      @NonNull LinearLayout bottomMenuBar, @NonNull ListView liste, @NonNull TextView reklamtext) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.adView = adView;
    this.bottomMenuBar = bottomMenuBar;
    this.liste = liste;
    this.reklamtext = reklamtext;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent means the root gets no layout params from a container, and nothing is
   * attached.
   */
  @NonNull
  public static ActivityKonucategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the root itself; attaching happens on the next lines only when
   * requested. A true attachToParent with a null parent throws a NullPointerException at addView.
   */
  @NonNull
  public static ActivityKonucategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_konucategories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * This method succeeds only if rootView is a RelativeLayout and every one of the five ids
   * resolves under it. Otherwise it throws rather than returning a partial binding.
   */
  @NonNull
  public static ActivityKonucategoriesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id keeps the last id tried, so a break reports only the first missing view, e.g.
    // com.cydarex.soru:id/liste.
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

      id = R.id.liste;
      ListView liste = ViewBindings.findChildViewById(rootView, id);
      if (liste == null) {
        break missingId;
      }

      id = R.id.reklamtext;
      TextView reklamtext = ViewBindings.findChildViewById(rootView, id);
      if (reklamtext == null) {
        break missingId;
      }

      // All five lookups succeeded to get here. The cast is the only point left that can fail, and
      // it fails if the root is not a RelativeLayout.
      return new ActivityKonucategoriesBinding((RelativeLayout) rootView, adContainer, adView,
          bottomMenuBar, liste, reklamtext);
    }
    // The message carries the full resource name of the id that broke out of the block, which
    // makes a missing view easy to find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
