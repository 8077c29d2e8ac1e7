/*
 * Shows one topic's content in a WebView, identified by the "id" extra, and sends every on-screen
 * navigation button through an interstitial ad. onCreate preloads the interstitial with
 * AdManager.loadAd, sets up the banner according to "noads", then loads the URL built from
 * "konudetails", the stored apicode and the id; without an id the activity finishes. Each go*
 * handler passes AdManager.showAd a Runnable that starts the target screen and finishes this one,
 * but only if the activity is still alive. The system back action finishes at once with no ad,
 * while the goback button shows the ad first.
 */
package com.cydarex.soru.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.cydarex.soru.R;
import com.cydarex.soru.Utils.AdManager;
import com.cydarex.soru.Utils.PreferencesManager;
import com.cydarex.soru.Utils.URLGenerate;
import com.cydarex.soru.databinding.ActivityKonudetailsBinding;

public class konudetails extends AppCompatActivity {
    private ActivityKonudetailsBinding binding;

    String id;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityKonudetailsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Requested at creation so an interstitial can be ready when a button handler later calls
        // showAd.
        AdManager.getInstance().loadAd(this, getString(R.string.gecis));

        // Any stored value other than exactly "0" hides the ad label and container; only "0"
        // builds and requests a LARGE_BANNER.
        if (!PreferencesManager.getPrefData(getApplicationContext(), "noads").equals("0")) {
            binding.reklamtext.setVisibility(View.GONE);
            binding.adView.setVisibility(View.GONE);
        } else {
            mAdView = new AdView(konudetails.this);
            mAdView.setAdSize(AdSize.LARGE_BANNER);
            mAdView.setAdUnitId(getString(R.string.banner));
            if (binding.adView != null) {
                binding.adView.addView(mAdView);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            }
        }

        Intent intent = getIntent();
        if (intent.hasExtra("id")) {
            // The title may be null when the caller passed an id without a title.
            setTitle(intent.getStringExtra("title"));
            id = intent.getStringExtra("id");
            binding.webview.getSettings().setJavaScriptEnabled(true);
            binding.webview.getSettings().setLoadWithOverviewMode(true);
            binding.webview.getSettings().setDefaultTextEncodingName("utf-8");
            binding.webview.loadUrl(URLGenerate.setDefaultURLwithID("konudetails", PreferencesManager.getPrefData(getApplicationContext(), "apicode"), id));
        } else {
            // finish does not end onCreate early, so the back callback below is still registered.
            finish();
        }

        // This enabled callback replaces default back handling, so system back closes the screen
        // without showing an ad.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finish();
            }
        });
    }

    public void gohome(View view) {
        final Intent intent = new Intent(konudetails.this, MainActivity.class);
        Runnable onAdCompleted = () -> {
            if (!isFinishing() && !isDestroyed()) {
                startActivity(intent);
                // Finishing after the start keeps this topic page off the back stack behind the
                // target screen.
                finish();
            }
        };
        AdManager.getInstance().showAd(this, getString(R.string.gecis), onAdCompleted);
    }

    public void gotestler(View view) {
        final Intent intent = new Intent(konudetails.this, categories.class);
        Runnable onAdCompleted = () -> {
            if (!isFinishing() && !isDestroyed()) {
                startActivity(intent);
                finish();
            }
        };
        AdManager.getInstance().showAd(this, getString(R.string.gecis), onAdCompleted);
    }

    public void goistatistik(View view) {
        final Intent intent = new Intent(konudetails.this, istatistik.class);
        intent.putExtra("link", "1");
        Runnable onAdCompleted = () -> {
            if (!isFinishing() && !isDestroyed()) {
                startActivity(intent);
                finish();
            }
        };
        AdManager.getInstance().showAd(this, getString(R.string.gecis), onAdCompleted);
    }

    public void gofavori(View view) {
        final Intent intent = new Intent(konudetails.this, favquestions.class);
        Runnable onAdCompleted = () -> {
            if (!isFinishing() && !isDestroyed()) {
                startActivity(intent);
                finish();
            }
        };
        AdManager.getInstance().showAd(this, getString(R.string.gecis), onAdCompleted);
    }

    public void goback(View view) {
        // Unlike system back, this button closes the screen only after AdManager reports the ad
        // done.
        Runnable onAdCompleted = () -> {
            if (!isFinishing() && !isDestroyed()) {
                finish();
            }
        };
        AdManager.getInstance().showAd(this, getString(R.string.gecis), onAdCompleted);
    }

    @Override
    protected void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        // The WebView is taken out of its parent and emptied before destroy, so nothing in the
        // hierarchy still refers to it once it is destroyed.
        if (binding.webview != null) {
            ((ViewGroup) binding.webview.getParent()).removeView(binding.webview);
            binding.webview.removeAllViews();
            binding.webview.destroy();
        }
        super.onDestroy();
        binding = null;
    }
}
