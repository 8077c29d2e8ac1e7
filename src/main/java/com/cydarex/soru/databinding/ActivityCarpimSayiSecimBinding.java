/*
 * Binds the views of the activity_carpim_sayi_secim layout, namely a header with a back button and
 * title, a number grid and an ad area, to typed final fields. inflate builds the layout,
 * optionally attaches it, and passes the root to bind. bind checks seven IDs in order and throws a
 * NullPointerException naming the first missing one, so a constructed binding has no null views.
 */
package com.cydarex.soru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydarex.soru.R;

public final class ActivityCarpimSayiSecimBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout adContainer;

  @NonNull
  public final FrameLayout adView;

  @NonNull
  public final ImageButton btnBack;

  /**
   * The androidx GridLayout, not android.widget.GridLayout. The layout must use the androidx class
   * under grid_sayilar, or bind throws a ClassCastException.
   */
  @NonNull
  public final GridLayout gridSayilar;

  @NonNull
  public final LinearLayout headerSection;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final TextView reklamtext;

  /**
   * Private, so instances exist only after bind has found all seven views.
   */
  private ActivityCarpimSayiSecimBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout adContainer, @NonNull FrameLayout adView, @NonNull ImageButton btnBack,
      @NonNull GridLayout gridSayilar, @NonNull LinearLayout headerSection,
      @NonNull TextView headerTitle, @NonNull TextView reklamtext) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.adView = adView;
    this.btnBack = btnBack;
    this.gridSayilar = gridSayilar;
    this.headerSection = headerSection;
    this.headerTitle = headerTitle;
    this.reklamtext = reklamtext;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCarpimSayiSecimBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false give a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCarpimSayiSecimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the inflater returns this layout's root, which bind needs; parent
    // only supplies layout params. If attachToParent is true, parent must be non-null for the
    // addView below.
    View root = inflater.inflate(R.layout.activity_carpim_sayi_secim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCarpimSayiSecimBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup; after a break it names the view that was missing.
    int id;
    // Lookups run in a fixed order and the first null result exits the block. If grid_sayilar and
    // reklamtext were both absent, only grid_sayilar would be reported.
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

      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.grid_sayilar;
      GridLayout gridSayilar = ViewBindings.findChildViewById(rootView, id);
      if (gridSayilar == null) {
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

      id = R.id.reklamtext;
      TextView reklamtext = ViewBindings.findChildViewById(rootView, id);
      if (reklamtext == null) {
        break missingId;
      }

      // Reached only after all seven views were found. The root must be a RelativeLayout, or the
      // cast throws a ClassCastException.
      return new ActivityCarpimSayiSecimBinding((RelativeLayout) rootView, adContainer, adView,
          btnBack, gridSayilar, headerSection, headerTitle, reklamtext);
    }
    // Converts the failing numeric ID into its package:id/entry name for a readable error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
