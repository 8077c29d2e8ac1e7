/*
 * Shows one of three server pages in a WebView, chosen by the "link" intent extra, with a banner
 * ad unless the "noads" preference differs from "0". onCreate inflates the view binding, installs
 * the page and chrome clients, and then calls loadWebsite. loadWebsite builds the URL from the
 * stored "apicode" and "sinif" preferences and swaps in a chrome client that copies page titles
 * into the activity title. The MyChrome inner class places fullscreen video views on the window's
 * decor view, and restores the earlier orientation and system UI flags when they close. onDestroy
 * detaches and destroys the WebView and banner, then clears the binding, and the go* methods are
 * click handlers that start other screens.
 */
package com.cydarex.soru.Activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.cydarex.soru.R;
import com.cydarex.soru.Utils.PreferencesManager;
import com.cydarex.soru.Utils.URLGenerate;
import com.cydarex.soru.databinding.ActivityIstatistikBinding;

public class istatistik extends AppCompatActivity {
    private ActivityIstatistikBinding binding;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityIstatistikBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle("Soru İstatistiklerim");

        binding.webview.setWebViewClient(new Browser_home());
        binding.webview.setWebChromeClient(new MyChrome());
        binding.webview.getSettings().setJavaScriptEnabled(true);
        binding.webview.getSettings().setAllowFileAccess(true);

        // Runs after the clients and JavaScript setting are in place, so the first page load
        // already uses them.
        loadWebsite();

        // Any stored value other than exactly "0" hides the ad label and container; only "0"
        // builds and requests a LARGE_BANNER.
        if (!PreferencesManager.getPrefData(getApplicationContext(),"noads").equals("0")) {
            binding.reklamtext.setVisibility(View.GONE);
            binding.adView.setVisibility(View.GONE);
        } else {
            mAdView = new AdView(istatistik.this);
            mAdView.setAdSize(AdSize.LARGE_BANNER);
            mAdView.setAdUnitId(getString(R.string.banner));
            // The banner is attached and requested only when the container exists; otherwise
            // mAdView is created but never loaded.
            if (binding.adView != null) {
                binding.adView.addView(mAdView);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            }
        }
    }

    private void loadWebsite() {
        // getActiveNetworkInfo returns null when there is no default network, which the check
        // below treats as offline.
        ConnectivityManager connectivityManager = ((ConnectivityManager) getApplication().getSystemService(Context.CONNECTIVITY_SERVICE));
        final NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        String apicode = PreferencesManager.getPrefData(getApplicationContext(), "apicode");
        String grade = PreferencesManager.getPrefData(getApplicationContext(), "sinif");

        // With no active or connecting network nothing loads, the WebView is hidden and the title
        // set in onCreate stays.
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            String link = getIntent().getStringExtra("link");
            // Defaults to 1, so a missing, empty or non-numeric extra selects the first page; for
            // example "abc" throws NumberFormatException, which is caught, and linkID stays 1.
            int linkID = 1;
            if (link != null && !link.isEmpty()) {
                try {
                    linkID = Integer.parseInt(link);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }


            if (linkID == 1) {
                // apicode and grade are concatenated into the query as they are, and the whole URL
                // is passed through URLGenerate.route before loading.
                String targetUrl = URLGenerate.route("https://lessons.example/tumdersler/api/istatistik2.php?apicode=" + apicode + "&sinif=" + grade);
                binding.webview.loadUrl(targetUrl);

            } else if (linkID == 2) {
                String targetUrl = URLGenerate.route("https://lessons.example/tumdersler/api/sayac.php?apicode=" + apicode + "&sinif=" + grade);
                binding.webview.loadUrl(targetUrl);
            } else {
                // Any number other than 1 or 2, for example "0" or "3", ends up here.
                String targetUrl = URLGenerate.route("https://lessons.example/tumdersler/api/oyunlar.php?apicode=" + apicode + "&sinif=" + grade);
                binding.webview.loadUrl(targetUrl);
            }

            // This replaces the MyChrome client set in onCreate with one that keeps MyChrome's
            // fullscreen handling. Non-empty page titles become the activity title.
            binding.webview.setWebChromeClient(new MyChrome() {
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    if (!TextUtils.isEmpty(title)) {
                        setTitle(title);
                    }
                }
            });
        } else {
            binding.webview.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Only delegates to the default back handling.
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // mAdView stays null when ads are disabled, hence the check.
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
        // Cleared after super.onDestroy so the binding's views are not held past the activity's
        // life.
        binding = null;
    }

    public void gohome(View view) {
        Intent intent = new Intent(istatistik.this, MainActivity.class);
        startActivity(intent);
    }

    public void gotestler(View view) {
        Intent intent = new Intent(istatistik.this, categories.class);
        startActivity(intent);
    }

    public void goistatistik(View view) {
        // Starts a new instance of this same screen with link "1", stacked above the current one.
        Intent intent = new Intent(istatistik.this, istatistik.class);
        intent.putExtra("link", "1");
        startActivity(intent);
    }

    public void gofavori(View view) {
        Intent intent = new Intent(istatistik.this, favquestions.class);
        startActivity(intent);
    }

    public void goback(View view) {
        onBackPressed();
    }

    /**
     * Both overrides only call super; installing any WebViewClient keeps navigated links inside
     * the WebView instead of handing them to another app.
     */
    class Browser_home extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    /**
     * The fields hold the state of one fullscreen session, set in onShowCustomView and restored
     * and cleared in onHideCustomView.
     */
    private class MyChrome extends WebChromeClient {
        private View mCustomView;
        private CustomViewCallback mCustomViewCallback;
        protected FrameLayout mFullscreenContainer;
        private int mOriginalOrientation;
        private int mOriginalSystemUiVisibility;

        MyChrome() {
        }

        /**
         * Returns null when no fullscreen view is showing; otherwise decodes the video_poster
         * drawable again on each call.
         */
        public Bitmap getDefaultVideoPoster() {
            if (mCustomView == null) {
                return null;
            }
            return BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.video_poster);
        }

        /**
         * Expects a prior onShowCustomView, since it uses the saved view, flags, orientation and
         * callback.
         */
        public void onHideCustomView() {
            ((FrameLayout) getWindow().getDecorView()).removeView(this.mCustomView);
            this.mCustomView = null;
            getWindow().getDecorView().setSystemUiVisibility(this.mOriginalSystemUiVisibility);
            setRequestedOrientation(this.mOriginalOrientation);
            this.mCustomViewCallback.onCustomViewHidden();
            this.mCustomViewCallback = null;
        }

        public void onShowCustomView(View view, CustomViewCallback callback) {
            // A new show request while one view is already fullscreen closes the current one and
            // does not display the new view.
            if (this.mCustomView != null) {
                onHideCustomView();
                return;
            }
            this.mCustomView = view;
            // Saves the current flags and orientation before changing them, so hiding can put them
            // back.
            this.mOriginalSystemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
            this.mOriginalOrientation = getRequestedOrientation();
            this.mCustomViewCallback = callback;
            ((FrameLayout) getWindow().getDecorView()).addView(this.mCustomView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Applies fixed system UI flags, which onHideCustomView replaces with the saved value.
            getWindow().getDecorView().setSystemUiVisibility(3846);
        }
    }
}
