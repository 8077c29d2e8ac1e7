/*
 * Lists categories for a grade level fetched from the server and opens the chosen one in
 * rndcategories through AdManager. The stored "sinif" value must parse to a number above zero;
 * otherwise the user is sent to the splash screen with a message. The category id comes from the
 * "id" extra when present, else from "sinif" itself, and is sent with apicode in a GET request
 * whose "categories" array fills the list. The remaining public methods take a View, as XML click
 * handlers do, and open other screens.
 */
package com.cydarex.soru.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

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
import com.cydarex.soru.Models.category;
import com.cydarex.soru.R;
import com.cydarex.soru.Utils.AdManager;
import com.cydarex.soru.Utils.App;
import com.cydarex.soru.Utils.PreferencesManager;
import com.cydarex.soru.Utils.URLGenerate;
import com.cydarex.soru.databinding.ActivityCategoriesBinding;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class random extends AppCompatActivity {

    /**
     * The category id sent with the request: the "id" extra, or the "sinif" preference when there
     * is no extra.
     */
    String id;
    categoryadapter listadapter;
    /**
     * Filled by the response in server order; item clicks index into it by position, so it must
     * stay in the same order as the adapter.
     */
    ArrayList<category> listdata;
    private ActivityCategoriesBinding binding;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCategoriesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(getString(R.string.cat_title));

        // A non-numeric value, for example "abc", makes parseInt throw and becomes 0, which leads
        // to the splash branch below; "5" gives 5 and loads the list.
        int sinif = 0;
        try {
            sinif = Integer.parseInt(PreferencesManager.getPrefData(getApplicationContext(), "sinif"));
        } catch (NumberFormatException e) {
            sinif = 0;
        }

        if (sinif > 0) {
            // The banner shows only when "noads" is exactly "0"; otherwise the banner area and its
            // label are hidden.
            boolean areAdsEnabled = PreferencesManager.getPrefData(getApplicationContext(), "noads").equals("0");
            if (areAdsEnabled) {
                mAdView = new AdView(this);
                mAdView.setAdSize(AdSize.LARGE_BANNER);
                mAdView.setAdUnitId(getString(R.string.banner));
                if(binding.adView != null) {
                    binding.adView.addView(mAdView);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mAdView.loadAd(adRequest);
                }
            } else {
                binding.reklamtext.setVisibility(View.GONE);
                binding.adView.setVisibility(View.GONE);
            }
            Intent intent = getIntent();
            if (intent.hasExtra("id")) {
                id = intent.getStringExtra("id");
                // The "title" extra is read only together with "id"; without "id" the default
                // category title set above remains.
                if (intent.hasExtra("title")) {
                    setTitle(intent.getStringExtra("title"));
                } else {
                    setTitle(getString(R.string.cat_title));
                }
            } else {
                id = PreferencesManager.getPrefData(getApplicationContext(), "sinif");
            }
            listdata = new ArrayList<>();
            RequestQueue requestQueue = App.getInstance().getRequestQueue();
            // The URL is built from the "categories" endpoint name, apicode and id, and the reply
            // must be a JSON object holding a "categories" array.
            StringRequest stringRequest = new StringRequest(Request.Method.GET, URLGenerate.setDefaultURLwithID("categories", PreferencesManager.getPrefData(getApplicationContext(), "apicode"), id), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray jsonArray = jsonObject.getJSONArray("categories");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                            // Every item gets the same fixed values, background "fusya" and the
                            // four counters set to "0"; only id, title, img, type, optnum and cat
                            // come from the server.
                            category model = new category();
                            String type = new String(jsonObject2.getString("type").getBytes("UTF-8"), "UTF-8");
                            String id = new String(jsonObject2.getString("id").getBytes("UTF-8"), "UTF-8");
                            model.setBackground("fusya");
                            model.setId(id);
                            model.setTitle(new String(jsonObject2.getString("title").getBytes("UTF-8"), "UTF-8"));
                            model.setImg(new String(jsonObject2.getString("img").getBytes("UTF-8"), "UTF-8"));
                            model.setType(type);
                            model.setOptnum(new String(jsonObject2.getString("optnum").getBytes("UTF-8"), "UTF-8"));
                            model.setCat(new String(jsonObject2.getString("cat").getBytes("UTF-8"), "UTF-8"));
                            model.setQues("0");
                            model.setCfalse("0");
                            model.setCtrue("0");
                            model.setCna("0");
                            listdata.add(model);

                        }
                        // The adapter is attached only after every item parses. If any field is
                        // missing, the catch below leaves the list without an adapter and says so.
                        listadapter = new categoryadapter(getApplicationContext(), R.layout.item_cat, listdata);
                        binding.liste.setAdapter(listadapter);
                        binding.liste.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(getApplicationContext(), rndcategories.class);
                                intent.putExtra("id", listdata.get(position).getId());
                                // Opening the next screen is handed to AdManager as a callback
                                // rather than started here; when it runs, it first checks that
                                // this activity is still alive, since the user may have left in
                                // the meantime.
                                Runnable adClosedAction = () -> {
                                    if (!isFinishing() && !isDestroyed()) {
                                        startActivity(intent);
                                    }
                                };
                                AdManager.getInstance().showAd(random.this, getString(R.string.gecis), adClosedAction);
                            }
                        });
                    } catch (Exception e) {
                        // Parse failures of any kind end here; items added before the failure
                        // remain in listdata but are never shown.
                        Toast.makeText(random.this, "Liste yüklenemedi. Lütfen tekrar deneyin.", Toast.LENGTH_LONG).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network and HTTP errors only show a message; the list stays empty and no
                    // retry is scheduled.
                    Toast.makeText(random.this, "İnternet bağlantınızı kontrol edip tekrar deneyin.", Toast.LENGTH_LONG).show();
                }
            }
            );
            requestQueue.add(stringRequest);
        } else {
            // With no valid grade level, the code shows the message, opens splash and finishes
            // this screen, so pressing back does not return here.
            Intent intent = new Intent(this, splash.class);
            SpannableStringBuilder ssb = new SpannableStringBuilder("Sınıf Seviyesi Seçmelisiniz.");
            // RelativeSizeSpan scales the text by the given factor, so the toast's text size
            // follows the pixel value of R.dimen.dp1 on each screen density.
            float textSizeInPixels = getResources().getDimension(R.dimen.dp1);

            ssb.setSpan(
                    new RelativeSizeSpan(textSizeInPixels),
                    0,
                    "Sınıf Seviyesi Seçmelisiniz.".length(),
                    0
            );
            Toast.makeText(this, ssb, Toast.LENGTH_SHORT).show();
            startActivity(intent);
            finish();
        }
    }

    public void gohome(View view) {
        Intent next = new Intent(this, MainActivity.class);
        startActivity(next);
    }

    public void gotestler(View view) {
        Intent next = new Intent(this, categories.class);
        startActivity(next);
    }
    public void goistatistik(View view) {
        Intent next = new Intent(this, istatistik.class);
        next.putExtra("link", "1");
        startActivity(next);
    }
    public void gofavori(View view) {
        Intent next = new Intent(this, favquestions.class);
        startActivity(next);
    }
    /**
     * Delegates to onBackPressed, which here only runs the default behaviour.
     */
    public void goback(View view) {
        onBackPressed();
    }

    /**
     * The banner is destroyed before the superclass teardown, then binding is cleared.
     */
    @Override
    protected void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
        binding = null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
