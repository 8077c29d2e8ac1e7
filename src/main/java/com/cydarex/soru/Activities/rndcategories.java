/*
 * Lets the user pick one or more question categories and a question count, then starts rndexam
 * with them. onCreate first checks the stored sinif preference and sends the user to splash if it
 * is not a positive integer. Otherwise it sets up the banner, loads the category list and wires
 * two buttons. getlist fills listdata from the server, each item starting unselected, and item
 * taps toggle the selection flag in place. The go button reads listdata and sorusay, the two
 * pieces of shared state, joins the selected ids and passes everything on as strings.
 */
package com.cydarex.soru.Activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import com.cydarex.soru.Adapters.rndcategoryadapter;
import com.cydarex.soru.Models.rndcategory;
import com.cydarex.soru.R;
import com.cydarex.soru.Utils.App;
import com.cydarex.soru.Utils.PreferencesManager;
import com.cydarex.soru.Utils.TypefaceManager;
import com.cydarex.soru.Utils.URLGenerate;
import com.cydarex.soru.databinding.ActivityRndcategoriesBinding;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class rndcategories extends AppCompatActivity {

    /**
     * Holds the loaded categories. Each item's selected flag is the string "0" or "1" and is the
     * only record of what the user picked.
     */
    ArrayList<rndcategory> listdata;
    private ActivityRndcategoriesBinding binding;

    rndcategoryadapter listadapter;
    /**
     * The id extra this screen was started with, passed to the category request; it is null when
     * the extra is absent.
     */
    String id;
    /**
     * Question count sent as the limit extra. It starts at 10, so that is what rndexam receives
     * when the count dialog is never used.
     */
    String sorusay = "10";

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        binding = ActivityRndcategoriesBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        setTitle(getString(R.string.rndcat_title));


        // A non-numeric sinif value leaves sinif at 0, so the check below treats it the same as an
        // explicit 0 or a negative value.
        int sinif = 0;
        try {
            sinif = Integer.parseInt(PreferencesManager.getPrefData(getApplicationContext(), "sinif"));
        } catch (NumberFormatException nfe) {
        }

        if (sinif <= 0) {
            Intent login = new Intent(rndcategories.this, splash.class);
            SpannableStringBuilder str = new SpannableStringBuilder("Sınıf Seviyesi Seçmelisiniz.");
            // The relative size factor is the pixel value of the dimension R.dimen.dp1, so the
            // toast text scale follows screen density.
            str.setSpan(new RelativeSizeSpan(getResources().getDimension(R.dimen.dp1)), 0, "Sınıf Seviyesi Seçmelisiniz.".length(), 0);
            Toast.makeText(rndcategories.this, str, Toast.LENGTH_SHORT).show();
            startActivity(login);
            // finish drops this screen from the back stack; the else branch means none of the
            // setup below runs in this case.
            finish();
        } else {

            String noads = PreferencesManager.getPrefData(getApplicationContext(), "noads");
            // Only the exact value "0" shows the banner; any other stored value hides both the
            // label and the ad container.
            if (noads.equals("0")) {
                mAdView = new AdView(this);
                mAdView.setAdSize(AdSize.LARGE_BANNER);
                mAdView.setAdUnitId(getString(R.string.banner));
                // The AdView is created only to be attached here. When the layout has no adView
                // container, the ad is never loaded.
                if (binding.adView != null) {
                    binding.adView.addView(mAdView);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mAdView.loadAd(adRequest);
                }
            } else {
                binding.reklamtext.setVisibility(View.GONE);
                binding.adView.setVisibility(View.GONE);
            }

            binding.tvSubtitle.setTypeface(TypefaceManager.Book(getApplicationContext()));
            // The list request is sent before the buttons are wired, but its reply arrives later.
            // A tap on go before then sees an empty listdata and shows the select toast.
            getlist();

            binding.kacsoru.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AlertDialog.Builder builderSingle = new AlertDialog.Builder(rndcategories.this);
                    builderSingle.setTitle(getString(R.string.rndcat_tv));
                    final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
                            rndcategories.this,
                            android.R.layout.select_dialog_singlechoice);

                    // The four fixed choices. The chosen string is copied into sorusay as is and
                    // also written into the subtitle in place of #, so picking 15 puts 15 there.
                    arrayAdapter.add("5");
                    arrayAdapter.add("10");
                    arrayAdapter.add("15");
                    arrayAdapter.add("20");

                    builderSingle.setNegativeButton(getString(R.string.exam_alert_wq_cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                    builderSingle.setAdapter(arrayAdapter,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        String strName = arrayAdapter.getItem(which);
                                        sorusay = strName;
                                        binding.tvSubtitle.setText(getString(R.string.rndcat_tvtxt).replace("#", strName));
                                    } catch (SecurityException ignored) {
                                    }
                                }
                            });
                    builderSingle.show();
                }
            });

            binding.btngo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Builds a comma-separated id list from the selected items. With ids 3 and
                        // 7 selected, the loop yields "3,7," and removeLastChar trims it to "3,7".
                        // With nothing selected the result is empty, and the toast below is shown
                        // instead of starting the exam.
                        String selectedCats = "";
                        for (int i = 0; i < listdata.size(); i++) {
                            if (listdata.get(i).getSelected().equals("1"))
                                selectedCats += listdata.get(i).getId() + ",";
                        }

                        String cats = removeLastChar(selectedCats);

                        if (cats.length() < 1) {
                            SpannableStringBuilder str = new SpannableStringBuilder(getString(R.string.rndcat_alert_select));
                            str.setSpan(new RelativeSizeSpan(getResources().getDimension(R.dimen.dp1)), 0, getString(R.string.rndcat_alert_select).length(), 0);
                            Toast.makeText(rndcategories.this, str, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (sorusay.length() < 1) {
                            SpannableStringBuilder str = new SpannableStringBuilder(getString(R.string.rndcat_alert_select_ques));
                            str.setSpan(new RelativeSizeSpan(getResources().getDimension(R.dimen.dp1)), 0, getString(R.string.rndcat_alert_select_ques).length(), 0);
                            Toast.makeText(rndcategories.this, str, Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // Both values are passed as strings; rndexam receives them under limit and
                        // cat.
                        Intent exam = new Intent(getApplicationContext(), rndexam.class);
                        exam.putExtra("limit", sorusay);
                        exam.putExtra("cat", cats);
                        startActivity(exam);
                    } catch (Exception e) {
                        SpannableStringBuilder str = new SpannableStringBuilder(getString(R.string.rndcat_alert_select));
                        str.setSpan(new RelativeSizeSpan(getResources().getDimension(R.dimen.dp1)), 0, getString(R.string.rndcat_alert_select).length(), 0);
                        Toast.makeText(rndcategories.this, str, Toast.LENGTH_SHORT).show();
                        return;
                    }

                }
            });
        }

    }

    /**
     * Drops the final character, so "3,7," becomes "3,7". A null or empty string is returned
     * unchanged, which is how an empty selection reaches the length check as an empty string.
     */
    public String removeLastChar(String str) {
        if (str != null && str.length() != 0) {
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }


    /**
     * Replaces listdata with a new empty list, then requests the categories for the stored apicode
     * and the id extra. The adapter and the click handler are set only after the whole reply has
     * parsed, so a failed parse leaves the list view as it was. Network errors only show a toast,
     * and nothing retries.
     */
    void getlist() {
        listdata = new ArrayList<rndcategory>();

        id = getIntent().getStringExtra("id");

        RequestQueue queue = App.getInstance().getRequestQueue();


        StringRequest stringRequest = new StringRequest(Request.Method.GET, URLGenerate.setDefaultURLwithID("rndcategories", PreferencesManager.getPrefData(getApplicationContext(), "apicode"), id),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            JSONArray array = obj.getJSONArray("rndcategories");

                            for (int i = 0; i < array.length(); i++) {
                                // id, img and title are required. A missing key throws before
                                // setAdapter, so no list is shown at all and a toast says so.
                                JSONObject jobj = array.getJSONObject(i);
                                rndcategory itemm = new rndcategory();

                                itemm.setId(new String(jobj.getString("id").getBytes("UTF-8"), "UTF-8"));
                                itemm.setImg(new String(jobj.getString("img").getBytes("UTF-8"), "UTF-8"));
                                itemm.setTitle(new String(jobj.getString("title").getBytes("UTF-8"), "UTF-8"));
                                // Every item starts unselected, since a new list is built on each
                                // call.
                                itemm.setSelected("0");

                                listdata.add(itemm);

                            }

                            listadapter = new rndcategoryadapter(getApplicationContext(), R.layout.item_rndcat, listdata);
                            binding.liste.setAdapter(listadapter);


                            // Taps flip the item's flag between "0" and "1" in listdata itself,
                            // then notifyDataSetChanged makes the adapter redraw. The go button
                            // reads these same objects.
                            binding.liste.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    if (listdata.get(position).getSelected().equals("1"))
                                        listdata.get(position).setSelected("0");
                                    else listdata.get(position).setSelected("1");
                                    listadapter.notifyDataSetChanged();
                                }
                            });


                        } catch (Exception ex) {
                            Toast.makeText(rndcategories.this, "Liste yüklenemedi. Lütfen tekrar deneyin.", Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(rndcategories.this, "İnternet bağlantınızı kontrol edip tekrar deneyin.", Toast.LENGTH_LONG).show();
            }
        });

        queue.add(stringRequest);
    }

    /**
     * Each navigation handler starts its screen without finishing this one, so back returns here;
     * the statistics screen gets link set to "1".
     */
    public void gohome(View view) {
        Intent bg = new Intent(rndcategories.this, MainActivity.class);
        startActivity(bg);
    }

    public void gotestler(View view) {
        Intent bg = new Intent(rndcategories.this, categories.class);
        startActivity(bg);
    }

    public void goistatistik(View view) {
        Intent bg = new Intent(rndcategories.this, istatistik.class);
        bg.putExtra("link", "1");
        startActivity(bg);
    }

    public void gofavori(View view) {
        Intent bg = new Intent(rndcategories.this, favquestions.class);
        startActivity(bg);
    }

    /**
     * The banner is destroyed before super, and binding is cleared afterwards so the views are no
     * longer held.
     */
    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
        binding = null;
    }

    /**
     * Goes through onBackPressed, which only calls super, so the button acts exactly like the back
     * key.
     */
    public void goback(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

}
