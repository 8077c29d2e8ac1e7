/*
 * Shows a list of categories fetched from the server and opens either an exam or a deeper category
 * list when an entry is tapped. At the top level the list is keyed by the stored "sinif"
 * preference, and a nested screen is keyed by the "id" extra. Each server entry is merged with the
 * counts stored locally in examcat under its id. Item taps show the "gecis" interstitial through
 * AdManager first and start the next screen from its completion callback. Back presses go to
 * MainActivity at the top level and use the default behaviour on nested screens, based on
 * isTopLevelCategory.
 */
package com.cydarex.soru.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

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
import com.cydarex.soru.Adapters.categoryadapter;
import com.cydarex.soru.Dbmodels.examcat;
import com.cydarex.soru.Models.category;
import com.cydarex.soru.R;
import com.cydarex.soru.Utils.AdManager;
import com.cydarex.soru.Utils.App;
import com.cydarex.soru.Utils.PreferencesManager;
import com.cydarex.soru.Utils.URLGenerate;
import com.cydarex.soru.databinding.ActivityCategoriesBinding;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class categories extends AppCompatActivity {

    private ActivityCategoriesBinding binding;

    categoryadapter listadapter;
    ArrayList<category> listdata;
    ListView liste;
    /**
     * The parent id sent in the categories request. It is the "id" extra on nested screens and the
     * "sinif" preference string at the top level.
     */
    String id;
    private AdView mAdView;

    /**
     * Set in onCreate from whether an "id" extra exists. The back callback reads it when back is
     * pressed, not when the callback is registered.
     */
    private boolean isTopLevelCategory = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityCategoriesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setTitle(getString(R.string.cat_title));

        // Loads the "gecis" interstitial early, ahead of the showAd calls made when an item is
        // tapped.
        AdManager.getInstance().loadAd(this, getString(R.string.gecis));

        // sinif starts at 0, so a missing, empty or non-numeric preference leads to the splash
        // redirect below. For example, "abc" throws NumberFormatException, the trace is printed
        // and sinif stays 0.
        int sinif = 0;
        try {
            String sinifStr = PreferencesManager.getPrefData(getApplicationContext(), "sinif");
            if (sinifStr != null && !sinifStr.isEmpty()) {
                sinif = Integer.parseInt(sinifStr);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // return stops the rest of setup, so no request is sent and no listeners are attached.
        // finish() removes this screen so back cannot return to it.
        if(sinif <= 0) {
            Intent i = new Intent(categories.this, splash.class);
            String basarilisinifsec = "Sınıf Seviyesi Seçmelisiniz.";
            SpannableStringBuilder cs = new SpannableStringBuilder(basarilisinifsec);
            // RelativeSizeSpan takes a proportion, so the toast text is scaled by the pixel value
            // of dp1, which depends on screen density.
            cs.setSpan(new RelativeSizeSpan(getResources().getDimension(R.dimen.dp1)), 0, basarilisinifsec.length(), 0);
            Toast.makeText(categories.this,cs, Toast.LENGTH_SHORT).show();
            startActivity(i);
            finish();
            return;
        }


        // Setup ads
        if(PreferencesManager.getPrefData(getApplicationContext(), "noads").equals("0")){
            mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.LARGE_BANNER);
            mAdView.setAdUnitId(getString(R.string.banner));

            // The banner is attached and requested only when the layout provides an adView
            // container.
            if (binding.adView != null) {
                binding.adView.addView(mAdView);

                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            }
        }else{
            binding.reklamtext.setVisibility(View.GONE);
            binding.adView.setVisibility(View.GONE);
        }


        liste = binding.liste;

        // Get intent data
        Intent prevIntent = getIntent();

        // Whether an "id" extra exists separates a nested list, opened from a "cat" tap, from the
        // top-level list.
        if (prevIntent.hasExtra("id")) {
            // Not a top-level category
            isTopLevelCategory = false;
            id = prevIntent.getStringExtra("id");

            if (prevIntent.hasExtra("title")) {
                setTitle(prevIntent.getStringExtra("title"));
            } else {
                setTitle(getString(R.string.cat_title));
            }
        } else {
            // This is a top-level category
            isTopLevelCategory = true;
            // This is the same preference that was parsed above, so at this point it holds a
            // positive number.
            id = PreferencesManager.getPrefData(getApplicationContext(), "sinif");
        }

        // Setup back button handling with OnBackPressedDispatcher
        setupOnBackPressed();

        // Created before the request so the adapter and the click listener read the same list that
        // onResponse fills.
        listdata = new ArrayList<category>();

        // Load categories data
        RequestQueue queue = App.getInstance().getRequestQueue();
        // Builds the URL from "categories", the "apicode" preference and id. Volley delivers both
        // listeners on the main thread, so touching views inside them is allowed.
        StringRequest sr = new StringRequest(Request.Method.GET, URLGenerate.setDefaultURLwithID("categories",
                PreferencesManager.getPrefData(getApplicationContext(), "apicode"), id), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONArray cat;
                try {
                    // Expects an object with a "categories" array. Each entry must carry type, id,
                    // background, title, img, optnum and cat, and getString throws JSONException
                    // for any missing key.
                    cat = new JSONObject(response).getJSONArray("categories");
                    for (int i = 0; i < cat.length(); i++) {
                        JSONObject catobject = cat.getJSONObject(i);
                        category catmodel = new category();
                        String type = new String(catobject.getString("type").getBytes("UTF-8"), "UTF-8");
                        String tid = new String(catobject.getString("id").getBytes("UTF-8"), "UTF-8");
                        String background = new String(catobject.getString("background").getBytes("UTF-8"), "UTF-8");

                        catmodel.setBackground(background);

                        // Both branches fill the same fields. The stored type is what later
                        // decides the tap action.
                        if (type.equals("exam")){
                            catmodel.setId(tid);
                            catmodel.setTitle(new String(catobject.getString("title").getBytes("UTF-8"), "UTF-8"));
                            catmodel.setImg(new String(catobject.getString("img").getBytes("UTF-8"), "UTF-8"));
                            catmodel.setType(type);
                            catmodel.setOptnum(new String(catobject.getString("optnum").getBytes("UTF-8"), "UTF-8"));
                            catmodel.setCat(new String(catobject.getString("cat").getBytes("UTF-8"), "UTF-8"));

                            // Only the first examcat row with this tid is used. With no row, every
                            // count is "0", so the adapter always receives four count strings.
                            List<examcat> results = examcat.find(examcat.class, "tid = ?", tid);
                            if(results.size() > 0){
                                examcat canswers = results.get(0);

                                catmodel.setQues(canswers.getTs());
                                catmodel.setCfalse(canswers.getYs());
                                catmodel.setCtrue(canswers.getDs());
                                catmodel.setCna(canswers.getBos());
                            }else{
                                catmodel.setQues("0");
                                catmodel.setCfalse("0");
                                catmodel.setCtrue("0");
                                catmodel.setCna("0");
                            }
                        }else{
                            catmodel.setId(tid);
                            catmodel.setTitle(new String(catobject.getString("title").getBytes("UTF-8"), "UTF-8"));
                            catmodel.setImg(new String(catobject.getString("img").getBytes("UTF-8"), "UTF-8"));
                            catmodel.setType(type);
                            catmodel.setOptnum(new String(catobject.getString("optnum").getBytes("UTF-8"), "UTF-8"));
                            catmodel.setCat(new String(catobject.getString("cat").getBytes("UTF-8"), "UTF-8"));

                            List<examcat> results = examcat.find(examcat.class, "tid = ?", tid);
                            if(results.size() > 0){
                                examcat canswers = results.get(0);

                                catmodel.setQues(canswers.getTs());
                                catmodel.setCfalse(canswers.getYs());
                                catmodel.setCtrue(canswers.getDs());
                                catmodel.setCna(canswers.getBos());
                            }else{
                                catmodel.setQues("0");
                                catmodel.setCfalse("0");
                                catmodel.setCtrue("0");
                                catmodel.setCna("0");
                            }
                        }

                        // A missing key in any entry throws before the adapter is set, so one bad
                        // entry leaves the whole list empty and a toast says so.
                        listdata.add(catmodel);
                    }

                    // The adapter is built once, after every entry has been parsed.
                    listadapter = new categoryadapter(getApplicationContext(), R.layout.item_cat, listdata);
                    liste.setAdapter(listadapter);

                    liste.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // "exam" opens exam with the id. "cat" opens another categories screen
                            // with an id and title, which makes that screen nested. Any other type
                            // does nothing.
                            if(listdata.get(i).getType().equals("exam")){
                                Intent i1 = new Intent(getApplicationContext(), exam.class);
                                i1.putExtra("id", listdata.get(i).getId());

                                // The ad callback can arrive after this activity is finishing or
                                // destroyed, so the new screen starts only while this one is still
                                // alive.
                                Runnable onAdFinished = () -> {
                                    if (!isFinishing() && !isDestroyed()) {
                                        startActivity(i1);
                                    }
                                };

                                AdManager.getInstance().showAd(categories.this, getString(R.string.gecis), onAdFinished);
                            }else if(listdata.get(i).getType().equals("cat")) {
                                Intent i1 = new Intent(getApplicationContext(), categories.class);
                                i1.putExtra("id", listdata.get(i).getId());
                                i1.putExtra("title", listdata.get(i).getTitle());

                                Runnable onAdFinished = () -> {
                                    if (!isFinishing() && !isDestroyed()) {
                                        startActivity(i1);
                                    }
                                };

                                AdManager.getInstance().showAd(categories.this, getString(R.string.gecis), onAdFinished);
                            }
                        }
                    });

                } catch (Exception e) {
                    Toast.makeText(categories.this, "Liste yüklenemedi. Lütfen tekrar deneyin.", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors only show a toast. The list stays without an adapter.
                Toast.makeText(categories.this, "İnternet bağlantınızı kontrol edip tekrar deneyin.", Toast.LENGTH_LONG).show();
            }
        });
        queue.add(sr);
    }

    /**
     * Public methods taking a View are the form that android:onClick attributes in a layout call.
     */
    public void gohome(View v) {
        Intent i = new Intent(categories.this, MainActivity.class);
        startActivity(i);
    }

    public void gotestler(View v) {
        // Starts without extras, so the new screen is a top-level list for the "sinif" preference.
        Intent i = new Intent(categories.this, categories.class);
        startActivity(i);
    }

    public void goistatistik(View v) {
        Intent i = new Intent(categories.this, istatistik.class);
        // Passes "link" as "1" to istatistik.
        i.putExtra("link","1");
        startActivity(i);
    }

    public void gofavori(View v) {
        Intent i = new Intent(categories.this, favquestions.class);
        startActivity(i);
    }

    public void goback(View v) {
        // Goes through the dispatcher so the on-screen button follows the same callback as the
        // system back gesture.
        getOnBackPressedDispatcher().onBackPressed();
    }

    // Set up back button handling for both UI and gesture-based navigation
    private void setupOnBackPressed() {
        // Enabled from creation, so every back press reaches handleOnBackPressed first.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (isTopLevelCategory) {
                    // For top-level categories, return to main activity
                    Intent intent = new Intent(categories.this, MainActivity.class);
                    // With CLEAR_TOP, an existing MainActivity in the task is brought forward and
                    // the activities above it are removed.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                } else {
                    // Let normal back navigation work
                    setEnabled(false);
                    getOnBackPressedDispatcher().onBackPressed();
                }
            }
        };

        // Register the callback
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Override
    public void onDestroy() {
        // The banner exists only when "noads" was "0", hence the null check. The binding is
        // cleared after super so no views are held once the screen is gone.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
        binding = null;
    }
}
