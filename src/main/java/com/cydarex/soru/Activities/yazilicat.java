/*
 * Checks the stored class level first and sends the user to splash if it is missing or invalid,
 * before any ad or card is set up. Otherwise it fills up to eight fixed card slots from SUBJECTS,
 * getting each card's text from name and its picture from image, both chosen by level. The
 * remaining public methods are layout click handlers for the bottom bar and back.
 */
package com.cydarex.soru.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.cydarex.soru.R;
import com.cydarex.soru.Utils.PreferencesManager;
import com.cydarex.soru.databinding.ActivityYazilicatBinding;

/**
 * The written-exam subject menu: one card per subject that yazililar knows by its "gorsel" key.
 * A card opens yazililar with the subject's code ("ders") and that key ("gorsel"); the cards
 * left over are hidden.
 */
public class yazilicat extends AppCompatActivity {
    /** The subjects' codes, each also the "gorsel" key yazililar shows it by. */
    private static final String[] SUBJECTS = {"math", "turkce", "fen", "sosyal", "din", "ing"};

    private ActivityYazilicatBinding binding;
    /**
     * Null when ads are off or when onCreate returned early, so onDestroy checks it.
     */
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityYazilicatBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle("Yazılı Hazırlık");

        // As in yazililar, a missing or non-numeric class level sends the user back to splash.
        int appsinif = 0;
        try {
            appsinif = Integer.parseInt(PreferencesManager.getPrefData(getApplicationContext(), "sinif"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Zero and negative levels are also redirected. For example, "" fails to parse and stays
        // 0, and "-1" parses but fails this check.
        if (appsinif <= 0) {
            SpannableStringBuilder ssb = new SpannableStringBuilder("Sınıf Seviyesi Seçmelisiniz.");
            // getDimension returns pixels, so the text's scale factor depends on the device's
            // screen density.
            ssb.setSpan(new RelativeSizeSpan(getResources().getDimension(R.dimen.dp1)), 0, ssb.length(), 0);
            Toast.makeText(this, ssb, Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, splash.class));
            // finish plus return stops the rest of onCreate, so no banner or cards are built.
            finish();
            return;
        }

        // Unlike the other screens, nothing is hidden when ads are off; the empty container simply
        // stays in the layout.
        if (PreferencesManager.getPrefData(getApplicationContext(), "noads").equals("0")) {
            mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.LARGE_BANNER);
            mAdView.setAdUnitId(getString(R.string.banner));
            binding.adView.addView(mAdView);
            mAdView.loadAd(new AdRequest.Builder().build());
        }

        // The three arrays are index-aligned: slot i is card l(i+1) together with its d and g
        // views.
        LinearLayout[] cards = {binding.l1, binding.l2, binding.l3, binding.l4, binding.l5, binding.l6, binding.l7, binding.l8};
        TextView[] names = {binding.d1, binding.d2, binding.d3, binding.d4, binding.d5, binding.d6, binding.d7, binding.d8};
        ImageView[] images = {binding.g1, binding.g2, binding.g3, binding.g4, binding.g5, binding.g6, binding.g7, binding.g8};
        for (int i = 0; i < cards.length; i++) {
            // Six subjects fill slots 0 to 5, and slots 6 and 7 (l7, l8) are hidden. Each code
            // added to SUBJECTS shows one more slot, up to eight.
            if (i >= SUBJECTS.length) {
                cards[i].setVisibility(View.GONE);
                continue;
            }
            // A local copy per iteration, so each listener captures its own subject.
            String subject = SUBJECTS[i];
            names[i].setText(name(subject, appsinif));
            images[i].setImageResource(image(subject, appsinif));
            cards[i].setOnClickListener(v -> {
                Intent intent = new Intent(this, yazililar.class);
                intent.putExtra("ders", subject);
                intent.putExtra("gorsel", subject);
                startActivity(intent);
            });
        }
    }

    /** The subject's name, with the class-level names yazililar gives "sosyal". */
    private static String name(String subject, int sinif) {
        switch (subject) {
            case "math":
                return "Matematik";
            case "turkce":
                return "Türkçe";
            case "fen":
                return "Fen Bilimleri";
            case "sosyal":
                // Levels 1 and 2 give Hayat Bilgisi, level 7 gives İnkılap Tarihi, and every other
                // level gives Sosyal Bilgiler. For example, level 4 gives Sosyal Bilgiler.
                return sinif == 1 || sinif == 2 ? "Hayat Bilgisi" : sinif == 7 ? "İnkılap Tarihi" : "Sosyal Bilgiler";
            case "din":
                return "Din Kültürü";
            // Any code not listed above, which in SUBJECTS is only "ing", falls through to
            // English.
            default:
                return "İngilizce";
        }
    }

    /**
     * The drawable for a subject card. Only "sosyal" depends on level: level 7 uses inkilap, to
     * match the name that name() gives it.
     */
    private static int image(String subject, int sinif) {
        switch (subject) {
            case "math":
                return R.drawable.math;
            case "turkce":
                return R.drawable.turkce;
            case "fen":
                return R.drawable.fen;
            case "sosyal":
                return sinif == 7 ? R.drawable.inkilap : R.drawable.sosyal;
            case "din":
                return R.drawable.din;
            default:
                return R.drawable.ing;
        }
    }

    public void gohome(View view) {
        startActivity(new Intent(this, MainActivity.class));
    }

    public void gotestler(View view) {
        startActivity(new Intent(this, categories.class));
    }

    public void goistatistik(View view) {
        Intent intent = new Intent(this, istatistik.class);
        intent.putExtra("link", "1");
        startActivity(intent);
    }

    public void gopuanver(View view) {
        // Builds the store page address from the package name and hands it to whichever app
        // handles the view action.
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    public void goback(View view) {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Null when ads are off or when onCreate returned early because of a missing level.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }
}
