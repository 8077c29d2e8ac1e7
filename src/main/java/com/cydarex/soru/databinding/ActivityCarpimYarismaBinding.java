/*
 * Gives typed, final access to the views of the activity_carpim_yarisma layout so callers reach
 * each one without repeated id lookups. Both inflate overloads inflate the layout and pass its
 * root to bind, which looks up every required id under that root in a fixed order and hands the
 * results to the private constructor. bind can also be called directly on a view inflated
 * elsewhere. An instance exists only after every lookup succeeded, so no public field is null,
 * while the first missing view ends bind with an exception that names it.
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

public final class ActivityCarpimYarismaBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot; its type is RelativeLayout because bind casts the
   * root it receives to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout adContainer;

  @NonNull
  public final FrameLayout adView;

  @NonNull
  public final Button btnBitir;

  @NonNull
  public final Button btnLiderlik;

  @NonNull
  public final AppCompatButton btnOyunCevap1;

  @NonNull
  public final AppCompatButton btnOyunCevap2;

  @NonNull
  public final AppCompatButton btnOyunCevap3;

  @NonNull
  public final AppCompatButton btnOyunCevap4;

  @NonNull
  public final Button btnYeniden;

  /**
   * layoutOyun and layoutSonuc are both bound at once, and nothing in this class changes their
   * visibility, so choosing which one shows is left to the caller.
   */
  @NonNull
  public final LinearLayout layoutOyun;

  @NonNull
  public final LinearLayout layoutSonuc;

  @NonNull
  public final LinearLayout panelSkor;

  @NonNull
  public final TextView reklamtext;

  @NonNull
  public final TextView tvOyunSoru;

  @NonNull
  public final TextView tvSkor;

  @NonNull
  public final TextView tvSonucSkor;

  @NonNull
  public final TextView tvToplamZaman;

  /**
   * Private so that bind is the only way to build an instance, which keeps every stored view
   * checked as non-null; it only stores references and does no lookup of its own.
   */
  private ActivityCarpimYarismaBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout adContainer, @NonNull FrameLayout adView, @NonNull Button btnBitir,
      @NonNull Button btnLiderlik, @NonNull AppCompatButton btnOyunCevap1,
      @NonNull AppCompatButton btnOyunCevap2, @NonNull AppCompatButton btnOyunCevap3,
      @NonNull AppCompatButton btnOyunCevap4, @NonNull Button btnYeniden,
      @NonNull LinearLayout layoutOyun, @NonNull LinearLayout layoutSonuc,
      @NonNull LinearLayout panelSkor, @NonNull TextView reklamtext, @NonNull TextView tvOyunSoru,
      @NonNull TextView tvSkor, @NonNull TextView tvSonucSkor, @NonNull TextView tvToplamZaman) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.adView = adView;
    this.btnBitir = btnBitir;
    this.btnLiderlik = btnLiderlik;
    this.btnOyunCevap1 = btnOyunCevap1;
    this.btnOyunCevap2 = btnOyunCevap2;
    this.btnOyunCevap3 = btnOyunCevap3;
    this.btnOyunCevap4 = btnOyunCevap4;
    this.btnYeniden = btnYeniden;
    this.layoutOyun = layoutOyun;
    this.layoutSonuc = layoutSonuc;
    this.panelSkor = panelSkor;
    this.reklamtext = reklamtext;
    this.tvOyunSoru = tvOyunSoru;
    this.tvSkor = tvSkor;
    this.tvSonucSkor = tvSonucSkor;
    this.tvToplamZaman = tvToplamZaman;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCarpimYarismaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no parent layout params and stays
    // detached until the caller places getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCarpimYarismaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build layout params from it
    // without attaching. With true, inflate would return the parent instead of the layout's own
    // root, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_carpim_yarisma, parent, false);
    // Attaching is done here instead, which requires a non-null parent whenever attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCarpimYarismaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Lookups run in this fixed order and id is set before each one, so at a break it still
      // holds the id that failed and the later ids are never checked.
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

      id = R.id.btn_bitir;
      Button btnBitir = ViewBindings.findChildViewById(rootView, id);
      if (btnBitir == null) {
        break missingId;
      }

      id = R.id.btn_liderlik;
      Button btnLiderlik = ViewBindings.findChildViewById(rootView, id);
      if (btnLiderlik == null) {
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

      id = R.id.btn_yeniden;
      Button btnYeniden = ViewBindings.findChildViewById(rootView, id);
      if (btnYeniden == null) {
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

      id = R.id.tv_oyun_soru;
      TextView tvOyunSoru = ViewBindings.findChildViewById(rootView, id);
      if (tvOyunSoru == null) {
        break missingId;
      }

      id = R.id.tv_skor;
      TextView tvSkor = ViewBindings.findChildViewById(rootView, id);
      if (tvSkor == null) {
        break missingId;
      }

      id = R.id.tv_sonuc_skor;
      TextView tvSonucSkor = ViewBindings.findChildViewById(rootView, id);
      if (tvSonucSkor == null) {
        break missingId;
      }

      id = R.id.tv_toplam_zaman;
      TextView tvToplamZaman = ViewBindings.findChildViewById(rootView, id);
      if (tvToplamZaman == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups found a view; the cast needs rootView to be a
      // RelativeLayout, otherwise a ClassCastException is thrown here.
      return new ActivityCarpimYarismaBinding((RelativeLayout) rootView, adContainer, adView,
          btnBitir, btnLiderlik, btnOyunCevap1, btnOyunCevap2, btnOyunCevap3, btnOyunCevap4,
          btnYeniden, layoutOyun, layoutSonuc, panelSkor, reklamtext, tvOyunSoru, tvSkor,
          tvSonucSkor, tvToplamZaman);
    }
    // Turns the failing id into its full resource name in package:type/entry form. For example, if
    // ad_container and adView are found but btn_bitir is absent, id holds R.id.btn_bitir and the
    // message ends with id/btn_bitir.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
