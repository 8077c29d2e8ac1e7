/*
 * Shows the result of a finished exam from intent extras: the duration as hours, minutes and
 * seconds, a percentage score and the three counts. On first display it writes the counts for tid
 * into examcat and calls sendpoint. sendpoint uploads every tmpques answer, and its response adds
 * the counts to two more examcat rows, "ders" and "unite". Both buttons show the "gecis"
 * interstitial before leaving, while the back press is consumed. Each creation also asks the Play
 * in-app review API to show its flow.
 */
package com.cydarex.soru.Activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.cydarex.soru.Dbmodels.examcat;
import com.cydarex.soru.Dbmodels.tmpques;
import com.cydarex.soru.R;
import com.cydarex.soru.Utils.ActivityTracker;
import com.cydarex.soru.Utils.AdManager;
import com.cydarex.soru.Utils.App;
import com.cydarex.soru.Utils.PreferencesManager;
import com.cydarex.soru.Utils.TypefaceManager;
import com.cydarex.soru.Utils.URLGenerate;
import com.cydarex.soru.databinding.ActivityExamresultBinding;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class examresult extends AppCompatActivity {

    private ActivityExamresultBinding binding;
    /**
     * All of these strings come from intent extras. toplam is their numeric sum and is read later
     * by sendpoint for the URL and the increments.
     */
    String ds,ys,bos,tid,point,saniyetxt;
    int toplam;
    private AdView mAdView;
    private ReviewManager reviewManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityExamresultBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // reviewManager must be assigned before showRateApp, which uses it right away.
        reviewManager = ReviewManagerFactory.create(examresult.this);

        showRateApp();

        // Load ads using AdManager
        AdManager.getInstance().loadAd(this, getString(R.string.gecis));

        // Setup typography - Use direct references from binding
        binding.tvPoint.setTypeface(TypefaceManager.SemiBold(getApplicationContext()));
        binding.bitir.setTypeface(TypefaceManager.Light(getApplicationContext()),Typeface.BOLD);
        binding.sorularigor.setTypeface(TypefaceManager.Light(getApplicationContext()),Typeface.BOLD);
        binding.txt1.setTypeface(TypefaceManager.Book(getApplicationContext()));
        binding.txt2.setTypeface(TypefaceManager.Book(getApplicationContext()));
        binding.txt3.setTypeface(TypefaceManager.Book(getApplicationContext()));
        binding.saniye.setTypeface(TypefaceManager.Medium(getApplicationContext()));
        binding.saat.setTypeface(TypefaceManager.Medium(getApplicationContext()));
        binding.dakika.setTypeface(TypefaceManager.Medium(getApplicationContext()));
        binding.dogru.setTypeface(TypefaceManager.Medium(getApplicationContext()));
        binding.yanlis.setTypeface(TypefaceManager.Medium(getApplicationContext()));
        binding.bosum.setTypeface(TypefaceManager.Medium(getApplicationContext()));

        // Setup banner ad
        if(PreferencesManager.getPrefData(getApplicationContext(), "noads").equals("0")){
            mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            mAdView.setAdUnitId(getString(R.string.banner));

            if (binding.adView != null) {
                binding.adView.addView(mAdView);

                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            }
        }else{
            binding.reklamtext.setVisibility(View.GONE);
            binding.adView.setVisibility(View.GONE);
        }

        // Process intent data
        Intent prevIntent = getIntent();
        // All six extras are required. If any is missing, the views keep their layout values and
        // the fields stay null.
        if (prevIntent.hasExtra("saniye") && prevIntent.hasExtra("ds") && prevIntent.hasExtra("ys")
                && prevIntent.hasExtra("bos") && prevIntent.hasExtra("tid") && prevIntent.hasExtra("point")) {

            ds = prevIntent.getStringExtra("ds");
            ys = prevIntent.getStringExtra("ys");
            bos = prevIntent.getStringExtra("bos");
            tid = prevIntent.getStringExtra("tid");
            point = prevIntent.getStringExtra("point");
            saniyetxt = prevIntent.getStringExtra("saniye");

            try {
                // Formatting the duration as a UTC epoch time keeps the device time zone from
                // shifting the hours. For example, 3725 seconds is 3,725,000 ms and gives
                // "01:02:05". HH is hour of day, so 90000 seconds shows as 01:00:00.
                TimeZone tz = TimeZone.getTimeZone("UTC");
                SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
                df.setTimeZone(tz);

                // The seconds are multiplied by 1000 in int, which stays exact up to 2147483
                // seconds.
                String time = df.format(new Date(Integer.parseInt(saniyetxt) * 1000));
                String[] son = time.split(":");

                binding.saat.setText(son[0]);
                binding.dakika.setText(son[1]);
                binding.saniye.setText(son[2]);
            } catch (Exception e) {
                // Invalid duration leaves the time fields unchanged
            }

            // These parses sit outside any try, so a non-numeric count throws here.
            int dogru = Integer.parseInt(ds);
            int yanlis = Integer.parseInt(ys);
            int bossum = Integer.parseInt(bos);

            toplam = dogru + yanlis + bossum;
            int dogrularpoint = 0;
            // Guards the division when all counts are zero. Integer division truncates, so 7 of 9
            // gives 700/9 = 77.
            if (toplam > 0) {
                dogrularpoint = (dogru * 100) / toplam;
            }

            binding.tvPoint.setText(String.valueOf(dogrularpoint));
            binding.dogru.setText(ds);
            binding.yanlis.setText(ys);
            binding.bosum.setText(bos);

            // A duration of "0" skips both the upload and the local save, and so do a recreation
            // (a saved state) and a return from listquestions (gizle "evet"), whose result was
            // already counted.
            if (savedInstanceState == null && saniyetxt != null && !saniyetxt.equals("0") && !"evet".equals(prevIntent.getStringExtra("gizle"))) {
                // sendpoint reads toplam, ds, ys, bos and tid, so it must run after they are set
                // above.
                sendpoint();

                // The tid row is overwritten with this attempt's counts rather than added to, and
                // ts receives toplam. A missing row is inserted.
                List<examcat> results = examcat.find(examcat.class, "tid = ?", tid);
                if (results.size() > 0) {
                    examcat.executeQuery("UPDATE examcat SET ts=?, ds=?, ys=?, bos=? WHERE tid=? ", String.valueOf(toplam), ds, ys, bos, tid);
                } else {
                    examcat.executeQuery("INSERT INTO examcat (tid,ds,ys,bos,ts) VALUES (?,?,?,?,?);", tid, ds, ys, bos, String.valueOf(toplam));
                }
            }
        }

        // Opens a top-level categories screen, since no extras are passed. This screen finishes
        // only after the ad callback.
        binding.bitir.setOnClickListener(v -> {
            Intent i = new Intent(examresult.this, categories.class);

            Runnable onAdFinished = () -> {
                if (!isFinishing() && !isDestroyed()) {
                    startActivity(i);
                    finish();
                }
            };

            AdManager.getInstance().showAd(this, getString(R.string.gecis), onAdFinished);
        });

        // Passes the same values on so listquestions can return here with them.
        binding.sorularigor.setOnClickListener(v -> {
            Intent i = new Intent(examresult.this, listquestions.class);
            i.putExtra("ds", String.valueOf(ds));
            i.putExtra("ys", String.valueOf(ys));
            i.putExtra("bos", String.valueOf(bos));
            i.putExtra("tid", tid);
            i.putExtra("point", point);
            i.putExtra("saniye", saniyetxt);

            Runnable onAdFinished = () -> {
                if (!isFinishing() && !isDestroyed()) {
                    startActivity(i);
                    finish();
                }
            };

            AdManager.getInstance().showAd(this, getString(R.string.gecis), onAdFinished);
        });

        // Disable the back button by consuming the back press event
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Update the last active timestamp when returning to the app
        ActivityTracker.updateLastActiveTimestamp(this);
    }

    /**
     * requestReviewFlow runs asynchronously, and the flow is launched only if that request
     * succeeds. Failures are silent, and the Play review API decides whether a dialog actually
     * appears.
     */
    public void showRateApp(){
        // In-App Review API
        Task<ReviewInfo> request = reviewManager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = reviewManager.launchReviewFlow(examresult.this, reviewInfo);
                flow.addOnCompleteListener(task1 -> {
                    // The result of the review flow is ignored
                });
            }
        });
    }



    /**
     * Builds {"answer":[{id,ans,uans,ansval},...]} from every tmpques row, Base64-encodes it and
     * sends it in a GET along with apicode, toplam, tid and sinif. An empty table sends an empty
     * array.
     */
    void sendpoint(){
        try {
            JSONObject post_dict = new JSONObject();
            JSONArray tests = new JSONArray();
            List<tmpques> questions = tmpques.listAll(tmpques.class);
            if(questions.size() > 0){
                for (int i=0;i<questions.size();i++) {
                    tmpques m = questions.get(i);
                    JSONObject answer = new JSONObject();
                    answer.put("id", m.getQid());
                    answer.put("ans", m.getAns());
                    answer.put("uans", m.getUans());
                    answer.put("ansval", m.getAnsval());
                    tests.put(answer);
                }
            }

            post_dict.put("answer", tests);

            byte[] data = post_dict.toString().getBytes("UTF-8");
            // URL-safe and on one line, since it goes into the URL as it is.
            String serials = Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP);

            RequestQueue queue = App.getInstance().getRequestQueue();
            String sinif = PreferencesManager.getPrefData(getApplicationContext(), "sinif");
            StringRequest sr = new StringRequest(Request.Method.GET, URLGenerate.setSendAnsURL(PreferencesManager.getPrefData(getApplicationContext(), "apicode"), serials, String.valueOf(toplam), tid, sinif),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject posta = new JSONObject(response);

                                // The response must contain "ders" and "unite". Each matching row
                                // has its counts increased by this result, for example a stored ds
                                // of 10 plus 3 becomes 13; a missing row is inserted with the
                                // counts as they are.
                                List<examcat> catResults = examcat.find(examcat.class, "tid = ?", posta.getString("ders"));
                                if(catResults.size() > 0){
                                    examcat.executeQuery("UPDATE examcat SET ts=ts+?, ds=ds+?, ys=ys+?, bos=bos+? WHERE tid=? ", String.valueOf(toplam), ds, ys, bos, posta.getString("ders"));
                                }else{
                                    examcat.executeQuery("INSERT INTO examcat (tid,ds,ys,bos,ts) VALUES (?,?,?,?,?);", posta.getString("ders"), ds, ys, bos, String.valueOf(toplam));
                                }

                                List<examcat> cat2Results = examcat.find(examcat.class, "tid = ?", posta.getString("unite"));
                                if(cat2Results.size() > 0){
                                    examcat.executeQuery("UPDATE examcat SET ts=ts+?, ds=ds+?, ys=ys+?, bos=bos+? WHERE tid=? ", String.valueOf(toplam), ds, ys, bos, posta.getString("unite"));
                                }else{
                                    examcat.executeQuery("INSERT INTO examcat (tid,ds,ys,bos,ts) VALUES (?,?,?,?,?);", posta.getString("unite"), ds, ys, bos, String.valueOf(toplam));
                                }

                            } catch (Exception e) {}
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
            queue.add(sr);
        } catch(Exception e){}
    }

    @Override
    protected void onDestroy() {
        // The banner exists only when "noads" was "0". The binding is cleared after super so the
        // views are released.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
        binding = null;
    }
}
