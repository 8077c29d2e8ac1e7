/*
 * Shows the result of a random exam from intent extras: a percentage, three answer counts and an
 * elapsed time split into hours, minutes and seconds. On creation it asks for the in-app review
 * flow and preloads an interstitial under the gecis unit. It also loads a banner when noads is
 * "0". The finish button shows that interstitial and opens random only through its close callback.
 * The back key is disabled, so finishing is the way out offered here.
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
import com.cydarex.soru.R;
import com.cydarex.soru.Utils.ActivityTracker;
import com.cydarex.soru.Utils.AdManager;
import com.cydarex.soru.Utils.PreferencesManager;
import com.cydarex.soru.Utils.TypefaceManager;
import com.cydarex.soru.databinding.ActivityRndexamresultBinding;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class rndexamresult extends AppCompatActivity {

    private ActivityRndexamresultBinding binding;

    String cat;

    /**
     * Raw extras as received. ds supplies the percentage's numerator, ds, ys and bos together give
     * the total, and saniye is elapsed whole seconds.
     */
    String point;
    String saniyetxt;
    String ds;
    String ys;
    String bos;

    /**
     * Sum of the three counts, used as the percentage's divisor.
     */
    int toplam;

    private AdView mAdView;
    private ReviewManager reviewManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityRndexamresultBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        reviewManager = ReviewManagerFactory.create(this);
        // The review request is made each time this screen is created. Its result arrives
        // asynchronously and does not hold up the rest of onCreate.
        showRateApp();

        // The interstitial is requested up front under the same unit id that showAd uses when the
        // finish button is tapped.
        AdManager.getInstance().loadAd(this, getString(R.string.gecis));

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

        String noads = PreferencesManager.getPrefData(getApplicationContext(), "noads");
        if (noads.equals("0")) {
            mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.LARGE_BANNER);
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

        // Aktiviteyi başlatan Intent nesnesini al
        Intent intent = getIntent();

        // Bir verinin var olup olmadığını kontrol et ..
        if ( intent.hasExtra("saniye") && intent.hasExtra("ds") && intent.hasExtra("ys") && intent.hasExtra("bos") && intent.hasExtra("cat") && intent.hasExtra("point") ) {
            // Verileri al ..
            ds          = intent.getStringExtra("ds");
            ys          = intent.getStringExtra("ys");
            bos         = intent.getStringExtra("bos");
            cat         = intent.getStringExtra("cat");
            point       = intent.getStringExtra("point");
            saniyetxt   = intent.getStringExtra("saniye");

            // ds, ys and bos must hold decimal integers, because they are parsed outside any try
            // and anything else throws here. If any of the six extras is missing, the whole block
            // is skipped and the views keep their layout text.
            int dogrum  = Integer.parseInt(ds);
            int yanlism = Integer.parseInt(ys);
            int bosm    = Integer.parseInt(bos);

            toplam = (dogrum + yanlism + bosm);

            int per= 0;

            if(toplam > 0){
                // Integer percent, rounded down: counts 7, 2 and 1 give 700 / 10 = 70, while 2, 1
                // and 0 give 200 / 3 = 66. A total of 0 skips the division and shows 0.
                per   = ((dogrum * 100 )/ toplam);
            }


            // ekrana yaz ..
            binding.tvPoint.setText(String.valueOf(per));
            binding.dogru.setText(ds);
            binding.yanlis.setText(ys);
            binding.bosum.setText(bos);

            try{
                TimeZone tz = TimeZone.getTimeZone("UTC");
                SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
                df.setTimeZone(tz);
                // Seconds become a Date offset from the epoch, formatted in UTC so no time zone
                // shifts them: 3725 gives 01:02:05, split into 01, 02 and 05. HH wraps past 24
                // hours. A saniye that is not a number is swallowed by the catch, leaving the time
                // views unchanged.
                String formattedTime = df.format(new Date((Integer.parseInt(saniyetxt)) * 1000));
                String[] timeParts = formattedTime.split(":");
                binding.saat.setText(timeParts[0]);
                binding.dakika.setText(timeParts[1]);
                binding.saniye.setText(timeParts[2]);
            }catch(Exception e){

            }
        }

        binding.bitir.setOnClickListener(view -> {
            Intent result    = new Intent(rndexamresult.this, random.class);

            // Runs whenever AdManager calls it. The check stops random from being started by a
            // screen that is already finishing or destroyed.
            Runnable onAdClosed = () -> {
                if (!isFinishing() && !this.isDestroyed()) {
                    startActivity(result);
                    finish();
                }
            };

            AdManager.getInstance().showAd(this, getString(R.string.gecis), onAdClosed);

        });


        // Registered as an enabled callback with an empty body, so the back key has no effect on
        // this screen.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Geri tuşu devre dışı
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uygulama ön plana geldiğinde zaman damgasını güncelle
        ActivityTracker.updateLastActiveTimestamp(this);
    }

    public void showRateApp() {

        // Only a successful request launches the review flow; a failed one is ignored.
        Task<ReviewInfo> request = reviewManager.requestReviewFlow();
        request.addOnCompleteListener(task1 -> {
            if (task1.isSuccessful()) {
                // We can get the ReviewInfo
                // object
                ReviewInfo reviewInfo = task1.getResult();
                Task<Void> flow = reviewManager.launchReviewFlow(this, reviewInfo);
                flow.addOnCompleteListener(task -> {
                    // The flow is finished. The API
                    // doesn't indicate whether the
                    // user reviewed or not, or even
                    // whether the review dialog was
                    // shown.  Thus no matter the
                    // result, we continue our app
                    // flow.
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed before super, and binding is cleared afterwards so the views are
        // released.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
        binding = null;
    }

}
