/*
 * Lists four written-exam sets for one subject, showing each set's stored counts and a percentage
 * score. onCreate first checks the "sinif" preference and sends the user to splash if it is not a
 * positive number. Next it adds a banner ad when "noads" is "0", shows a one-time info dialog, and
 * then loads examcat records whose tid is "y" + ders + 1 to 4 into four rows of views. The
 * "gorsel" extra picks the title and icons, and for "sosyal" the choice also depends on the grade.
 * go1 to go4 open yaziliexam for one set, and the other handlers move to other screens.
 */
package com.cydarex.soru.Activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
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
import com.cydarex.soru.Dbmodels.examcat;
import com.cydarex.soru.R;
import com.cydarex.soru.Utils.PreferencesManager;

import java.util.List;
import java.util.Objects;

/**
 * The public void methods that take a View match the signature android:onClick needs for layout
 * click handlers.
 */
public class yazililar extends AppCompatActivity {
    ImageView g1, g2, g3, g4;
    /**
     * Each set row uses four text views: the first gets getTs, the next getDs, then getYs, then
     * the computed percentage.
     */
    TextView y1soru, y2dogru, y3yanlis, y5puan,
            y6soru, y7dogru, y8yanlis, y10puan,
            y11soru, y12dogru, y13yanlis, y15puan,
            y16soru, y17dogru, y18yanlis, y20puan;
    /**
     * Both come from intent extras in onCreate; ders is reused later by go1 to go4 to build the
     * set-specific extra.
     */
    String ders, gorsel;
    private SharedPreferences prefs;
    /**
     * Mirrors the stored "isFirstRun" flag; it is only meaningful during onCreate.
     */
    private boolean isFirstRun = true;
    private AdView mAdView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yazililar);
        setTitle("Yazılı Hazırlık");
        // Starts at 0 so a missing, empty or unparsable preference falls into the redirect below.
        int appsinif = 0;
        try {
            String sinifStr = PreferencesManager.getPrefData(getApplicationContext(), "sinif");
            if (sinifStr != null && !sinifStr.isEmpty()) {
                appsinif = Integer.parseInt(sinifStr);
            }
        } catch (NumberFormatException e) {
            // A parse failure leaves appsinif at 0, so "abc" is treated the same as no grade.
            e.printStackTrace();
        }
        // Zero or negative values both count as no grade chosen; for example "" gives 0 and
        // redirects to splash.
        if (appsinif<=0) {
            Intent intent = new Intent(this, splash.class);
            SpannableStringBuilder ssb = new SpannableStringBuilder("Sınıf Seviyesi Seçmelisiniz.");
            // The size span covers the whole message, from index 0 to its length.
            ssb.setSpan(new RelativeSizeSpan(getResources().getDimension(R.dimen.dp1)), 0, "Sınıf Seviyesi Seçmelisiniz.".length(), 0);
            Toast.makeText(this, ssb, Toast.LENGTH_SHORT).show();
            startActivity(intent);
            finish();
            // The return stops the rest of onCreate from finding views and querying records on an
            // activity that is already finishing.
            return;
        }
        // Only the exact value "0" shows the banner; any other stored value, such as "1", skips
        // it.
        if (PreferencesManager.getPrefData(getApplicationContext(), "noads").equals("0")) {
            mAdView = new AdView(this);
            // The AdView is created in code and placed into the layout's adView LinearLayout
            // container.
            mAdView.setAdSize(AdSize.LARGE_BANNER);
            mAdView.setAdUnitId(getString(R.string.banner));
            AdRequest adRequest = new AdRequest.Builder().build();
            if (mAdView.getAdSize() != null || mAdView.getAdUnitId() != null) {
                mAdView.loadAd(adRequest);
            }
            LinearLayout adLayout = findViewById(R.id.adView);
            adLayout.addView(mAdView);
        }
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The default of true means the info dialog is shown when the key has never been written.
        isFirstRun = prefs.getBoolean("isFirstRun", true);
        if(isFirstRun) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle("Bilgilendirme Mesajı:");
            dialog.setMessage("* Yazılıya her girişinizde sorular değişir.\n" +
                            "* Sorular kazanımlara uygun olarak rastgele sorulur.\n" +
                            "* Sorular ağırlıklı olarak son konulardan seçilir.");
            AlertDialog alertDialog = dialog.create();
            alertDialog.show();
        }
        isFirstRun = false;
        // The flag is written as false right after the check whether or not the dialog was shown,
        // so the dialog appears once until preferences are cleared; commit writes synchronously.
        prefs.edit().putBoolean("isFirstRun",isFirstRun).commit();
        Intent intent = getIntent();
        gorsel = intent.getStringExtra("gorsel");
        ders = intent.getStringExtra("ders");
        g1 = findViewById(R.id.g1);
        g2 = findViewById(R.id.g2);
        g3 = findViewById(R.id.g3);
        g4 = findViewById(R.id.g4);
        y1soru = findViewById(R.id.y1soru);
        y6soru = findViewById(R.id.y6soru);
        y11soru = findViewById(R.id.y11soru);
        y16soru = findViewById(R.id.y16soru);
        y2dogru = findViewById(R.id.y2dogru);
        y7dogru = findViewById(R.id.y7dogru);
        y12dogru = findViewById(R.id.y12dogru);
        y17dogru = findViewById(R.id.y17dogru);
        y3yanlis = findViewById(R.id.y3yanlis);
        y8yanlis = findViewById(R.id.y8yanlis);
        y13yanlis = findViewById(R.id.y13yanlis);
        y18yanlis = findViewById(R.id.y18yanlis);
        y5puan = findViewById(R.id.y5puan);
        y10puan = findViewById(R.id.y10puan);
        y15puan = findViewById(R.id.y15puan);
        y20puan = findViewById(R.id.y20puan);
        // The tid is "y" + ders + set number; for example a ders extra of "5" queries "y51" here.
        // The extra is read again rather than using the ders field, but the value is the same.
        List<examcat> examcat_list0 = examcat.find(examcat.class,
                "tid = ?", "y" + intent.getStringExtra("ders") + "1");
        // Only the first matching record is used if more than one exists.
        if (examcat_list0.size() > 0) {
            examcat examcats = examcat_list0.get(0);
            String totalsf = examcats.getTs();
            String dogrusf = examcats.getDs();
            int totalsi = Integer.parseInt(totalsf);
            int dogrusi = Integer.parseInt(dogrusf);
            // Integer division truncates: 7 correct out of 9 gives 700 / 9 = 77. A total of 0
            // shows 0 instead of dividing by zero.
            int sonuc = totalsi > 0 ? (dogrusi * 100) / totalsi : 0;
            String sonuc2 = String.valueOf(sonuc);
            // The raw stored strings are shown, not the parsed ints, so formatting is kept as
            // stored.
            y1soru.setText(examcats.getTs());
            y2dogru.setText(examcats.getDs());
            y3yanlis.setText(examcats.getYs());
            y5puan.setText(sonuc2);
        } else {
            // With no record for a set, the row shows zeros rather than staying empty.
            y1soru.setText("0");
            y2dogru.setText("0");
            y3yanlis.setText("0");
            y5puan.setText("0");
        }
        // Set 2 repeats the set 1 logic with tid suffix "2" and the second row of views.
        List<examcat> examcat_list1 = examcat.find(examcat.class,
                "tid = ?", "y" + intent.getStringExtra("ders") + "2");
        if (examcat_list1.size() > 0) {
            examcat examcats = examcat_list1.get(0);
            String totalsf = examcats.getTs();
            String dogrusf = examcats.getDs();
            int totalsi = Integer.parseInt(totalsf);
            int dogrusi = Integer.parseInt(dogrusf);
            int sonuc = totalsi > 0 ? (dogrusi * 100) / totalsi : 0;
            String sonuc2 = String.valueOf(sonuc);
            y6soru.setText(examcats.getTs());
            y7dogru.setText(examcats.getDs());
            y8yanlis.setText(examcats.getYs());
            y10puan.setText(sonuc2);
        } else {
            y6soru.setText("0");
            y7dogru.setText("0");
            y8yanlis.setText("0");
            y10puan.setText("0");
        }
        // Set 3 repeats the same logic with suffix "3".
        List<examcat> examcat_list2 = examcat.find(examcat.class,
                "tid = ?", "y" + intent.getStringExtra("ders") + "3");
        if (examcat_list2.size() > 0) {
            examcat examcats = examcat_list2.get(0);
            String totalsf = examcats.getTs();
            String dogrusf = examcats.getDs();
            int totalsi = Integer.parseInt(totalsf);
            int dogrusi = Integer.parseInt(dogrusf);
            int sonuc = totalsi > 0 ? (dogrusi * 100) / totalsi : 0;
            String sonuc2 = String.valueOf(sonuc);
            y11soru.setText(examcats.getTs());
            y12dogru.setText(examcats.getDs());
            y13yanlis.setText(examcats.getYs());
            y15puan.setText(sonuc2);
        } else {
            y11soru.setText("0");
            y12dogru.setText("0");
            y13yanlis.setText("0");
            y15puan.setText("0");
        }
        // Set 4 repeats the same logic with suffix "4"; each block is independent, so one missing
        // set does not affect the others.
        List<examcat> examcat_list3 = examcat.find(examcat.class,
                "tid = ?", "y" + intent.getStringExtra("ders") + "4");
        if (examcat_list3.size() > 0) {
            examcat examcats = examcat_list3.get(0);
            String totalsf = examcats.getTs();
            String dogrusf = examcats.getDs();
            int totalsi = Integer.parseInt(totalsf);
            int dogrusi = Integer.parseInt(dogrusf);
            int sonuc = totalsi > 0 ? (dogrusi * 100) / totalsi : 0;
            String sonuc2 = String.valueOf(sonuc);
            y16soru.setText(examcats.getTs());
            y17dogru.setText(examcats.getDs());
            y18yanlis.setText(examcats.getYs());
            y20puan.setText(sonuc2);
        } else {
            y16soru.setText("0");
            y17dogru.setText("0");
            y18yanlis.setText("0");
            y20puan.setText("0");
        }
        // Objects.equals tolerates a null gorsel; null or unmatched values keep the title set
        // earlier and the icons from the layout.
        if (Objects.equals(gorsel, "math")) {
            setTitle("Matematik Yazılıları");
            g1.setImageResource(R.drawable.math);
            g2.setImageResource(R.drawable.math);
            g3.setImageResource(R.drawable.math);
            g4.setImageResource(R.drawable.math);
        } else if (Objects.equals(gorsel, "turkce")) {
            setTitle("Türkçe Yazılıları");
            g1.setImageResource(R.drawable.turkce);
            g2.setImageResource(R.drawable.turkce);
            g3.setImageResource(R.drawable.turkce);
            g4.setImageResource(R.drawable.turkce);
        } else if (Objects.equals(gorsel, "fen")) {
            setTitle("Fen Bilimleri Yazılıları");
            g1.setImageResource(R.drawable.fen);
            g2.setImageResource(R.drawable.fen);
            g3.setImageResource(R.drawable.fen);
            g4.setImageResource(R.drawable.fen);
        } else if (Objects.equals(gorsel, "sosyal")) {
            // For "sosyal", grades 1 and 2 get one title, grade 7 gets the inkilap icon and title,
            // and every other grade gets the default social title.
            if (appsinif == 1 || appsinif == 2) {
                setTitle("Hayat Bilgisi Yazılıları");
                g1.setImageResource(R.drawable.sosyal);
                g2.setImageResource(R.drawable.sosyal);
                g3.setImageResource(R.drawable.sosyal);
                g4.setImageResource(R.drawable.sosyal);
            } else if(appsinif == 7) {
                setTitle("İnkılap Tarihi Yazılıları");
                g1.setImageResource(R.drawable.inkilap);
                g2.setImageResource(R.drawable.inkilap);
                g3.setImageResource(R.drawable.inkilap);
                g4.setImageResource(R.drawable.inkilap);
            } else {
                setTitle("Sosyal Bilgiler Yazılıları");
                g1.setImageResource(R.drawable.sosyal);
                g2.setImageResource(R.drawable.sosyal);
                g3.setImageResource(R.drawable.sosyal);
                g4.setImageResource(R.drawable.sosyal);
            }
        } else if (Objects.equals(gorsel, "din")) {
            setTitle("Din Kültürü Yazılıları");
            g1.setImageResource(R.drawable.din);
            g2.setImageResource(R.drawable.din);
            g3.setImageResource(R.drawable.din);
            g4.setImageResource(R.drawable.din);
        } else if (Objects.equals(gorsel, "ing")) {
            setTitle("İngilizce Yazılıları");
            g1.setImageResource(R.drawable.ing);
            g2.setImageResource(R.drawable.ing);
            g3.setImageResource(R.drawable.ing);
            g4.setImageResource(R.drawable.ing);
        }
    }

    /**
     * The set number is appended to ders, so a ders of "5" sends "51"; all four go methods send
     * the same id of "1".
     */
    public void go1(View v) {
        Intent intent = new Intent(this, yaziliexam.class);
        intent.putExtra("ders", ders + "1");
        intent.putExtra("id", "1");
        startActivity(intent);
    }

    public void go2(View v) {
        Intent intent = new Intent(this, yaziliexam.class);
        intent.putExtra("ders", ders + "2");
        intent.putExtra("id", "1");
        startActivity(intent);
    }

    public void go3(View v) {
        Intent intent = new Intent(this, yaziliexam.class);
        intent.putExtra("ders", ders + "3");
        intent.putExtra("id", "1");
        startActivity(intent);
    }

    public void go4(View v) {
        Intent intent = new Intent(this, yaziliexam.class);
        intent.putExtra("ders", ders + "4");
        intent.putExtra("id", "1");
        startActivity(intent);
    }

    public void gohome(View view) {
        // MainActivity is started without finishing this screen, so this screen stays on the back
        // stack.
        startActivity(new Intent(this, MainActivity.class));
    }

    public void gotestler(View view) {
        startActivity(new Intent(this, categories.class));
    }

    public void goistatistik(View view) {
        Intent intent = new Intent(this, istatistik.class);
        // The "link" extra is always "1" from this screen.
        intent.putExtra("link", "1");
        startActivity(intent);
    }

    public void gopuanver(View view) {
        // The store page is opened by ACTION_VIEW on the web URL built from this app's package
        // name.
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    public void goback(View view) {
        // The button shares the system back behaviour, so it closes this screen.
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // mAdView is null when ads were skipped or onCreate redirected early, so only a created
        // banner is destroyed.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Only delegates to the default back handling.
        super.onBackPressed();
    }

}
