/*
 * Wraps the views of the activity_yazililar layout in one object. inflate builds the view tree
 * from the layout resource and hands its root to bind, which looks up each required child by id
 * and passes them all to the private constructor. Callers then read the views through the public
 * final fields and get the top-level RelativeLayout from getRoot. The binding only holds
 * references and never searches the tree again, so a view swapped into the hierarchy later is not
 * reflected in these fields.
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

public final class ActivityYazililarBinding implements ViewBinding {
  /**
   * Top of the inflated tree, kept private and handed out by getRoot with its concrete
   * RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * adView and every field below are set once in the constructor from bind's lookups, so none of
   * them can be null on a constructed binding.
   */
  @NonNull
  public final LinearLayout adView;

  @NonNull
  public final TextView d1;

  @NonNull
  public final TextView d2;

  @NonNull
  public final TextView d3;

  @NonNull
  public final TextView d4;

  @NonNull
  public final ImageView g1;

  @NonNull
  public final ImageView g2;

  @NonNull
  public final ImageView g3;

  @NonNull
  public final ImageView g4;

  @NonNull
  public final LinearLayout l1;

  @NonNull
  public final LinearLayout l2;

  @NonNull
  public final LinearLayout l3;

  @NonNull
  public final LinearLayout l4;

  @NonNull
  public final TextView y10puan;

  @NonNull
  public final TextView y11soru;

  @NonNull
  public final TextView y12dogru;

  @NonNull
  public final TextView y13yanlis;

  @NonNull
  public final TextView y15puan;

  @NonNull
  public final TextView y16soru;

  @NonNull
  public final TextView y17dogru;

  @NonNull
  public final TextView y18yanlis;

  @NonNull
  public final TextView y1soru;

  @NonNull
  public final TextView y20puan;

  @NonNull
  public final TextView y2dogru;

  @NonNull
  public final TextView y3yanlis;

  @NonNull
  public final TextView y5puan;

  @NonNull
  public final TextView y6soru;

  @NonNull
  public final TextView y7dogru;

  @NonNull
  public final TextView y8yanlis;

  /**
   * Private so that bind is the only way to get an instance, which means every argument came from
   * a successful non-null lookup. The parameter order must match the argument order in bind's
   * single constructor call.
   */
  private ActivityYazililarBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout adView,
      @NonNull TextView d1, @NonNull TextView d2, @NonNull TextView d3, @NonNull TextView d4,
      @NonNull ImageView g1, @NonNull ImageView g2, @NonNull ImageView g3, @NonNull ImageView g4,
      @NonNull LinearLayout l1, @NonNull LinearLayout l2, @NonNull LinearLayout l3,
      @NonNull LinearLayout l4, @NonNull TextView y10puan, @NonNull TextView y11soru,
      @NonNull TextView y12dogru, @NonNull TextView y13yanlis, @NonNull TextView y15puan,
      @NonNull TextView y16soru, @NonNull TextView y17dogru, @NonNull TextView y18yanlis,
      @NonNull TextView y1soru, @NonNull TextView y20puan, @NonNull TextView y2dogru,
      @NonNull TextView y3yanlis, @NonNull TextView y5puan, @NonNull TextView y6soru,
      @NonNull TextView y7dogru, @NonNull TextView y8yanlis) {
    this.rootView = rootView;
    this.adView = adView;
    this.d1 = d1;
    this.d2 = d2;
    this.d3 = d3;
    this.d4 = d4;
    this.g1 = g1;
    this.g2 = g2;
    this.g3 = g3;
    this.g4 = g4;
    this.l1 = l1;
    this.l2 = l2;
    this.l3 = l3;
    this.l4 = l4;
    this.y10puan = y10puan;
    this.y11soru = y11soru;
    this.y12dogru = y12dogru;
    this.y13yanlis = y13yanlis;
    this.y15puan = y15puan;
    this.y16soru = y16soru;
    this.y17dogru = y17dogru;
    this.y18yanlis = y18yanlis;
    this.y1soru = y1soru;
    this.y20puan = y20puan;
    this.y2dogru = y2dogru;
    this.y3yanlis = y3yanlis;
    this.y5puan = y5puan;
    this.y6soru = y6soru;
    this.y7dogru = y7dogru;
    this.y8yanlis = y8yanlis;
  }

  /**
   * Meets ViewBinding.getRoot with a covariant RelativeLayout return, so callers get the layout
   * root without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout parameters from the XML are
   * not applied, as there is no parent to build them from.
   */
  @NonNull
  public static ActivityYazililarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYazililarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here. parent, when given, only supplies the root's layout params, and
    // attaching is done separately below so that bind always receives the layout's own root rather
    // than the parent.
    View root = inflater.inflate(R.layout.activity_yazililar, parent, false);
    // When attachToParent is true, parent must be non-null; otherwise addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every required child in a fixed order and fails on the first one that is absent.
   * rootView must be a RelativeLayout because it is cast to one before construction.
   */
  @NonNull
  public static ActivityYazililarBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // Any failed lookup breaks out of this labelled block, skipping the return and falling through
    // to the exception below. The binding is returned only when all 29 lookups succeed.
    missingId: {
      id = R.id.adView;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when no view has the id. The result is assigned to the declared type unchecked, so a view
      // with this id but of another class throws ClassCastException.
      LinearLayout adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      // Example: if the layout has adView but no d1, the break happens with id equal to R.id.d1,
      // the later lookups never run, and the exception message names d1.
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

      id = R.id.y10puan;
      TextView y10puan = ViewBindings.findChildViewById(rootView, id);
      if (y10puan == null) {
        break missingId;
      }

      id = R.id.y11soru;
      TextView y11soru = ViewBindings.findChildViewById(rootView, id);
      if (y11soru == null) {
        break missingId;
      }

      id = R.id.y12dogru;
      TextView y12dogru = ViewBindings.findChildViewById(rootView, id);
      if (y12dogru == null) {
        break missingId;
      }

      id = R.id.y13yanlis;
      TextView y13yanlis = ViewBindings.findChildViewById(rootView, id);
      if (y13yanlis == null) {
        break missingId;
      }

      id = R.id.y15puan;
      TextView y15puan = ViewBindings.findChildViewById(rootView, id);
      if (y15puan == null) {
        break missingId;
      }

      id = R.id.y16soru;
      TextView y16soru = ViewBindings.findChildViewById(rootView, id);
      if (y16soru == null) {
        break missingId;
      }

      id = R.id.y17dogru;
      TextView y17dogru = ViewBindings.findChildViewById(rootView, id);
      if (y17dogru == null) {
        break missingId;
      }

      id = R.id.y18yanlis;
      TextView y18yanlis = ViewBindings.findChildViewById(rootView, id);
      if (y18yanlis == null) {
        break missingId;
      }

      id = R.id.y1soru;
      TextView y1soru = ViewBindings.findChildViewById(rootView, id);
      if (y1soru == null) {
        break missingId;
      }

      id = R.id.y20puan;
      TextView y20puan = ViewBindings.findChildViewById(rootView, id);
      if (y20puan == null) {
        break missingId;
      }

      id = R.id.y2dogru;
      TextView y2dogru = ViewBindings.findChildViewById(rootView, id);
      if (y2dogru == null) {
        break missingId;
      }

      id = R.id.y3yanlis;
      TextView y3yanlis = ViewBindings.findChildViewById(rootView, id);
      if (y3yanlis == null) {
        break missingId;
      }

      id = R.id.y5puan;
      TextView y5puan = ViewBindings.findChildViewById(rootView, id);
      if (y5puan == null) {
        break missingId;
      }

      id = R.id.y6soru;
      TextView y6soru = ViewBindings.findChildViewById(rootView, id);
      if (y6soru == null) {
        break missingId;
      }

      id = R.id.y7dogru;
      TextView y7dogru = ViewBindings.findChildViewById(rootView, id);
      if (y7dogru == null) {
        break missingId;
      }

      id = R.id.y8yanlis;
      TextView y8yanlis = ViewBindings.findChildViewById(rootView, id);
      if (y8yanlis == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException at this cast, after all
      // children were already found.
      return new ActivityYazililarBinding((RelativeLayout) rootView, adView, d1, d2, d3, d4, g1,
          g2, g3, g4, l1, l2, l3, l4, y10puan, y11soru, y12dogru, y13yanlis, y15puan, y16soru,
          y17dogru, y18yanlis, y1soru, y20puan, y2dogru, y3yanlis, y5puan, y6soru, y7dogru,
          y8yanlis);
    }
    // The message reads like "Missing required view with ID: com.cydarex.soru:id/d1", using
    // getResourceName's package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, means a caller never receives a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
