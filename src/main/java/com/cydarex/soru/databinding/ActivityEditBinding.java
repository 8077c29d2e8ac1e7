/*
 * Binds eleven named views of the edit layout, plus its LinearLayout root, to final typed fields.
 * inflate builds the tree from R.layout.activity_edit and passes the root to bind. bind looks up
 * each required ID in a fixed order and throws NullPointerException on the first one absent. Only
 * when all of them are found does bind build the binding, so no field is ever null.
 */
package com.cydarex.soru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rm.freedrawview.FreeDrawView;
import com.cydarex.soru.R;

public final class ActivityEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView aa;

  @NonNull
  public final ImageView blackdw;

  @NonNull
  public final ImageView bluedw;

  @NonNull
  public final ImageView cancel;

  @NonNull
  public final RelativeLayout cc;

  @NonNull
  public final ImageView deldw;

  /**
   * Its lookup casts to FreeDrawView from a third-party library, so declaring this ID on a
   * different view class makes bind throw ClassCastException.
   */
  @NonNull
  public final FreeDrawView dw;

  @NonNull
  public final ImageView greendw;

  @NonNull
  public final ImageView reddw;

  @NonNull
  public final ImageView sharedw;

  @NonNull
  public final ImageView undodw;

  /**
   * Only bind calls this; most parameters are ImageViews passed by position, so the argument order
   * in bind must match this list exactly.
   */
  private ActivityEditBinding(@NonNull LinearLayout rootView, @NonNull ImageView aa,
      @NonNull ImageView blackdw, @NonNull ImageView bluedw, @NonNull ImageView cancel,
      @NonNull RelativeLayout cc, @NonNull ImageView deldw, @NonNull FreeDrawView dw,
      @NonNull ImageView greendw, @NonNull ImageView reddw, @NonNull ImageView sharedw,
      @NonNull ImageView undodw) {
    this.rootView = rootView;
    this.aa = aa;
    this.blackdw = blackdw;
    this.bluedw = bluedw;
    this.cancel = cancel;
    this.cc = cc;
    this.deldw = deldw;
    this.dw = dw;
    this.greendw = greendw;
    this.reddw = reddw;
    this.sharedw = sharedw;
    this.undodw = undodw;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attachment means no container LayoutParams are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root can be measured against parent without being added; the
    // add below happens only when requested.
    View root = inflater.inflate(R.layout.activity_edit, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    // id is updated before every lookup, so breaking out carries the first missing ID. For
    // example, with cancel and undodw both absent, the message names cancel.
    missingId: {
      id = R.id.aa;
      // findChildViewById searches inside rootView; the typed assignment casts the result, so a
      // view of the wrong class throws ClassCastException instead of breaking.
      ImageView aa = ViewBindings.findChildViewById(rootView, id);
      if (aa == null) {
        break missingId;
      }

      id = R.id.blackdw;
      ImageView blackdw = ViewBindings.findChildViewById(rootView, id);
      if (blackdw == null) {
        break missingId;
      }

      id = R.id.bluedw;
      ImageView bluedw = ViewBindings.findChildViewById(rootView, id);
      if (bluedw == null) {
        break missingId;
      }

      id = R.id.cancel;
      ImageView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.cc;
      RelativeLayout cc = ViewBindings.findChildViewById(rootView, id);
      if (cc == null) {
        break missingId;
      }

      id = R.id.deldw;
      ImageView deldw = ViewBindings.findChildViewById(rootView, id);
      if (deldw == null) {
        break missingId;
      }

      id = R.id.dw;
      FreeDrawView dw = ViewBindings.findChildViewById(rootView, id);
      if (dw == null) {
        break missingId;
      }

      id = R.id.greendw;
      ImageView greendw = ViewBindings.findChildViewById(rootView, id);
      if (greendw == null) {
        break missingId;
      }

      id = R.id.reddw;
      ImageView reddw = ViewBindings.findChildViewById(rootView, id);
      if (reddw == null) {
        break missingId;
      }

      id = R.id.sharedw;
      ImageView sharedw = ViewBindings.findChildViewById(rootView, id);
      if (sharedw == null) {
        break missingId;
      }

      id = R.id.undodw;
      ImageView undodw = ViewBindings.findChildViewById(rootView, id);
      if (undodw == null) {
        break missingId;
      }

      // Reached only after all eleven lookups pass; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new ActivityEditBinding((LinearLayout) rootView, aa, blackdw, bluedw, cancel, cc,
          deldw, dw, greendw, reddw, sharedw, undodw);
    }
    // Turns the stored ID into its full resource name, for example one ending in id/sharedw, for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
