/*
 * Connects the activity_carpim_alistirma layout to typed references of its views. inflate builds
 * the tree and passes the root to bind. bind looks up twenty-nine child views by ID in a fixed
 * order and gives them, with the root cast to RelativeLayout, to the private constructor. The
 * result keeps the root and every found view in final fields, so callers reach buttons, containers
 * and text views without repeated lookups. bind also works on its own for a tree inflated
 * elsewhere, as long as that tree holds every listed ID.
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

public final class ActivityCarpimAlistirmaBinding implements ViewBinding {

    /**
     * Root of the tree, private and reached only through getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * adContainer, adView and reklamtext are looked up by the same IDs as in
     * ActivityBilgiKullaniciDesteleriBinding (ad_container, adView, reklamtext), so renaming one
     * of those IDs affects both bindings.
     */
    @NonNull
    public final LinearLayout adContainer;

    @NonNull
    public final FrameLayout adView;

    /**
     * btnBitir and btnYeniden are declared as plain Button, while the other buttons are
     * AppCompatButton. The view at each ID must be assignable to its declared type, or bind fails
     * with a ClassCastException.
     */
    @NonNull
    public final Button btnBitir;

    @NonNull
    public final AppCompatButton btnBolmeyeBasla;

    @NonNull
    public final AppCompatButton btnCarpmayaBasla;

    @NonNull
    public final AppCompatButton btnKarmaBasla;

    /**
     * The four numbered btnOyunCevap fields map one-to-one to btn_oyun_cevap1 through
     * btn_oyun_cevap4. Code that needs them as a group has to collect them itself.
     */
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

    @NonNull
    public final LinearLayout layoutAlistirma;

    @NonNull
    public final LinearLayout layoutOyun;

    /**
     * Unlike the other layout fields, this one is a RelativeLayout, so the view with ID
     * layout_oyun_container must be a RelativeLayout or a subclass of it.
     */
    @NonNull
    public final RelativeLayout layoutOyunContainer;

    @NonNull
    public final LinearLayout layoutSonuc;

    @NonNull
    public final LinearLayout panelSkor;

    @NonNull
    public final TextView reklamtext;

    /**
     * The six table text views form two groups of three (Baslik, Sag, Sol), one group for the
     * tv_bolme_tablosu IDs and one for the tv_carpim_tablosu IDs.
     */
    @NonNull
    public final TextView tvBolmeTablosuBaslik;

    @NonNull
    public final TextView tvBolmeTablosuSag;

    @NonNull
    public final TextView tvBolmeTablosuSol;

    @NonNull
    public final TextView tvCarpimTablosuBaslik;

    @NonNull
    public final TextView tvCarpimTablosuSag;

    @NonNull
    public final TextView tvCarpimTablosuSol;

    @NonNull
    public final TextView tvDogruSayisi;

    @NonNull
    public final TextView tvOyunSoru;

    @NonNull
    public final TextView tvOyunZaman;

    @NonNull
    public final TextView tvSonucDogruSayisi;

    @NonNull
    public final TextView tvSonucMesaj;

    @NonNull
    public final TextView tvYanlisSayisi;

    /**
     * Takes thirty views, the root plus twenty-nine children, in the order the fields are
     * declared. Many parameters share the type TextView or AppCompatButton, so swapping two
     * arguments at the call in bind would compile and silently mix up views.
     */
    private ActivityCarpimAlistirmaBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout adContainer, @NonNull FrameLayout adView, @NonNull Button btnBitir,
            @NonNull AppCompatButton btnBolmeyeBasla, @NonNull AppCompatButton btnCarpmayaBasla,
            @NonNull AppCompatButton btnKarmaBasla, @NonNull AppCompatButton btnOyunCevap1,
            @NonNull AppCompatButton btnOyunCevap2, @NonNull AppCompatButton btnOyunCevap3,
            @NonNull AppCompatButton btnOyunCevap4, @NonNull Button btnYeniden,
            @NonNull LinearLayout layoutAlistirma, @NonNull LinearLayout layoutOyun,
            @NonNull RelativeLayout layoutOyunContainer, @NonNull LinearLayout layoutSonuc,
            @NonNull LinearLayout panelSkor, @NonNull TextView reklamtext,
            @NonNull TextView tvBolmeTablosuBaslik, @NonNull TextView tvBolmeTablosuSag,
            @NonNull TextView tvBolmeTablosuSol, @NonNull TextView tvCarpimTablosuBaslik,
            @NonNull TextView tvCarpimTablosuSag, @NonNull TextView tvCarpimTablosuSol,
            @NonNull TextView tvDogruSayisi, @NonNull TextView tvOyunSoru,
            @NonNull TextView tvOyunZaman, @NonNull TextView tvSonucDogruSayisi,
            @NonNull TextView tvSonucMesaj, @NonNull TextView tvYanlisSayisi) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.adView = adView;
        this.btnBitir = btnBitir;
        this.btnBolmeyeBasla = btnBolmeyeBasla;
        this.btnCarpmayaBasla = btnCarpmayaBasla;
        this.btnKarmaBasla = btnKarmaBasla;
        this.btnOyunCevap1 = btnOyunCevap1;
        this.btnOyunCevap2 = btnOyunCevap2;
        this.btnOyunCevap3 = btnOyunCevap3;
        this.btnOyunCevap4 = btnOyunCevap4;
        this.btnYeniden = btnYeniden;
        this.layoutAlistirma = layoutAlistirma;
        this.layoutOyun = layoutOyun;
        this.layoutOyunContainer = layoutOyunContainer;
        this.layoutSonuc = layoutSonuc;
        this.panelSkor = panelSkor;
        this.reklamtext = reklamtext;
        this.tvBolmeTablosuBaslik = tvBolmeTablosuBaslik;
        this.tvBolmeTablosuSag = tvBolmeTablosuSag;
        this.tvBolmeTablosuSol = tvBolmeTablosuSol;
        this.tvCarpimTablosuBaslik = tvCarpimTablosuBaslik;
        this.tvCarpimTablosuSag = tvCarpimTablosuSag;
        this.tvCarpimTablosuSol = tvCarpimTablosuSol;
        this.tvDogruSayisi = tvDogruSayisi;
        this.tvOyunSoru = tvOyunSoru;
        this.tvOyunZaman = tvOyunZaman;
        this.tvSonucDogruSayisi = tvSonucDogruSayisi;
        this.tvSonucMesaj = tvSonucMesaj;
        this.tvYanlisSayisi = tvYanlisSayisi;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the stored root typed as RelativeLayout, narrowing ViewBinding's View return
        // type.
        return rootView;
    }

    @NonNull
    public static ActivityCarpimAlistirmaBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, leaving the root detached for the caller to
        // place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCarpimAlistirmaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so a given parent only supplies layout parameters.
        // Attaching happens through addView, which needs a non-null parent whenever attachToParent
        // is true.
        View root = inflater.inflate(R.layout.activity_carpim_alistirma, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so a missing view throws after the root has already been added
        // to the parent.
        return bind(root);
    }

    @NonNull
    public static ActivityCarpimAlistirmaBinding bind(@NonNull View rootView) {
        // Looks up each required child view; the first missing one ends the lookup with an exception.
        int id;
        // Any break leaves this block and skips the return, with id still set to the ID that
        // failed. With the lookups in this order, a layout lacking only tv_yanlis_sayisi passes 28
        // checks and reaches the throw with id equal to R.id.tv_yanlis_sayisi.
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

            id = R.id.btn_bitir;
            Button btnBitir = ViewBindings.findChildViewById(rootView, id);
            if (btnBitir == null) {
                break missingId;
            }

            id = R.id.btn_bolmeye_basla;
            AppCompatButton btnBolmeyeBasla = ViewBindings.findChildViewById(rootView, id);
            if (btnBolmeyeBasla == null) {
                break missingId;
            }

            id = R.id.btn_carpmaya_basla;
            AppCompatButton btnCarpmayaBasla = ViewBindings.findChildViewById(rootView, id);
            if (btnCarpmayaBasla == null) {
                break missingId;
            }

            id = R.id.btn_karma_basla;
            AppCompatButton btnKarmaBasla = ViewBindings.findChildViewById(rootView, id);
            if (btnKarmaBasla == null) {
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

            // The numbered buttons are checked one by one. If btn_oyun_cevap3 is absent, cevap1
            // and cevap2 are found first and the lookup stops here, so cevap4 is never checked.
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

            id = R.id.layout_alistirma;
            LinearLayout layoutAlistirma = ViewBindings.findChildViewById(rootView, id);
            if (layoutAlistirma == null) {
                break missingId;
            }

            id = R.id.layout_oyun;
            LinearLayout layoutOyun = ViewBindings.findChildViewById(rootView, id);
            if (layoutOyun == null) {
                break missingId;
            }

            // The result is assigned to a RelativeLayout local, so a view of another type at this
            // ID fails with ClassCastException rather than with the missing-view exception.
            id = R.id.layout_oyun_container;
            RelativeLayout layoutOyunContainer = ViewBindings.findChildViewById(rootView, id);
            if (layoutOyunContainer == null) {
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

            id = R.id.tv_bolme_tablosu_baslik;
            TextView tvBolmeTablosuBaslik = ViewBindings.findChildViewById(rootView, id);
            if (tvBolmeTablosuBaslik == null) {
                break missingId;
            }

            id = R.id.tv_bolme_tablosu_sag;
            TextView tvBolmeTablosuSag = ViewBindings.findChildViewById(rootView, id);
            if (tvBolmeTablosuSag == null) {
                break missingId;
            }

            id = R.id.tv_bolme_tablosu_sol;
            TextView tvBolmeTablosuSol = ViewBindings.findChildViewById(rootView, id);
            if (tvBolmeTablosuSol == null) {
                break missingId;
            }

            id = R.id.tv_carpim_tablosu_baslik;
            TextView tvCarpimTablosuBaslik = ViewBindings.findChildViewById(rootView, id);
            if (tvCarpimTablosuBaslik == null) {
                break missingId;
            }

            id = R.id.tv_carpim_tablosu_sag;
            TextView tvCarpimTablosuSag = ViewBindings.findChildViewById(rootView, id);
            if (tvCarpimTablosuSag == null) {
                break missingId;
            }

            id = R.id.tv_carpim_tablosu_sol;
            TextView tvCarpimTablosuSol = ViewBindings.findChildViewById(rootView, id);
            if (tvCarpimTablosuSol == null) {
                break missingId;
            }

            id = R.id.tv_dogru_sayisi;
            TextView tvDogruSayisi = ViewBindings.findChildViewById(rootView, id);
            if (tvDogruSayisi == null) {
                break missingId;
            }

            id = R.id.tv_oyun_soru;
            TextView tvOyunSoru = ViewBindings.findChildViewById(rootView, id);
            if (tvOyunSoru == null) {
                break missingId;
            }

            id = R.id.tv_oyun_zaman;
            TextView tvOyunZaman = ViewBindings.findChildViewById(rootView, id);
            if (tvOyunZaman == null) {
                break missingId;
            }

            id = R.id.tv_sonuc_dogru_sayisi;
            TextView tvSonucDogruSayisi = ViewBindings.findChildViewById(rootView, id);
            if (tvSonucDogruSayisi == null) {
                break missingId;
            }

            id = R.id.tv_sonuc_mesaj;
            TextView tvSonucMesaj = ViewBindings.findChildViewById(rootView, id);
            if (tvSonucMesaj == null) {
                break missingId;
            }

            id = R.id.tv_yanlis_sayisi;
            TextView tvYanlisSayisi = ViewBindings.findChildViewById(rootView, id);
            if (tvYanlisSayisi == null) {
                break missingId;
            }

            // Casts the root to RelativeLayout, so bind only accepts a tree whose root is one. The
            // arguments follow the constructor's parameter order.
            return new ActivityCarpimAlistirmaBinding((RelativeLayout) rootView, adContainer, adView,
                    btnBitir, btnBolmeyeBasla, btnCarpmayaBasla, btnKarmaBasla, btnOyunCevap1,
                    btnOyunCevap2, btnOyunCevap3, btnOyunCevap4, btnYeniden, layoutAlistirma,
                    layoutOyun, layoutOyunContainer, layoutSonuc, panelSkor, reklamtext,
                    tvBolmeTablosuBaslik, tvBolmeTablosuSag, tvBolmeTablosuSol,
                    tvCarpimTablosuBaslik, tvCarpimTablosuSag, tvCarpimTablosuSol, tvDogruSayisi,
                    tvOyunSoru, tvOyunZaman, tvSonucDogruSayisi, tvSonucMesaj, tvYanlisSayisi);
        }
        // Reached only when a lookup broke out of the block above. The failing ID is turned into
        // its package:type/entry resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception names only the first missing view, because no later IDs are checked once
        // one lookup fails.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
