/*
 * Lets the user pick a practice target in a three-column grid: tables x1 through x10 plus mixed
 * multiplication and mixed division. Each card starts the practice screen with the chosen number
 * as an int extra. Tables already completed, according to PreferencesManager, get a tick and a
 * different color. The cards are rebuilt in onResume, so finishing a table and coming back shows
 * its new state. The banner ad follows the same "noads" rule as the menu screen.
 */
package com.cydarex.soru.Activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.gridlayout.widget.GridLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.cydarex.soru.R;
import com.cydarex.soru.Utils.PreferencesManager;
import com.cydarex.soru.databinding.ActivityCarpimSayiSecimBinding;
import com.cydarex.soru.databinding.ItemCarpimSayiBinding;

public class CarpimSayiSecimActivity extends AppCompatActivity {

    private ActivityCarpimSayiSecimBinding binding;
    private AdView mAdView;
    /**
     * Set in onCreate before the first onResume, so it is ready when addChoiceButton inflates
     * cards.
     */
    private LayoutInflater inflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCarpimSayiSecimBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        inflater = LayoutInflater.from(this); // Inflater'ı başlat

        // Three columns hold the 12 cards in four full rows.
        binding.gridSayilar.setColumnCount(3);

        if (PreferencesManager.getPrefData(getApplicationContext(), "noads").equals("0")) {
            mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            mAdView.setAdUnitId(getString(R.string.banner));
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

    }
    

    // Bu metot, çarpım kartlarını dinamik olarak oluşturur.
    private void setupButtons() {
        // Runs on every resume; without clearing, each return would add another 12 cards.
        binding.gridSayilar.removeAllViews(); // Önceki butonları temizle

        // 1-10 arasındaki butonları oluştur
        for (int i = 1; i <= 10; i++) {
            addChoiceButton(i, "x" + i, R.drawable.bg_sayi_secim_card);
        }

        // The negative codes -1 and -2 mark the mixed modes; they are sent as the extra just like
        // a table number.
        addChoiceButton(-1, "Karma Çarpma", R.drawable.bg_karma_card);
        addChoiceButton(-2, "Karma Bölme", R.drawable.bg_karma_card);
    }

    /**
     * Inflates one card without attaching it, styles it by completion state, wires its click to
     * start practice, and adds it to the grid with equal-width parameters.
     */
    private void addChoiceButton(int number, String text, int backgroundRes) {
        // Adım 1: Yeni kartımızın tasarımını şişir (inflate).
        ItemCarpimSayiBinding cardBinding = ItemCarpimSayiBinding.inflate(inflater, binding.gridSayilar, false);

        // Adım 2: Kartın kök görünümünü (FrameLayout) al.
        FrameLayout cardView = cardBinding.getRoot();
        cardView.setBackgroundResource(backgroundRes); // Arka planı ata

        // Adım 3: Kartın içindeki TextView'a erişim sağla.
        TextView tvSayi = cardBinding.tvSayi;

        tvSayi.setText(text);

        // Only positive numbers are looked up, so the mixed cards always stay white. For example,
        // a completed 7 shows "✓ x7" in the opttrue color.
        if (number > 0 && PreferencesManager.isCarpimTamamlandi(this, number)) {
            // Eğer çarpım tamamlandıysa, tik işaretini ekle ve stillendirmeyi yap.
            tvSayi.setText("✓ " + text);
            tvSayi.setTextColor(ContextCompat.getColor(this, R.color.opttrue));
        } else {
            // Tamamlanmadıysa veya karma seçenekse standart stilini ayarla.
            tvSayi.setTextColor(Color.WHITE);
        }

        // Adım 4: Kartın kendisine bir tıklama olayı ata.
        cardView.setOnClickListener(v -> {
            Intent intent = new Intent(CarpimSayiSecimActivity.this, CarpimAlistirmaActivity.class);
            // The practice screen reads the choice from "secilen_sayi": 1–10 for a table, -1 or -2
            // for a mixed mode.
            intent.putExtra("secilen_sayi", number);
            startActivity(intent);
        });

        // Adım 5: Kartın GridLayout yerleşimini ayarla.
        GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                GridLayout.spec(GridLayout.UNDEFINED, GridLayout.FILL, 1f),
                GridLayout.spec(GridLayout.UNDEFINED, 1, 1f)
        );
        // Width 0 together with column weight 1 gives each card one third of the row; the height
        // is fixed by the dp70 dimension.
        params.width = 0;
        params.height = getResources().getDimensionPixelSize(R.dimen.dp70);
        cardView.setLayoutParams(params);

        // Adım 6: Oluşturulan kartı layout'a ekle.
        binding.gridSayilar.addView(cardView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The grid is built here rather than in onCreate, so completion ticks also update after
        // returning from practice.
        setupButtons(); // Tamamlanma durumlarını güncel göstermek için kartları yeniden oluştur
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
        // Cleared after super so the binding is not used once the activity is gone.
        binding = null;
    }

}
