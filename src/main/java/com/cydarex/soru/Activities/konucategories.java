/*
 * Lists topic categories for the chosen grade, fetched from the server, and lets the user open
 * either a subcategory (another instance of this screen) or a topic detail page. onCreate sets up
 * the banner according to "noads", then checks the stored "sinif" grade; a missing or non-positive
 * grade sends the user to splash. Otherwise it takes the category id from the "id" extra, or falls
 * back to the grade, and queues a Volley GET on the app-wide request queue. The response listener
 * parses the JSON into konucat items in listdata, binds them through konucatadapter, and installs
 * a click handler that shows an interstitial through AdManager before starting the next screen.
 * Request and parse failures are reported as toasts.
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
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.cydarex.soru.Adapters.konucatadapter;
import com.cydarex.soru.Models.konucat;
import com.cydarex.soru.R;
import com.cydarex.soru.Utils.AdManager;
import com.cydarex.soru.Utils.App;
import com.cydarex.soru.Utils.PreferencesManager;
import com.cydarex.soru.Utils.URLGenerate;
import com.cydarex.soru.databinding.ActivityKonucategoriesBinding;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class konucategories extends AppCompatActivity {
    private ActivityKonucategoriesBinding binding;

    private AdView mAdView;
    konucatadapter listadapter;
    ArrayList<konucat> listdata;
    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityKonucategoriesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(getString(R.string.cat_title));

        // Any stored value other than exactly "0" hides the ad label and container; only "0"
        // builds and requests a LARGE_BANNER.
        if (!PreferencesManager.getPrefData(getApplicationContext(), "noads").equals("0")) {
            binding.reklamtext.setVisibility(View.GONE);
            binding.adView.setVisibility(View.GONE);
        } else {
            mAdView = new AdView(konucategories.this);
            mAdView.setAdSize(AdSize.LARGE_BANNER);
            mAdView.setAdUnitId(getString(R.string.banner));
            if (binding.adView != null) {
                binding.adView.addView(mAdView);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            }
        }

        // Starts at 0, so an empty, null or non-numeric preference makes parseInt throw, the
        // exception is swallowed, and the redirect below is taken.
        int sinif = 0;
        try {
            sinif = Integer.parseInt(PreferencesManager.getPrefData(getApplicationContext(), "sinif"));
        } catch (NumberFormatException nfe) {
        }

        // A grade of 0 or less opens splash and finishes this screen, so no request is sent.
        if (sinif <= 0) {
            Intent intent = new Intent(konucategories.this, splash.class);
            SpannableStringBuilder ssBuilder = new SpannableStringBuilder("Sınıf Seviyesi Seçmelisiniz.");
            // The span covers the whole message; getDimension returns pixels, so the size factor
            // grows with screen density.
            ssBuilder.setSpan(new RelativeSizeSpan(getResources().getDimension(R.dimen.dp1)), 0, "Sınıf Seviyesi Seçmelisiniz.".length(), 0);
            Toast.makeText(konucategories.this, ssBuilder, Toast.LENGTH_SHORT).show();
            startActivity(intent);
            // Finishing keeps back navigation from returning to this screen without a grade.
            finish();
        } else {
            Intent intent = getIntent();
            // With an id extra (passed by a "cat" item) that category is listed; without one the
            // grade itself is the id, for example grade "9" requests id "9".
            if (intent.hasExtra("id")) {
                id = intent.getStringExtra("id");
                if (intent.hasExtra("title")) {
                    setTitle(intent.getStringExtra("title"));
                } else {
                    setTitle(getString(R.string.cat_title));
                }
            } else {
                id = PreferencesManager.getPrefData(getApplicationContext(), "sinif");
            }
            // Created fresh before the request, so the listener fills an empty list and click
            // positions index into it.
            listdata = new ArrayList<>();
            // The URL comes from URLGenerate.setDefaultURLwithID with the "konucategories" name,
            // the stored apicode and the chosen id.
            StringRequest stringRequest = new StringRequest(Request.Method.GET, URLGenerate.setDefaultURLwithID("konucategories", PreferencesManager.getPrefData(getApplicationContext(), "apicode"), id),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // The response must hold a "konucategories" array whose objects
                                // each have type, id, title, img, cat and background. Any missing
                                // key throws, is caught below, no adapter is set and a toast says so.
                                JSONArray jsonArray = jsonObject.getJSONArray("konucategories");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jo = jsonArray.getJSONObject(i);
                                    konucat item = new konucat();
                                    String type = new String(jo.getString("type").getBytes("UTF-8"), "UTF-8");
                                    item.setId(new String(jo.getString("id").getBytes("UTF-8"), "UTF-8"));
                                    item.setTitle(new String(jo.getString("title").getBytes("UTF-8"), "UTF-8"));
                                    item.setImg(new String(jo.getString("img").getBytes("UTF-8"), "UTF-8"));
                                    item.setType(type);
                                    item.setCat(new String(jo.getString("cat").getBytes("UTF-8"), "UTF-8"));
                                    item.setBackground(new String(jo.getString("background").getBytes("UTF-8"), "UTF-8"));
                                    listdata.add(item);
                                }
                                // Reached only after every item parsed; a failure part way leaves
                                // the earlier items in listdata but no adapter set.
                                listadapter = new konucatadapter(getApplicationContext(), R.layout.item_konucat, listdata);
                                binding.liste.setAdapter(listadapter);
                                // The handler reads listdata by position, so list order must match
                                // the adapter's order.
                                binding.liste.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                                        // Type "konu" opens konudetails, "cat" opens a nested
                                        // konucategories, and any other type does nothing on
                                        // click.
                                        if (listdata.get(position).getType().equals("konu")) {
                                            final Intent intent = new Intent(getApplicationContext(), konudetails.class);
                                            intent.putExtra("id", listdata.get(position).getId());
                                            intent.putExtra("title", listdata.get(position).getTitle());

                                            // Runs once AdManager is done with the interstitial;
                                            // the checks skip the start if this activity finished
                                            // or was destroyed meanwhile.
                                            Runnable onAdCompleted = () -> {
                                                if (!isFinishing() && !isDestroyed()) {
                                                    startActivity(intent);
                                                }
                                            };
                                            AdManager.getInstance().showAd(konucategories.this, getString(R.string.gecis), onAdCompleted);
                                        } else if (listdata.get(position).getType().equals("cat")) {
                                            final Intent intent = new Intent(getApplicationContext(), konucategories.class);
                                            intent.putExtra("id", listdata.get(position).getId());
                                            intent.putExtra("title", listdata.get(position).getTitle());

                                            Runnable onAdCompleted = () -> {
                                                if (!isFinishing() && !isDestroyed()) {
                                                    startActivity(intent);
                                                }
                                            };
                                            AdManager.getInstance().showAd(konucategories.this, getString(R.string.gecis), onAdCompleted);
                                        }
                                    }
                                });
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                Toast.makeText(konucategories.this, "Liste yüklenemedi. Lütfen tekrar deneyin.", Toast.LENGTH_LONG).show();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Network or HTTP failures leave the list empty and only show this
                            // toast.
                            Toast.makeText(konucategories.this, "İnternet bağlantınızı kontrol edip tekrar deneyin.", Toast.LENGTH_LONG).show();
                        }
                    });
            // Goes on the shared queue from App; Volley delivers the listeners on the main thread,
            // so they update views directly.
            App.getInstance().getRequestQueue().add(stringRequest);
        }
    }

    public void gohome(View view) {
        Intent intent = new Intent(konucategories.this, MainActivity.class);
        startActivity(intent);
    }

    public void gotestler(View view) {
        Intent intent = new Intent(konucategories.this, categories.class);
        startActivity(intent);
    }

    public void goistatistik(View view) {
        Intent intent = new Intent(konucategories.this, istatistik.class);
        // Link "1" makes istatistik load its first page.
        intent.putExtra("link", "1");
        startActivity(intent);
    }

    public void gofavori(View view) {
        Intent intent = new Intent(konucategories.this, favquestions.class);
        startActivity(intent);
    }

    public void goback(View view) {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // mAdView stays null when ads are disabled, hence the check.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
        binding = null;
    }

    @Override
    public void onBackPressed() {
        // Only delegates to the default back handling.
        super.onBackPressed();
    }
}
