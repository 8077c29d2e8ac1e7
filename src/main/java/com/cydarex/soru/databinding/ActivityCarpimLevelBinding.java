/*
 * Binds the views of the activity_carpim_level layout to typed fields, so callers can reach them
 * without their own ID lookups. Callers obtain an instance through inflate, which creates the
 * layout and passes its root to bind, or call bind directly on a root they already have. bind
 * looks up each required view by ID and stops with a NullPointerException that names the first
 * missing ID. Every view is found before the private constructor runs, so no public field is ever
 * null.
 */
package com.cydarex.soru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydarex.soru.R;

public final class ActivityCarpimLevelBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot(), whose return type is narrowed to
   * RelativeLayout because bind casts the root to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public view field is final and assigned once by the constructor. bind throws rather than
   * building a binding when a lookup fails, so none of these fields can be null.
   */
  @NonNull
  public final LinearLayout adContainer;

  @NonNull
  public final FrameLayout adView;

  @NonNull
  public final Button btnBitir;

  @NonNull
  public final AppCompatButton btnOyunCevap1;

  @NonNull
  public final AppCompatButton btnOyunCevap2;

  @NonNull
  public final AppCompatButton btnOyunCevap3;

  @NonNull
  public final AppCompatButton btnOyunCevap4;

  @NonNull
  public final Button btnSonrakiLevel;

  @NonNull
  public final LinearLayout layoutOyun;

  @NonNull
  public final LinearLayout layoutSonuc;

  @NonNull
  public final LinearLayout panelSkor;

  @NonNull
  public final TextView reklamtext;

  @NonNull
  public final TextView tvHedef;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvOyunSoru;

  @NonNull
  public final TextView tvSonucBaslik;

  @NonNull
  public final TextView tvSonucMesaj;

  @NonNull
  public final TextView tvToplamZaman;

  /**
   * Private so that instances come only from bind, after all eighteen views have been found. Each
   * argument is stored in the field of the same name.
   */
  private ActivityCarpimLevelBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout adContainer, @NonNull FrameLayout adView, @NonNull Button btnBitir,
      @NonNull AppCompatButton btnOyunCevap1, @NonNull AppCompatButton btnOyunCevap2,
      @NonNull AppCompatButton btnOyunCevap3, @NonNull AppCompatButton btnOyunCevap4,
      @NonNull Button btnSonrakiLevel, @NonNull LinearLayout layoutOyun,
      @NonNull LinearLayout layoutSonuc, @NonNull LinearLayout panelSkor,
      @NonNull TextView reklamtext, @NonNull TextView tvHedef, @NonNull TextView tvLevel,
      @NonNull TextView tvOyunSoru, @NonNull TextView tvSonucBaslik, @NonNull TextView tvSonucMesaj,
      @NonNull TextView tvToplamZaman) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.adView = adView;
    this.btnBitir = btnBitir;
    this.btnOyunCevap1 = btnOyunCevap1;
    this.btnOyunCevap2 = btnOyunCevap2;
    this.btnOyunCevap3 = btnOyunCevap3;
    this.btnOyunCevap4 = btnOyunCevap4;
    this.btnSonrakiLevel = btnSonrakiLevel;
    this.layoutOyun = layoutOyun;
    this.layoutSonuc = layoutSonuc;
    this.panelSkor = panelSkor;
    this.reklamtext = reklamtext;
    this.tvHedef = tvHedef;
    this.tvLevel = tvLevel;
    this.tvOyunSoru = tvOyunSoru;
    this.tvSonucBaslik = tvSonucBaslik;
    this.tvSonucMesaj = tvSonucMesaj;
    this.tvToplamZaman = tvToplamZaman;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCarpimLevelBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false inflates the layout with no parent layout params and
    // leaves it detached. The caller then sets it as content or adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCarpimLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root instead of
    // the parent; a non-null parent only supplies layout params. Attaching happens separately
    // below, so bind still receives the layout root.
    View root = inflater.inflate(R.layout.activity_carpim_level, parent, false);
    // When attachToParent is true the parent must be non-null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCarpimLevelBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID whose lookup
    // returned null.
    int id;
    // Each step sets id before its lookup and breaks out on a null result. The checks run in this
    // fixed order, so only the first absent view is reported; if btn_bitir and tv_level were both
    // missing, the message would name btn_bitir.
    missingId: {
      id = R.id.ad_container;
      // findChildViewById is generic and its result is cast to the declared local type. A view of
      // another class under this ID therefore fails with a ClassCastException, not through the
      // missing-ID path.
      LinearLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.adView;
      FrameLayout adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.btn_bitir;
      Button btnBitir = ViewBindings.findChildViewById(rootView, id);
      if (btnBitir == null) {
        break missingId;
      }

      id = R.id.btn_oyun_cevap1;
      AppCompatButton btnOyunCevap1 = ViewBindings.findChildViewById(rootView, id);
      if (btnOyunCevap1 == null) {
        break missingId;
      }

      id = R.id.btn_oyun_cevap2;
      AppCompatButton btnOyunCevap2 = ViewBindings.findChildViewById(rootView, id);
      if (btnOyunCevap2 == null) {
        break missingId;
      }

      id = R.id.btn_oyun_cevap3;
      AppCompatButton btnOyunCevap3 = ViewBindings.findChildViewById(rootView, id);
      if (btnOyunCevap3 == null) {
        break missingId;
      }

      id = R.id.btn_oyun_cevap4;
      AppCompatButton btnOyunCevap4 = ViewBindings.findChildViewById(rootView, id);
      if (btnOyunCevap4 == null) {
        break missingId;
      }

      id = R.id.btn_sonraki_level;
      Button btnSonrakiLevel = ViewBindings.findChildViewById(rootView, id);
      if (btnSonrakiLevel == null) {
        break missingId;
      }

      id = R.id.layout_oyun;
      LinearLayout layoutOyun = ViewBindings.findChildViewById(rootView, id);
      if (layoutOyun == null) {
        break missingId;
      }

      id = R.id.layout_sonuc;
      LinearLayout layoutSonuc = ViewBindings.findChildViewById(rootView, id);
      if (layoutSonuc == null) {
        break missingId;
      }

      id = R.id.panel_skor;
      LinearLayout panelSkor = ViewBindings.findChildViewById(rootView, id);
      if (panelSkor == null) {
        break missingId;
      }

      id = R.id.reklamtext;
      TextView reklamtext = ViewBindings.findChildViewById(rootView, id);
      if (reklamtext == null) {
        break missingId;
      }

      id = R.id.tv_hedef;
      TextView tvHedef = ViewBindings.findChildViewById(rootView, id);
      if (tvHedef == null) {
        break missingId;
      }

      id = R.id.tv_level;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tv_oyun_soru;
      TextView tvOyunSoru = ViewBindings.findChildViewById(rootView, id);
      if (tvOyunSoru == null) {
        break missingId;
      }

      id = R.id.tv_sonuc_baslik;
      TextView tvSonucBaslik = ViewBindings.findChildViewById(rootView, id);
      if (tvSonucBaslik == null) {
        break missingId;
      }

      id = R.id.tv_sonuc_mesaj;
      TextView tvSonucMesaj = ViewBindings.findChildViewById(rootView, id);
      if (tvSonucMesaj == null) {
        break missingId;
      }

      id = R.id.tv_toplam_zaman;
      TextView tvToplamZaman = ViewBindings.findChildViewById(rootView, id);
      if (tvToplamZaman == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded. The layout's root must be a
      // RelativeLayout, or this cast throws a ClassCastException.
      return new ActivityCarpimLevelBinding((RelativeLayout) rootView, adContainer, adView,
          btnBitir, btnOyunCevap1, btnOyunCevap2, btnOyunCevap3, btnOyunCevap4, btnSonrakiLevel,
          layoutOyun, layoutSonuc, panelSkor, reklamtext, tvHedef, tvLevel, tvOyunSoru,
          tvSonucBaslik, tvSonucMesaj, tvToplamZaman);
    }
    // Turns the numeric ID left in id into its full resource name (package:id/entry), so the
    // message shows the view's name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
