/*
 * Shows the outcome of a finished written test: the elapsed time, the correct, wrong and blank
 * counts, and a score recomputed from those counts. onCreate runs everything in order: it inflates
 * the binding, asks for an in-app review, preloads an interstitial and shows a banner unless ads
 * are turned off. It then reads the results from the Intent, renders them and adds them to the
 * examcat totals for the test id. The back gesture is swallowed, so the finish button is the only
 * way out, and it leaves through an interstitial.
 */
package com.cydarex.soru.Activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.cydarex.soru.Dbmodels.examcat;
import com.cydarex.soru.R;
import com.cydarex.soru.Utils.AdManager;
import com.cydarex.soru.Utils.PreferencesManager;
import com.cydarex.soru.Utils.TypefaceManager;
import com.cydarex.soru.databinding.ActivityExamresultBinding;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class yaziliresult extends AppCompatActivity {
    /**
     * Copied from the Intent extras only when all required extras are present; ds, ys and bos must
     * hold decimal integers because they are parsed without a guard further down.
     */
    String ds,ys,bos,tid,point,saniyetxt,saniyetxt2;
    /**
     * Sum of correct, wrong and blank answers; it is both the score's denominator and the amount
     * added to the stored ts column.
     */
    int toplam;

    private ReviewManager reviewManager;
    private ActivityExamresultBinding binding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // View Binding'i en başta başlatıyoruz
        binding = ActivityExamresultBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The manager must exist before showRateApp runs, because that method uses it straight
        // away.
        reviewManager = ReviewManagerFactory.create(this);
        showRateApp();

        // Preloads the interstitial under the same unit id that the finish button later passes to
        // showAd.
        AdManager.getInstance().loadAd(this, getString(R.string.gecis));
        binding.sorularigor.setVisibility(View.GONE);
        binding.tvPoint.setTypeface(TypefaceManager.SemiBold(getApplicationContext()));
        binding.bitir.setTypeface(TypefaceManager.Light(getApplicationContext()), Typeface.BOLD);
        binding.txt1.setTypeface(TypefaceManager.Book(getApplicationContext()));
        binding.txt2.setTypeface(TypefaceManager.Book(getApplicationContext()));
        binding.txt3.setTypeface(TypefaceManager.Book(getApplicationContext()));
        binding.saniye.setTypeface(TypefaceManager.Medium(getApplicationContext()));
        binding.saat.setTypeface(TypefaceManager.Medium(getApplicationContext()));
        binding.dakika.setTypeface(TypefaceManager.Medium(getApplicationContext()));
        binding.dogru.setTypeface(TypefaceManager.Medium(getApplicationContext()));
        binding.yanlis.setTypeface(TypefaceManager.Medium(getApplicationContext()));
        binding.bosum.setTypeface(TypefaceManager.Medium(getApplicationContext()));

        // Reklamsız sürüm kontrolü ve Banner Reklam Yükleme
        if ((PreferencesManager.getPrefData(getApplicationContext(), "noads")).equals("0")) {
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.LARGE_BANNER);
            adView.setAdUnitId(getString(R.string.banner));
            binding.adView.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {
            binding.reklamtext.setVisibility(View.GONE);
            binding.adView.setVisibility(View.GONE);
        }

        // Intent'ten gelen verileri alma
        Intent intent = getIntent();

        // The extra named "saniye2" is not required here, so saniyetxt2 may be null; when any
        // required extra is missing, nothing is shown or saved.
        if (intent.hasExtra("saniye") && intent.hasExtra("ds") && intent.hasExtra("ys") && intent.hasExtra("bos") && intent.hasExtra("tid") && intent.hasExtra("point")) {
            ds = intent.getStringExtra("ds");
            ys = intent.getStringExtra("ys");
            bos = intent.getStringExtra("bos");
            tid = intent.getStringExtra("tid");
            point = intent.getStringExtra("point");
            saniyetxt = intent.getStringExtra("saniye");
            saniyetxt2 = intent.getStringExtra("saniye2");

            if (saniyetxt == null || saniyetxt.isEmpty()) {
                binding.saat.setText("00");
                binding.dakika.setText("00");
                binding.saniye.setText("00");
            } else {
                // The seconds become epoch milliseconds formatted in UTC, so the clock fields read
                // as a duration; for example, 3725 gives 01:02:05. Durations of a day or longer
                // wrap around, so 90000 gives 01:00:00.
                try {
                    // UTC zaman dilimini tanımla
                    TimeZone utc = TimeZone.getTimeZone("UTC");
                    // Saniyeyi tarih objesine dönüştür (milisaniye cinsinden olmalıdır)
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                    sdf.setTimeZone(utc); // Biçimlendiriciyi UTC'ye ayarla
                    // saniyetxt String'ini int tipine dönüştürürken hatayı önlemek için try-catch kullandık.
                    // Eğer sayı geçerli değilse, catch bloğuna düşeriz.
                    String formattedTime = sdf.format(new Date(Integer.parseInt(saniyetxt) * 1000)); // Milisaniyeye çevir

                    // Biçimlendirilmiş zamanı ayrıştırmak için ':' karakterine göre bölün
                    String[] timeParts = formattedTime.split(":");
                    // Saat, dakika ve saniye metinlerini güncelleyin
                    binding.saat.setText(timeParts[0]);
                    binding.dakika.setText(timeParts[1]);
                    binding.saniye.setText(timeParts[2]);
                } catch (NumberFormatException e) {
                    // Eğer saniyetxt sayıya dönüştürülemezse '00' ata
                    binding.saat.setText("00");
                    binding.dakika.setText("00");
                    binding.saniye.setText("00");
                }
            }

            // Sonuçları işleme ve gösterme

            int dogruValue = Integer.parseInt(ds);
            int yanlisValue = Integer.parseInt(ys);
            int bosValue = Integer.parseInt(bos);

            // Toplam soru hesaplaması (DS, YS, BOS toplamı)
            toplam = dogruValue + yanlisValue + bosValue;

            // Integer division truncates and zero questions give 0; for example, 7 correct out of
            // 9 gives 700 / 9 = 77.
            int pointValue = 0;
            if (toplam > 0) {
                pointValue = (dogruValue * 100) / toplam;
            }

            binding.tvPoint.setText(String.valueOf(pointValue));
            binding.dogru.setText(ds);
            binding.yanlis.setText(ys);
            binding.bosum.setText(bos);

            // Veritabanı İşlemleri (ExamCat)
            List<examcat> rows = examcat.find(examcat.class, "tid = ?", tid);
            if (rows.size() > 0) {
                // Adds this run to the running totals; for example, a stored ds of 10 with a new
                // ds of "3" becomes 13. The count strings are bound as query parameters.
                examcat.executeQuery("UPDATE examcat SET ts=ts+?, ds=ds+?, ys=ys+?, bos=bos+? WHERE tid=? ", String.valueOf(toplam), ds, ys, bos, tid);
            } else {
                examcat.executeQuery("INSERT INTO examcat (tid,ds,ys,bos,ts) VALUES (?,?,?,?,?);", tid, ds, ys, bos, String.valueOf(toplam));
            }

        }

        // Butonlar için Click Listener'lar
        binding.bitir.setOnClickListener(view -> {
            Intent menu = new Intent(yaziliresult.this, yazilicat.class);
            // Navigation is deferred to this callback, which is handed to the ad manager. The
            // liveness check stops startActivity and finish from running on an activity that has
            // already gone away while the ad was showing.
            Runnable adClosedAction = () -> {
                if (!isFinishing() && !isDestroyed()) {
                    startActivity(menu);
                    finish();
                }
            };

            AdManager.getInstance().showAd(yaziliresult.this, getString(R.string.gecis), adClosedAction);
        });

        // An enabled callback consumes every back press, so the system never pops this screen on
        // its own.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // HİÇBİR ŞEY YAPMA: Kullanıcının Android'in kendi gezinme metoduyla
                // "yazilicat"a geri dönmesini engeller.
            }
        });
    }

    /**
     * Asks Play for review info asynchronously and launches the review flow only if that request
     * succeeds. A failed request ends silently, and nothing here depends on whether the user left
     * a review.
     */
    public void showRateApp() {
        Task<ReviewInfo> request = reviewManager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // Başarılıysa, inceleme akışını başlat
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = reviewManager.launchReviewFlow(this, reviewInfo);

                // Akış tamamlandığında yapılacaklar (isteğe bağlı)
                flow.addOnCompleteListener(flowTask -> {

                });

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // View Binding kullandığımız için referansı temizliyoruz
        binding = null;
    }
}
