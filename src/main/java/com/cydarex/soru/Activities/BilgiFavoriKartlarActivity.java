/*
 * Fetches the user's favourite cards from the server and hands them to BilgiFavoriGrupAdapter,
 * which calls onDesteClick when a deck is tapped. onCreate runs once: it reads the user's key,
 * preloads the interstitial, sets up the banner, sets up the list and wires back handling.
 * onResume then starts every fetch, including the first one. The fetch only replaces the adapter's
 * data on success and otherwise leaves the last list on screen. The interstitial preloaded in
 * onCreate is shown from onDesteClick before the viewer opens.
 */
package com.cydarex.soru.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cydarex.soru.Adapters.BilgiFavoriGrupAdapter;
import com.cydarex.soru.Models.BilgiFavoriDers;
import com.cydarex.soru.Models.BilgiFavoriDeste;
import com.cydarex.soru.R;
import com.cydarex.soru.Utils.AdManager;
import com.cydarex.soru.Utils.App;
import com.cydarex.soru.Utils.PreferencesManager;
import com.cydarex.soru.Utils.URLGenerate;
import com.cydarex.soru.databinding.ActivityBilgiFavoriKartlarBinding;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's favourite cards, grouped by course and then deck. The list is loaded again each time
 * the screen comes to the front, so cards unfavourited, edited or deleted in the viewer are
 * current on return. A deck opens the viewer in its favourites mode with that deck's cards.
 */
public class BilgiFavoriKartlarActivity extends AppCompatActivity implements BilgiFavoriGrupAdapter.OnDesteClickListener {

    private ActivityBilgiFavoriKartlarBinding binding;
    private BilgiFavoriGrupAdapter adapter;
    /**
     * The user's key, read from preferences once in onCreate and appended to every fetch URL.
     */
    private String apicode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBilgiFavoriKartlarBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        apicode = PreferencesManager.getPrefData(getApplicationContext(), "apicode");

        // Preloads the interstitial so it is ready when onDesteClick asks AdManager to show it.
        AdManager.getInstance().loadAd(this, getString(R.string.gecis));
        // The banner is built only when "noads" is exactly "0". Any other value, including an
        // empty one, hides both the ad container and its label.
        if (PreferencesManager.getPrefData(getApplicationContext(), "noads").equals("0")) {
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.LARGE_BANNER);
            adView.setAdUnitId(getString(R.string.banner));
            binding.adView.addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
        } else {
            binding.reklamtext.setVisibility(View.GONE);
            binding.adView.setVisibility(View.GONE);
        }

        binding.recyclerViewFavoriler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data; each successful fetch fills it through updateData.
        adapter = new BilgiFavoriGrupAdapter(this);
        binding.recyclerViewFavoriler.setAdapter(adapter);

        binding.btnBack.setOnClickListener(v -> finish());
        // System back does the same as the on-screen button: it finishes this screen with no other
        // handling.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        fetchFavoriKartlar();
    }

    /**
     * Shows the spinner and hides the empty message, then sends a GET. If success is true, the
     * "dersler" text is parsed by Gson and replaces the adapter's data, and an empty list swaps
     * the list for the empty message. If success is false, the JSON is malformed or the request
     * fails, the code only shows a toast and the previous list stays as it was.
     */
    private void fetchFavoriKartlar() {
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.emptyViewDestelerim.setVisibility(View.GONE);
        String url = URLGenerate.route("https://service.example/tumdersler/api/kartlar/kullanici_icerikleri.php?action=get_favori_kartlar_by_ders&apicode=" + apicode);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, response -> {
            // A reply can arrive after the screen has closed, so the views are left untouched in
            // that case.
            if (isFinishing() || isDestroyed()) return;
            binding.progressBar.setVisibility(View.GONE);
            try {
                JSONObject jsonResponse = new JSONObject(response);
                if (jsonResponse.getBoolean("success")) {
                    Type type = new TypeToken<ArrayList<BilgiFavoriDers>>() {}.getType();
                    // getString gives the "dersler" value as JSON text for Gson to read with the
                    // generic type token. A missing key throws JSONException, which is caught
                    // below.
                    ArrayList<BilgiFavoriDers> dersler = new Gson().fromJson(jsonResponse.getString("dersler"), type);
                    adapter.updateData(dersler);
                    boolean empty = dersler.isEmpty();
                    binding.emptyViewDestelerim.setVisibility(empty ? View.VISIBLE : View.GONE);
                    binding.recyclerViewFavoriler.setVisibility(empty ? View.GONE : View.VISIBLE);
                } else {
                    showError("Favori kartlar yüklenemedi: " + jsonResponse.optString("error"));
                }
            } catch (JSONException e) {
                showError("Veri işlenirken bir hata oluştu.");
            }
        }, error -> {
            // The same lifecycle guard as the success path, for replies that fail after the screen
            // closed.
            if (isFinishing() || isDestroyed()) return;
            binding.progressBar.setVisibility(View.GONE);
            showError("Sunucuya bağlanılamadı.");
        });
        App.getInstance().getRequestQueue().add(stringRequest);
    }

    @Override
    public void onDesteClick(BilgiFavoriDeste deste) {
        Intent intent = new Intent(this, BilgiKartiGosterActivity.class);
        intent.putExtra("is_favori_seansi", true);
        intent.putExtra("kart_listesi", deste.getKartlar());
        intent.putExtra("deste_id", deste.getDeste_id());
        intent.putExtra("deste_adi", deste.getDeste_adi());
        intent.putExtra("deste_formati", deste.getDeste_formati());
        intent.putExtra("deste_tipi", deste.getDeste_tipi());
        intent.putExtra("olusturan_apicode", deste.getOlusturan_apicode());
        AdManager.getInstance().showAd(this, getString(R.string.gecis), () -> {
            if (!isFinishing() && !isDestroyed()) {
                startActivity(intent);
            }
        });
    }

    /**
     * Every failure path uses a long toast. The callers hide the progress bar before calling this.
     */
    private void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
}
