/*
 * Wraps the layout activity_bilgi_karti_goster in an object with one final, typed field for each
 * of thirty required children, plus the private RelativeLayout root. Two of those fields are not
 * views but nested bindings for included layouts. They are built by handing each include's root to
 * the item binding classes' own bind. inflate creates the view tree and passes it to bind. bind
 * resolves every id in field order, which is alphabetical by field name, and constructs the
 * instance only after all thirty lookups succeed. Any absent id ends the lookups at once and
 * becomes a NullPointerException naming it.
 */
package com.cydarex.soru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cydarex.soru.R;

public final class ActivityBilgiKartiGosterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout adContainer;

  @NonNull
  public final FrameLayout adView;

  @NonNull
  public final ImageButton btnBegeni;

  @NonNull
  public final ImageButton btnBegenmeme;

  @NonNull
  public final FloatingActionButton btnDuzenle;

  @NonNull
  public final ImageButton btnFavori;

  @NonNull
  public final ImageButton btnOnceki;

  @NonNull
  public final FloatingActionButton btnSil;

  @NonNull
  public final ImageButton btnSonraki;

  @NonNull
  public final Button btnToggleKartView;

  @NonNull
  public final FloatingActionButton btnYeniKart;

  @NonNull
  public final LinearLayout buttonNavigationContainer;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final ImageView ivCevirIkonu;

  /**
   * Holds a binding rather than a View: only the include's root is resolved by this class, and the
   * views inside it are reached through this object.
   */
  @NonNull
  public final ItemBilgiKartArkaYuzBinding kartArkaYuzInclude;

  @NonNull
  public final FrameLayout kartContainer;

  @NonNull
  public final ItemBilgiKartOnYuzBinding kartOnYuzInclude;

  @NonNull
  public final LinearLayout kontrolButonlari;

  @NonNull
  public final LinearLayout llDislike;

  @NonNull
  public final LinearLayout llFavori;

  @NonNull
  public final LinearLayout llLike;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressBarKartlar;

  @NonNull
  public final TextView reklamtext;

  @NonNull
  public final TextView tvBegeniSayisi;

  @NonNull
  public final TextView tvBegenmemeSayisi;

  @NonNull
  public final TextView tvDesteAdi;

  @NonNull
  public final TextView tvKartSayaci;

  @NonNull
  public final TextView tvKartTipiGostergesi;

  @NonNull
  public final TextView tvKartYuzuGostergesi;

  private ActivityBilgiKartiGosterBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout adContainer, @NonNull FrameLayout adView, @NonNull ImageButton btnBegeni,
      @NonNull ImageButton btnBegenmeme, @NonNull FloatingActionButton btnDuzenle,
      @NonNull ImageButton btnFavori, @NonNull ImageButton btnOnceki,
      @NonNull FloatingActionButton btnSil, @NonNull ImageButton btnSonraki,
      @NonNull Button btnToggleKartView, @NonNull FloatingActionButton btnYeniKart,
      @NonNull LinearLayout buttonNavigationContainer, @NonNull LinearLayout headerContainer,
      @NonNull ImageView ivCevirIkonu, @NonNull ItemBilgiKartArkaYuzBinding kartArkaYuzInclude,
      @NonNull FrameLayout kartContainer, @NonNull ItemBilgiKartOnYuzBinding kartOnYuzInclude,
      @NonNull LinearLayout kontrolButonlari, @NonNull LinearLayout llDislike,
      @NonNull LinearLayout llFavori, @NonNull LinearLayout llLike, @NonNull ProgressBar progressBar,
      @NonNull ProgressBar progressBarKartlar, @NonNull TextView reklamtext,
      @NonNull TextView tvBegeniSayisi, @NonNull TextView tvBegenmemeSayisi,
      @NonNull TextView tvDesteAdi, @NonNull TextView tvKartSayaci,
      @NonNull TextView tvKartTipiGostergesi, @NonNull TextView tvKartYuzuGostergesi) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.adView = adView;
    this.btnBegeni = btnBegeni;
    this.btnBegenmeme = btnBegenmeme;
    this.btnDuzenle = btnDuzenle;
    this.btnFavori = btnFavori;
    this.btnOnceki = btnOnceki;
    this.btnSil = btnSil;
    this.btnSonraki = btnSonraki;
    this.btnToggleKartView = btnToggleKartView;
    this.btnYeniKart = btnYeniKart;
    this.buttonNavigationContainer = buttonNavigationContainer;
    this.headerContainer = headerContainer;
    this.ivCevirIkonu = ivCevirIkonu;
    this.kartArkaYuzInclude = kartArkaYuzInclude;
    this.kartContainer = kartContainer;
    this.kartOnYuzInclude = kartOnYuzInclude;
    this.kontrolButonlari = kontrolButonlari;
    this.llDislike = llDislike;
    this.llFavori = llFavori;
    this.llLike = llLike;
    this.progressBar = progressBar;
    this.progressBarKartlar = progressBarKartlar;
    this.reklamtext = reklamtext;
    this.tvBegeniSayisi = tvBegeniSayisi;
    this.tvBegenmemeSayisi = tvBegenmemeSayisi;
    this.tvDesteAdi = tvDesteAdi;
    this.tvKartSayaci = tvKartSayaci;
    this.tvKartTipiGostergesi = tvKartTipiGostergesi;
    this.tvKartYuzuGostergesi = tvKartYuzuGostergesi;
  }

  /**
   * Returns the top of the inflated tree, which is the view the caller must attach itself when
   * inflate was called without a parent.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBilgiKartiGosterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBilgiKartiGosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching makes the inflater turn the root's layout attributes into
    // parent's layout params; the explicit addView below then attaches the view with those params.
    View root = inflater.inflate(R.layout.activity_bilgi_karti_goster, parent, false);
    // A true flag with a null parent fails at addView with a NullPointerException, so callers
    // attaching must supply the container.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so when a required id is missing the exception is thrown with the
    // root already inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityBilgiKartiGosterBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A break anywhere below skips the constructor call and reaches the error lines with id
    // holding the lookup that failed; the success path returns from inside the block.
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

      id = R.id.btn_begeni;
      ImageButton btnBegeni = ViewBindings.findChildViewById(rootView, id);
      if (btnBegeni == null) {
        break missingId;
      }

      id = R.id.btn_begenmeme;
      ImageButton btnBegenmeme = ViewBindings.findChildViewById(rootView, id);
      if (btnBegenmeme == null) {
        break missingId;
      }

      id = R.id.btn_duzenle;
      FloatingActionButton btnDuzenle = ViewBindings.findChildViewById(rootView, id);
      if (btnDuzenle == null) {
        break missingId;
      }

      id = R.id.btn_favori;
      ImageButton btnFavori = ViewBindings.findChildViewById(rootView, id);
      if (btnFavori == null) {
        break missingId;
      }

      id = R.id.btn_onceki;
      ImageButton btnOnceki = ViewBindings.findChildViewById(rootView, id);
      if (btnOnceki == null) {
        break missingId;
      }

      id = R.id.btn_sil;
      FloatingActionButton btnSil = ViewBindings.findChildViewById(rootView, id);
      if (btnSil == null) {
        break missingId;
      }

      id = R.id.btn_sonraki;
      ImageButton btnSonraki = ViewBindings.findChildViewById(rootView, id);
      if (btnSonraki == null) {
        break missingId;
      }

      id = R.id.btn_toggle_kart_view;
      Button btnToggleKartView = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleKartView == null) {
        break missingId;
      }

      id = R.id.btn_yeni_kart;
      FloatingActionButton btnYeniKart = ViewBindings.findChildViewById(rootView, id);
      if (btnYeniKart == null) {
        break missingId;
      }

      id = R.id.button_navigation_container;
      LinearLayout buttonNavigationContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonNavigationContainer == null) {
        break missingId;
      }

      id = R.id.header_container;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.iv_cevir_ikonu;
      ImageView ivCevirIkonu = ViewBindings.findChildViewById(rootView, id);
      if (ivCevirIkonu == null) {
        break missingId;
      }

      // For an include, the id looked up is the include tag's id, which the included layout's root
      // carries in the inflated tree.
      id = R.id.kart_arka_yuz_include;
      View kartArkaYuzInclude = ViewBindings.findChildViewById(rootView, id);
      if (kartArkaYuzInclude == null) {
        break missingId;
      }
      // Only the include itself goes through the missingId check; the views inside it are resolved
      // by ItemBilgiKartArkaYuzBinding.bind. A gap inside the back face therefore never sets the
      // local id and is not reported through the message below.
      ItemBilgiKartArkaYuzBinding binding_kartArkaYuzInclude = ItemBilgiKartArkaYuzBinding.bind(kartArkaYuzInclude);

      id = R.id.kart_container;
      FrameLayout kartContainer = ViewBindings.findChildViewById(rootView, id);
      if (kartContainer == null) {
        break missingId;
      }

      id = R.id.kart_on_yuz_include;
      View kartOnYuzInclude = ViewBindings.findChildViewById(rootView, id);
      if (kartOnYuzInclude == null) {
        break missingId;
      }
      // Same nesting for the front face. This bind runs only after kart_container has been found,
      // and by then the back-face binding is already built.
      ItemBilgiKartOnYuzBinding binding_kartOnYuzInclude = ItemBilgiKartOnYuzBinding.bind(kartOnYuzInclude);

      id = R.id.kontrol_butonlari;
      LinearLayout kontrolButonlari = ViewBindings.findChildViewById(rootView, id);
      if (kontrolButonlari == null) {
        break missingId;
      }

      id = R.id.ll_dislike;
      LinearLayout llDislike = ViewBindings.findChildViewById(rootView, id);
      if (llDislike == null) {
        break missingId;
      }

      id = R.id.ll_favori;
      LinearLayout llFavori = ViewBindings.findChildViewById(rootView, id);
      if (llFavori == null) {
        break missingId;
      }

      id = R.id.ll_like;
      LinearLayout llLike = ViewBindings.findChildViewById(rootView, id);
      if (llLike == null) {
        break missingId;
      }

      // progressBar and progress_bar_kartlar are different ids, so both bars must be present;
      // finding one does not satisfy the other.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_bar_kartlar;
      ProgressBar progressBarKartlar = ViewBindings.findChildViewById(rootView, id);
      if (progressBarKartlar == null) {
        break missingId;
      }

      id = R.id.reklamtext;
      TextView reklamtext = ViewBindings.findChildViewById(rootView, id);
      if (reklamtext == null) {
        break missingId;
      }

      id = R.id.tv_begeni_sayisi;
      TextView tvBegeniSayisi = ViewBindings.findChildViewById(rootView, id);
      if (tvBegeniSayisi == null) {
        break missingId;
      }

      id = R.id.tv_begenmeme_sayisi;
      TextView tvBegenmemeSayisi = ViewBindings.findChildViewById(rootView, id);
      if (tvBegenmemeSayisi == null) {
        break missingId;
      }

      id = R.id.tv_deste_adi;
      TextView tvDesteAdi = ViewBindings.findChildViewById(rootView, id);
      if (tvDesteAdi == null) {
        break missingId;
      }

      id = R.id.tv_kart_sayaci;
      TextView tvKartSayaci = ViewBindings.findChildViewById(rootView, id);
      if (tvKartSayaci == null) {
        break missingId;
      }

      id = R.id.tv_kart_tipi_gostergesi;
      TextView tvKartTipiGostergesi = ViewBindings.findChildViewById(rootView, id);
      if (tvKartTipiGostergesi == null) {
        break missingId;
      }

      id = R.id.tv_kart_yuzu_gostergesi;
      TextView tvKartYuzuGostergesi = ViewBindings.findChildViewById(rootView, id);
      if (tvKartYuzuGostergesi == null) {
        break missingId;
      }

      // The constructor receives the two nested bindings, not the raw include views, in the
      // kartArkaYuzInclude and kartOnYuzInclude slots. The RelativeLayout cast throws
      // ClassCastException if the layout's root is another type.
      return new ActivityBilgiKartiGosterBinding((RelativeLayout) rootView, adContainer, adView,
          btnBegeni, btnBegenmeme, btnDuzenle, btnFavori, btnOnceki, btnSil, btnSonraki,
          btnToggleKartView, btnYeniKart, buttonNavigationContainer, headerContainer, ivCevirIkonu,
          binding_kartArkaYuzInclude, kartContainer, binding_kartOnYuzInclude, kontrolButonlari,
          llDislike, llFavori, llLike, progressBar, progressBarKartlar, reklamtext, tvBegeniSayisi,
          tvBegenmemeSayisi, tvDesteAdi, tvKartSayaci, tvKartTipiGostergesi, tvKartYuzuGostergesi);
    }
    // Example: if btn_sil is absent, the seven lookups before it succeed, id is R.id.btn_sil when
    // the break runs, and getResourceName expands it to package:id/btn_sil form for the message.
    // Ids after it are never checked, so only the first gap in field order is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
