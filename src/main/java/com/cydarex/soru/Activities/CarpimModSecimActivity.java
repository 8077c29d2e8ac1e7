/*
 * Shows the multiplication-section menu: it reads the stored api code, fetches the user's name,
 * avatar, scores and ranks through the app-wide Volley queue and fills the header, and sends each
 * card to its own screen. A banner ad is built only when the "noads" preference is "0". The help
 * button fills a bottom sheet from an HTML asset template. The network callbacks check that the
 * activity is still alive and that `binding` is non-null before touching views, because
 * `onDestroy` clears `binding` and a reply can arrive after that.
 */
package com.cydarex.soru.Activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.cydarex.soru.R;
import com.cydarex.soru.Utils.AdManager;
import com.cydarex.soru.Utils.App;
import com.cydarex.soru.Utils.PreferencesManager;
import com.cydarex.soru.Utils.URLGenerate;
import com.cydarex.soru.databinding.ActivityCarpimModSecimBinding;
import com.cydarex.soru.databinding.DialogHelpBottomsheetBinding;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class CarpimModSecimActivity extends AppCompatActivity {

    /**
     * Set in onCreate and nulled in onDestroy; the network callbacks check it before using it.
     */
    private ActivityCarpimModSecimBinding binding;
    private AdView mAdView;
    /**
     * Read once in onCreate; when null or empty, loadUserProfile skips the request.
     */
    private String myApiCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCarpimModSecimBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // API Kodunu al
        myApiCode = PreferencesManager.getPrefData(getApplicationContext(), "apicode");

        // Liderlik ve Level bilgilerini yükle
        loadUserProfile();

        // The method reference works because showHelpDialog takes a View, which matches the
        // click-listener signature.
        binding.btnHelp.setOnClickListener(this::showHelpDialog);

        binding.cardAntrenman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CarpimModSecimActivity.this, CarpimSayiSecimActivity.class);
                startActivity(intent);
            }
        });

        // Only the exact value "0" shows ads; any other value hides both the label and the ad
        // container.
        if (PreferencesManager.getPrefData(getApplicationContext(), "noads").equals("0")) {
            mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.LARGE_BANNER);
            mAdView.setAdUnitId(getString(R.string.banner));
            // When the container is null, the AdView is still created but is never attached or
            // loaded; onDestroy still destroys it.
            if (binding.adView != null) {
                binding.adView.addView(mAdView);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            }
        } else {
            binding.reklamtext.setVisibility(View.GONE);
            binding.adView.setVisibility(View.GONE);
        }
        binding.btnBack.setOnClickListener(v -> finish());

        binding.cardYaris.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CarpimModSecimActivity.this, CarpimYarismaActivity.class);
                startActivity(intent);
            }
        });

        binding.cardLiderlik.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CarpimModSecimActivity.this, CarpimLeaderboardActivity.class);
                startActivity(intent);
            }
        });

        binding.duello.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CarpimModSecimActivity.this, DuelWelcomeActivity.class);
                startActivity(intent);
            }
        });
        
        binding.cardLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CarpimModSecimActivity.this, CarpimLevelActivity.class);
                startActivity(intent);
            }
        });

        // Shows an interstitial through AdManager and opens profile editing only from the
        // callback. The callback checks the activity is still alive because it runs after the ad
        // closes. finish() removes this menu, so backing out of profile editing does not return
        // here.
        binding.tvUsername.setOnClickListener(v -> {
            Intent intent = new Intent(this, profiledit.class);
            Runnable openProfile = () -> {
                if (isFinishing() || isDestroyed()) return;
                startActivity(intent);
                finish();
            };
            AdManager.getInstance().showAd(this, getString(R.string.gecis), openProfile);
        });

        // Same flow as the username click, so both views lead to profile editing.
        binding.ivAvatar.setOnClickListener(v -> {
            Intent intent = new Intent(this, profiledit.class);
            Runnable openProfile = () -> {
                 if (isFinishing() || isDestroyed()) return;
                 startActivity(intent);
                 finish();
            };
            AdManager.getInstance().showAd(this, getString(R.string.gecis), openProfile);
        });
    }

    /**
     * Writes placeholder texts first, and the response replaces them. Without an api code it
     * returns at once, so the layout's own texts stay. For example, a reply with score 240 and
     * level 3 shows "Skor: 240" and "Level: 3".
     */
    private void loadUserProfile() {
        if (myApiCode == null || myApiCode.isEmpty()) {
            return;
        }
        binding.tvUsername.setText("Yükleniyor...");
        binding.tvCarpimScore.setText("Skor: -");
        binding.tvCarpimLevel.setText("Level: -");

        RequestQueue queue = App.getInstance().getRequestQueue();
        String url = URLGenerate.route("https://backend.example/tumdersler/api/nouser1.php?get=get_carpim_user_info&apicode=" + myApiCode);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                response -> {
                    // The reply can come after the user has left, so stale callbacks are dropped
                    // here.
                    if (isFinishing() || isDestroyed() || binding == null) return;
                    try {
                        JSONObject json = new JSONObject(response);
                        // A body containing an "error" key changes nothing, so "Yükleniyor..." and
                        // the dashes stay visible.
                        if (!json.has("error")) {
                            binding.tvUsername.setText(json.getString("username"));
                                                        // Glide.with rejects a destroyed activity, so
                                                        // liveness is checked again just before the load.
                                                        if (!isFinishing() && !isDestroyed()) {
                               Glide.with(this)
                                       .load(json.getString("avatar"))
                                       .placeholder(R.drawable.avatar)
                                       .into(binding.ivAvatar);
                           }
                            
                            // optInt fills in defaults for missing keys: score 0, level 1 and both
                            // ranks 0. It also converts numeric strings, so "carpim_level":"7"
                            // shows "Level: 7".
                            int carpimScore = json.optInt("carpim_zamana_karsi_skor", 0);
                            int carpimLevel = json.optInt("carpim_level", 1);
                            int carpimScoreRank = json.optInt("carpim_skor_rank", 0);
                            int carpimLevelRank = json.optInt("carpim_level_rank", 0);

                            binding.tvCarpimScore.setText("Skor: " + carpimScore);
                            binding.tvCarpimLevel.setText("Level: " + carpimLevel);
                            // Sıralamayı göster
                            binding.tvCarpimScoreRank.setText("Sıra: " + carpimScoreRank);
                            binding.tvCarpimLevelRank.setText("Sıra: " + carpimLevelRank);
                        }
                    } catch (JSONException e) {
                        // A malformed body, or a missing "username" or "avatar" (getString
                        // throws), ends here. If the name was already set, it is replaced by the
                        // error text.
                        e.printStackTrace();
                        binding.tvUsername.setText("Bilgiler alınamadı");
                    }
                },
                error -> {
                    if (isFinishing() || isDestroyed() || binding == null) return;
                    // Covers both network failures and HTTP error codes reported by Volley.
                    binding.tvUsername.setText("Bağlantı hatası");
                });
        // The request is not cancelled in onDestroy, which is why both callbacks guard against a
        // destroyed activity.
        queue.add(stringRequest);
    }

    /**
     * The view argument is unused; it exists only so the method can serve as a click listener.
     * Each call builds a new dialog.
     */
    public void showHelpDialog(View view) {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(CarpimModSecimActivity.this);
        DialogHelpBottomsheetBinding dialogBinding = DialogHelpBottomsheetBinding.inflate(LayoutInflater.from(CarpimModSecimActivity.this));
        LinearLayout layout = dialogBinding.getRoot();

        TextView titleTextView = dialogBinding.helpTitle;
        titleTextView.setText("🔢 Çarpım Tablosu");

        WebView webView = dialogBinding.webviewHelpContent;
        Button closeButton = dialogBinding.closeButton;

        try {
            InputStream is = getAssets().open("solution_template.html");
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            // Decodes with the platform default charset, which is UTF-8 on Android.
            String htmlData = new String(buffer);

            String contentHtml = "" +
            "<h3>Antrenman Modu</h3>" +
            "<ul>" +
            "<li>Bu modda çarpım ve bölme tablosunda kendini geliştirebilirsin.</li>" +
            "<li>Yanlış yapmadan 30 doğruya ulaşırsanız bölümü tamamlarsınız.</li>" +
            "<li>Çarpma, Bölme ya da Karışık sorular seçebilirsiniz. </li>" +
            "<li>Soruları cevaplamak için 10sn süre verilir ve bu süre her 5 doğru sonunda 1sn azalır.</li>" +
            "</ul>" +
            "<h3>Zamana Karşı Modu</h3>" +
            "<ul>" +
            "<li>Çarpma ve Bölmeden karışık sorular gelir.</li>" +
            "<li>Hedefiniz 60 sn içerisinde en çok soruyu doğru cevaplamaktır.</li>" +
            "<li>Her doğru için 10 puan alırsınız.</li>" +
            "<li>Yanlış cevaplarda sürenizden 5 sn düşülür.</li>" +
            "</ul>" +
            "<h3>Level Modu</h3>" +
            "<ul>" +
            "<li>Yanlış yapmadan 10 doğruya ulaştığınızda sonraki levele geçersiniz.</li>" +
            "<li>Başlangıçta 60 sn olan süre her level atladığınızda 1 sn azalır. 46. level de süre 15 sn ye düşer.</li>" +
            "<li>Sorular çarpma ve bölmeden karışık gelir.</li>" +
            "</ul>";

            // The template must contain this token; if it does not, the template is shown without
            // the mode descriptions.
            String finalHtml = htmlData.replace("%%SOLUTION_CONTENT%%", contentHtml);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setBackgroundColor(Color.TRANSPARENT);
            // The assets base URL lets relative references in the template resolve to files in the
            // assets folder.
            webView.loadDataWithBaseURL("file:///android_asset/", finalHtml, "text/html", "UTF-8", null);

        } catch (IOException e) {
            Log.e("WebView", "Yardım HTML'i yüklenirken hata oluştu", e);
            // Used when the template cannot be read, so the sheet still opens with a short notice.
            webView.loadData("Yardım içeriği görüntülenemedi.", "text/plain", "UTF-8");
        }

        closeButton.setOnClickListener(v -> bottomSheetDialog.dismiss());
        bottomSheetDialog.setContentView(layout);
        bottomSheetDialog.show();
    }

    @Override
    public void onDestroy() {
        // The ad is destroyed before super.onDestroy so its resources are released while the
        // activity is still valid.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
        // Cleared after super so that any pending network callback finds null and returns.
        binding = null;
    }
}
