/*
 * Shows the flashcard hub screen and sends the user to one of three card screens. When the stored
 * "noads" preference equals "0", a large banner is built in code and loaded into the layout's ad
 * container; any other value hides that container and its label. The back button and the system
 * back action both just finish the activity. The help button opens a bottom sheet whose WebView
 * shows an HTML template from assets, with its placeholder replaced by a fixed three-item list; if
 * the asset can't be read, a plain-text message is shown instead.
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

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.cydarex.soru.R;
import com.cydarex.soru.Utils.PreferencesManager;
import com.cydarex.soru.databinding.ActivityBilgiKartiAnaBinding;
import com.cydarex.soru.databinding.DialogHelpBottomsheetBinding;

import java.io.IOException;
import java.io.InputStream;

public class BilgiKartiAnaActivity extends AppCompatActivity {

    private ActivityBilgiKartiAnaBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBilgiKartiAnaBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // --- REKLAM YÜKLEME BAŞLANGICI ---
        if (PreferencesManager.getPrefData(getApplicationContext(), "noads").equals("0")) {
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.LARGE_BANNER);
            adView.setAdUnitId(getString(R.string.banner));
            // The ad is only attached and requested when the layout provides an adView container.
            if (binding.adView != null) {
                binding.adView.addView(adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            }
        } else {
            binding.reklamtext.setVisibility(View.GONE);
            binding.adView.setVisibility(View.GONE);
        }
        // 1. Geri Butonu Dinleyicisi
        binding.btnBack.setOnClickListener(v -> finish());

        // 2. Yardım Butonu Dinleyicisi
        binding.btnHelp.setOnClickListener(this::showHelpDialog);

        // 3. Kart Dinleyicileri
        binding.cardHazirKartlar.setOnClickListener(v -> {
            // "Hazır Bilgi Kartları" listesine git
            Intent intent = new Intent(this, BilgiKartiListActivity.class);
            startActivity(intent);
        });

        binding.cardBenimEklediklerim.setOnClickListener(v -> {
            // "Benim Eklediklerim" ekranına git
             Intent intent = new Intent(this, BilgiKullaniciDesteleriActivity.class);
             startActivity(intent);
        });

        binding.cardFavoriKartlarim.setOnClickListener(v -> {
            // "Favori Kartlarım" ekranına git

             Intent intent = new Intent(this, BilgiFavoriKartlarActivity.class);
            startActivity(intent);
        });

        // Modern geri tuşu dinleyicisi
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Geri tuşu bu ekranı kapatır.
                finish();
            }
        });
    }

    /**
     * Kullanıcı "Yardım" butonuna basınca alttan bir panel (BottomSheet) açar.
     * @param view Tıklanan butonun görünümü.
     */

    public void showHelpDialog(View view) {
        // Public with a View parameter so that it fits View.OnClickListener and can be passed as
        // this::showHelpDialog.
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        DialogHelpBottomsheetBinding bottomSheetBinding = DialogHelpBottomsheetBinding.inflate(LayoutInflater.from(this));
        LinearLayout bottomSheetView = bottomSheetBinding.getRoot();
        bottomSheetBinding.helpTitle.setText("\ud83d\udcda\ufe0f Bilgi Kartları");
        WebView webView = bottomSheetBinding.webviewHelpContent;
        Button closeButton = bottomSheetBinding.closeButton;
        try {
            // 1. Şablon HTML dosyasını 'assets' klasöründen oku.
            InputStream is = getAssets().open("solution_template.html");
            // The buffer is sized from available() and filled by a single read(). new
            // String(buffer) then decodes the bytes with the platform default charset.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String htmlTemplate = new String(buffer);

            // 2. Kendi 3 maddelik metnini oluştur.
            // Önemli: Listeleri ve vurguları HTML etiketleri (<ul>, <li>, <b>) ile belirtiyoruz.
            String helpText = "<ul>" +
                    "<li><b>Hazır Kartlar:</b> Uzmanlarımız tarafından hazırlanmış, konuları hızlıca tekrar etmeniz için tasarlanmış soru-cevap formatında kartlardır. Kartları çevirerek konuları pekiştirebilirsiniz.</li>" +
                    "<li><b>Benim Eklediklerim:</b> Sınırsız sayıda kendi bilgi kartı destelerinizi oluşturabilirsiniz. Bu destelerinize kart eklemek <b>1 elmas</b>, kartlarınıza görsel eklemek ise yine <b>1 elmas</b> maliyetindedir. İster önlü arkalı kartlar (flashcard) oluşturarak konuları pekiştirin, isterseniz de önemli bilgileri not defteri formatında kaydedin.</li>" +
                    "<li><b>Favori Kartlarım:</b> Hem hazır kartlardan hem de kendi eklediğiniz kartlardan beğendiklerinizi favorilerinize ekleyerek daha sonra kolayca erişebilirsiniz. Önemli gördüğünüz veya tekrar etmek istediğiniz kartları burada toplayabilirsiniz.</li>" +
                    "</ul>";
            // 3. Şablonun içindeki yer tutucuyu kendi metninle değiştir.
            String finalHtml = htmlTemplate.replace("%%SOLUTION_CONTENT%%", helpText);

            // 4. WebView'ı ayarla ve hazırladığımız HTML'i yükle.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setBackgroundColor(Color.TRANSPARENT); // Arka planı şeffaf yaparak kartın rengi görünsün.
            webView.loadDataWithBaseURL("file:///android_asset/", finalHtml, "text/html", "UTF-8", null);

        } catch (IOException e) {
            // Eğer şablon dosyası okunamazsa, basit bir hata mesajı göster.
            Log.e("WebView", "Yardım HTML'i yüklenirken hata oluştu", e);
            // This only runs when opening or reading the template throws IOException. The sheet
            // still opens, with this text in place of the help list.
            webView.loadData("Yardım içeriği görüntülenemedi.", "text/plain", "UTF-8");
        }

        // The lambda captures the dialog created above, so each opening of the sheet gets its own
        // close handler.
        closeButton.setOnClickListener(v -> bottomSheetDialog.dismiss());

        // The content view is set after the WebView and close button are prepared, and show()
        // comes last.
        bottomSheetDialog.setContentView(bottomSheetView);
        bottomSheetDialog.show();
    }
}
