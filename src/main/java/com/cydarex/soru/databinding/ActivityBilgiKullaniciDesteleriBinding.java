/*
 * Connects the activity_bilgi_kullanici_desteleri layout to typed references of its views. inflate
 * builds the view tree from the layout and passes its root to bind. bind looks up ten child views
 * by ID and hands them, with the root cast to RelativeLayout, to the private constructor. The
 * resulting object holds the root and the ten views as final fields, so callers reach each view
 * without further lookups. bind can also be called on its own for a view tree inflated elsewhere.
 */
package com.cydarex.soru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cydarex.soru.R;

public final class ActivityBilgiKullaniciDesteleriBinding implements ViewBinding {

    /**
     * Root of the inflated tree, kept private and reached only through getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Each public view field is final and is set once by the constructor, so it keeps referring to
     * the view that bind found for its ID.
     */
    @NonNull
    public final LinearLayout adContainer;

    @NonNull
    public final FrameLayout adView;

    @NonNull
    public final ImageButton btnBack;

    @NonNull
    public final TextView emptyViewDestelerim;

    @NonNull
    public final FloatingActionButton fabYeniDeste;

    @NonNull
    public final LinearLayout headerSection;

    @NonNull
    public final TextView headerTitle;

    @NonNull
    public final ProgressBar progressBarDestelerim;

    @NonNull
    public final RecyclerView recyclerViewKullaniciDesteler;

    @NonNull
    public final TextView reklamtext;

    /**
     * The constructor is private, so every instance comes from bind, which has already checked
     * that no argument is null.
     */
    private ActivityBilgiKullaniciDesteleriBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout adContainer, @NonNull FrameLayout adView, @NonNull ImageButton btnBack,
            @NonNull TextView emptyViewDestelerim, @NonNull FloatingActionButton fabYeniDeste,
            @NonNull LinearLayout headerSection, @NonNull TextView headerTitle,
            @NonNull ProgressBar progressBarDestelerim,
            @NonNull RecyclerView recyclerViewKullaniciDesteler, @NonNull TextView reklamtext) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.adView = adView;
        this.btnBack = btnBack;
        this.emptyViewDestelerim = emptyViewDestelerim;
        this.fabYeniDeste = fabYeniDeste;
        this.headerSection = headerSection;
        this.headerTitle = headerTitle;
        this.progressBarDestelerim = progressBarDestelerim;
        this.recyclerViewKullaniciDesteler = recyclerViewKullaniciDesteler;
        this.reklamtext = reklamtext;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the root typed as RelativeLayout, which narrows ViewBinding's View return type
        // so callers need no cast.
        return rootView;
    }

    @NonNull
    public static ActivityBilgiKullaniciDesteleriBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attaching, so the root stays detached and the caller must place
        // it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBilgiKullaniciDesteleriBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the parent, if given, only supplies layout
        // parameters and attaching is left to addView below. When attachToParent is true the
        // parent must be non-null, because addView is called on it.
        View root = inflater.inflate(R.layout.activity_bilgi_kullanici_desteleri, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so if a view is missing the exception is thrown after the root
        // is already inside the parent.
        return bind(root);
    }

    @NonNull
    public static ActivityBilgiKullaniciDesteleriBinding bind(@NonNull View rootView) {
        // Looks up each required child view; the first missing one ends the lookup with an exception.
        int id;
        // A failed lookup breaks out of this labeled block and skips the return, while id keeps
        // the ID being looked up. For example, if btn_back is absent, id equals R.id.btn_back when
        // control reaches the throw.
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

            id = R.id.empty_view_destelerim;
            TextView emptyViewDestelerim = ViewBindings.findChildViewById(rootView, id);
            if (emptyViewDestelerim == null) {
                break missingId;
            }

            id = R.id.fab_yeni_deste;
            FloatingActionButton fabYeniDeste = ViewBindings.findChildViewById(rootView, id);
            if (fabYeniDeste == null) {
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

            id = R.id.progressBar_destelerim;
            ProgressBar progressBarDestelerim = ViewBindings.findChildViewById(rootView, id);
            if (progressBarDestelerim == null) {
                break missingId;
            }

            id = R.id.recyclerView_kullanici_desteler;
            RecyclerView recyclerViewKullaniciDesteler = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewKullaniciDesteler == null) {
                break missingId;
            }

            id = R.id.reklamtext;
            TextView reklamtext = ViewBindings.findChildViewById(rootView, id);
            if (reklamtext == null) {
                break missingId;
            }

            // The cast requires the root to be a RelativeLayout. Any other root type fails here
            // with a ClassCastException, even after all ten lookups succeed.
            return new ActivityBilgiKullaniciDesteleriBinding((RelativeLayout) rootView, adContainer, adView,
                    btnBack, emptyViewDestelerim, fabYeniDeste, headerSection, headerTitle,
                    progressBarDestelerim, recyclerViewKullaniciDesteler, reklamtext);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the message
        // names the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
