/*
 * Binds the views of layout activity_yazilicat to typed fields so callers can reach them without
 * their own findViewById calls. Both inflate overloads build the tree from
 * R.layout.activity_yazilicat and pass its root to bind. bind checks twenty-five required ids in a
 * fixed order: adView, then d1 to d8, then g1 to g8, then l1 to l8. It stops at the first id it
 * cannot find and reports that id in a NullPointerException. When all twenty-five are found, the
 * private constructor stores them with the root, and getRoot returns that root. Instances hold no
 * state beyond these references.
 */
package com.cydarex.soru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydarex.soru.R;

/**
 * Instances come only from bind, directly or through inflate. Each field is therefore assigned
 * once, with a view that bind found under the root.
 */
public final class ActivityYazilicatBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts its argument to that type. A layout whose top
   * element is of another type would throw a ClassCastException there.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * adView is a LinearLayout here, while ActivitySorucozBinding declares its adView as a
   * FrameLayout. Code written for one of these bindings cannot treat the two fields as the same
   * type.
   */
  @NonNull
  public final LinearLayout adView;

  /**
   * d1 to d8 are TextViews, held in the same numbered order in which bind looks them up.
   */
  @NonNull
  public final TextView d1;

  @NonNull
  public final TextView d2;

  @NonNull
  public final TextView d3;

  @NonNull
  public final TextView d4;

  @NonNull
  public final TextView d5;

  @NonNull
  public final TextView d6;

  @NonNull
  public final TextView d7;

  @NonNull
  public final TextView d8;

  /**
   * g1 to g8 are ImageViews, looked up right after d8.
   */
  @NonNull
  public final ImageView g1;

  @NonNull
  public final ImageView g2;

  @NonNull
  public final ImageView g3;

  @NonNull
  public final ImageView g4;

  @NonNull
  public final ImageView g5;

  @NonNull
  public final ImageView g6;

  @NonNull
  public final ImageView g7;

  @NonNull
  public final ImageView g8;

  /**
   * l1 to l8 are LinearLayouts, and l8 is the last view bind looks up.
   */
  @NonNull
  public final LinearLayout l1;

  @NonNull
  public final LinearLayout l2;

  @NonNull
  public final LinearLayout l3;

  @NonNull
  public final LinearLayout l4;

  @NonNull
  public final LinearLayout l5;

  @NonNull
  public final LinearLayout l6;

  @NonNull
  public final LinearLayout l7;

  @NonNull
  public final LinearLayout l8;

  /**
   * Private so that no partially built binding can exist. The parameters follow the order of the
   * lookups in bind, so a new view must be added in both places in the same position.
   */
  private ActivityYazilicatBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout adView,
      @NonNull TextView d1, @NonNull TextView d2, @NonNull TextView d3, @NonNull TextView d4,
      @NonNull TextView d5, @NonNull TextView d6, @NonNull TextView d7, @NonNull TextView d8,
      @NonNull ImageView g1, @NonNull ImageView g2, @NonNull ImageView g3, @NonNull ImageView g4,
      @NonNull ImageView g5, @NonNull ImageView g6, @NonNull ImageView g7, @NonNull ImageView g8,
      @NonNull LinearLayout l1, @NonNull LinearLayout l2, @NonNull LinearLayout l3,
      @NonNull LinearLayout l4, @NonNull LinearLayout l5, @NonNull LinearLayout l6,
      @NonNull LinearLayout l7, @NonNull LinearLayout l8) {
    this.rootView = rootView;
    this.adView = adView;
    this.d1 = d1;
    this.d2 = d2;
    this.d3 = d3;
    this.d4 = d4;
    this.d5 = d5;
    this.d6 = d6;
    this.d7 = d7;
    this.d8 = d8;
    this.g1 = g1;
    this.g2 = g2;
    this.g3 = g3;
    this.g4 = g4;
    this.g5 = g5;
    this.g6 = g6;
    this.g7 = g7;
    this.g8 = g8;
    this.l1 = l1;
    this.l2 = l2;
    this.l3 = l3;
    this.l4 = l4;
    this.l5 = l5;
    this.l6 = l6;
    this.l7 = l7;
    this.l8 = l8;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to RelativeLayout, which saves callers a
   * cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityYazilicatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYazilicatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent supply layout params for the root without
    // attaching it. If true were passed here, inflate would return parent itself, and bind would
    // then search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_yazilicat, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYazilicatBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id for the error message.
    int id;
    // The lookups run strictly in order. If only l5 is absent, twenty-one lookups succeed (adView,
    // d1 to d8, g1 to g8, l1 to l4), the twenty-second fails, and id holds R.id.l5.
    missingId: {
      id = R.id.adView;
      // ViewBindings.findChildViewById searches below rootView. A rootView that is not a ViewGroup
      // makes this first lookup fail, so adView is the id reported.
      LinearLayout adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.d1;
      TextView d1 = ViewBindings.findChildViewById(rootView, id);
      if (d1 == null) {
        break missingId;
      }

      id = R.id.d2;
      TextView d2 = ViewBindings.findChildViewById(rootView, id);
      if (d2 == null) {
        break missingId;
      }

      id = R.id.d3;
      TextView d3 = ViewBindings.findChildViewById(rootView, id);
      if (d3 == null) {
        break missingId;
      }

      id = R.id.d4;
      TextView d4 = ViewBindings.findChildViewById(rootView, id);
      if (d4 == null) {
        break missingId;
      }

      id = R.id.d5;
      TextView d5 = ViewBindings.findChildViewById(rootView, id);
      if (d5 == null) {
        break missingId;
      }

      id = R.id.d6;
      TextView d6 = ViewBindings.findChildViewById(rootView, id);
      if (d6 == null) {
        break missingId;
      }

      id = R.id.d7;
      TextView d7 = ViewBindings.findChildViewById(rootView, id);
      if (d7 == null) {
        break missingId;
      }

      id = R.id.d8;
      TextView d8 = ViewBindings.findChildViewById(rootView, id);
      if (d8 == null) {
        break missingId;
      }

      id = R.id.g1;
      ImageView g1 = ViewBindings.findChildViewById(rootView, id);
      if (g1 == null) {
        break missingId;
      }

      id = R.id.g2;
      ImageView g2 = ViewBindings.findChildViewById(rootView, id);
      if (g2 == null) {
        break missingId;
      }

      id = R.id.g3;
      ImageView g3 = ViewBindings.findChildViewById(rootView, id);
      if (g3 == null) {
        break missingId;
      }

      id = R.id.g4;
      ImageView g4 = ViewBindings.findChildViewById(rootView, id);
      if (g4 == null) {
        break missingId;
      }

      id = R.id.g5;
      ImageView g5 = ViewBindings.findChildViewById(rootView, id);
      if (g5 == null) {
        break missingId;
      }

      id = R.id.g6;
      ImageView g6 = ViewBindings.findChildViewById(rootView, id);
      if (g6 == null) {
        break missingId;
      }

      id = R.id.g7;
      ImageView g7 = ViewBindings.findChildViewById(rootView, id);
      if (g7 == null) {
        break missingId;
      }

      id = R.id.g8;
      ImageView g8 = ViewBindings.findChildViewById(rootView, id);
      if (g8 == null) {
        break missingId;
      }

      id = R.id.l1;
      LinearLayout l1 = ViewBindings.findChildViewById(rootView, id);
      if (l1 == null) {
        break missingId;
      }

      id = R.id.l2;
      LinearLayout l2 = ViewBindings.findChildViewById(rootView, id);
      if (l2 == null) {
        break missingId;
      }

      id = R.id.l3;
      LinearLayout l3 = ViewBindings.findChildViewById(rootView, id);
      if (l3 == null) {
        break missingId;
      }

      id = R.id.l4;
      LinearLayout l4 = ViewBindings.findChildViewById(rootView, id);
      if (l4 == null) {
        break missingId;
      }

      id = R.id.l5;
      LinearLayout l5 = ViewBindings.findChildViewById(rootView, id);
      if (l5 == null) {
        break missingId;
      }

      id = R.id.l6;
      LinearLayout l6 = ViewBindings.findChildViewById(rootView, id);
      if (l6 == null) {
        break missingId;
      }

      id = R.id.l7;
      LinearLayout l7 = ViewBindings.findChildViewById(rootView, id);
      if (l7 == null) {
        break missingId;
      }

      id = R.id.l8;
      LinearLayout l8 = ViewBindings.findChildViewById(rootView, id);
      if (l8 == null) {
        break missingId;
      }

      // Reached only after every one of the twenty-five lookups returned a view. This cast is the
      // point where the root's type is checked.
      return new ActivityYazilicatBinding((RelativeLayout) rootView, adView, d1, d2, d3, d4, d5,
          d6, d7, d8, g1, g2, g3, g4, g5, g6, g7, g8, l1, l2, l3, l4, l5, l6, l7, l8);
    }
    // Gives the full name, for example "com.cydarex.soru:id/l5". An id unknown to these resources
    // makes this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The resolved resource name goes into the message, so a layout that lost or renamed an id is
    // identified by its name rather than by a bare integer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
