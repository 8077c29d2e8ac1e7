/*
 * Lets the user go from course to unit to card deck. On start it requests the courses for the
 * stored "sinif" value and fills the first spinner. Choosing a course requests its units into the
 * second spinner, and choosing a unit requests its decks into the RecyclerView. Each spinner keeps
 * a placeholder at position 0, so spinner position p maps to list index p - 1. Requests go through
 * the shared Volley queue from App with the stored "apicode", and unit and deck replies are
 * dropped if the selection they were made for has changed. Tapping a deck goes through AdManager's
 * interstitial, then opens BilgiKartiGosterActivity with the deck's id, name and format.
 */
package com.cydarex.soru.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cydarex.soru.Adapters.BilgiKartiDestelerAdapter;
import com.cydarex.soru.Models.BilgiKartiDestesi;
import com.cydarex.soru.Models.BilgiKartiUnite;
import com.cydarex.soru.Models.category;
import com.cydarex.soru.R;
import com.cydarex.soru.Utils.AdManager;
import com.cydarex.soru.Utils.App;
import com.cydarex.soru.Utils.PreferencesManager;
import com.cydarex.soru.Utils.URLGenerate;
import com.cydarex.soru.databinding.ActivityBilgiKartiListBinding;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONException;
import org.json.JSONObject;

public class BilgiKartiListActivity extends AppCompatActivity {

    // ViewBinding nesnesi
    private ActivityBilgiKartiListBinding binding;

    // Veri listeleri
    private ArrayList<category> derslerList = new ArrayList<>();
    /**
     * Reassigned by each successful unit reply; index i matches unit spinner position i + 1.
     */
    private ArrayList<BilgiKartiUnite> unitelerList = new ArrayList<>();
    /**
     * This same instance is handed to BilgiKartiDestelerAdapter, so it is only cleared and
     * refilled in place and never reassigned. Reassigning it would leave the adapter showing the
     * old list.
     */
    private ArrayList<BilgiKartiDestesi> destelerList = new ArrayList<>();

    // Adaptörler
    private ArrayAdapter<String> derslerSpinnerAdapter;
    private ArrayAdapter<String> unitelerSpinnerAdapter;
    /**
     * Created once in setupRecyclerView; the spinner listeners and the deck reply handler call
     * notifyDataSetChanged on it.
     */
    private BilgiKartiDestelerAdapter destelerAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBilgiKartiListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Arayüz bileşenlerini kur
        setupSpinners();
        setupRecyclerView();
        setupListeners();
        // Başlangıçta dersleri çek
        fetchDersler();
        // Sets only the text; whether the empty view is shown is decided in checkIfListEmpty.
        updateEmptyView("Lütfen bir ders seçiniz.");
        // Geçiş reklamını önceden yükle
        AdManager.getInstance().loadAd(this, getString(R.string.gecis));

        // --- REKLAM YÜKLEME BAŞLANGICI ---
        if (PreferencesManager.getPrefData(getApplicationContext(), "noads").equals("0")) {
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.LARGE_BANNER);
            adView.setAdUnitId(getString(R.string.banner));
            if (binding.adView != null) {
                binding.adView.addView(adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            }
        } else {
            binding.reklamtext.setVisibility(View.GONE);
            binding.adView.setVisibility(View.GONE);
        }
        // --- REKLAM YÜKLEME BİTİŞİ ---
        // Geri butonu
        binding.btnBack.setOnClickListener(v -> finish());
        // Modern geri tuşu dinleyicisi
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Geri tuşu bu ekranı kapatır.
                finish();
            }
        });
    }

    private void updateEmptyView(String message) {
        binding.emptyView.setText(message);
    }

    private void setupSpinners() {
        // Ders Spinner'ı için adaptör
        derslerSpinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item);
        derslerSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spinnerDersler.setAdapter(derslerSpinnerAdapter);

        // Ünite Spinner'ı için adaptör
        unitelerSpinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item);
        unitelerSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spinnerUniteler.setAdapter(unitelerSpinnerAdapter);
    }

    private void setupRecyclerView() {
        binding.recyclerViewDesteler.setLayoutManager(new LinearLayoutManager(this));
        // The third argument is the click callback; it receives the tapped deck and copies its id,
        // name and format into the extras.
        destelerAdapter = new BilgiKartiDestelerAdapter(this, destelerList, destesi -> {
            Intent intent = new Intent(BilgiKartiListActivity.this, BilgiKartiGosterActivity.class);
            intent.putExtra("deste_id", destesi.getId());
            intent.putExtra("deste_adi", destesi.getDeste_adi());
            intent.putExtra("deste_formati", destesi.getDeste_formati());
            // Navigation is wrapped in a Runnable and handed to AdManager.showAd. The
            // isFinishing/isDestroyed check stops it from starting the next screen if this
            // activity is closing by the time the Runnable runs.
            Runnable navigationAction = () -> {
                if (!isFinishing() && !isDestroyed()) {
                    startActivity(intent);
                }
            };
            AdManager.getInstance().showAd(this, getString(R.string.gecis), navigationAction);
        });
        binding.recyclerViewDesteler.setAdapter(destelerAdapter);
    }

    private void setupListeners() {
        binding.spinnerDersler.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // "Ders Seçiniz..." her zaman listenin başında, pozisyonu 0.
                // Geçerli bir ders seçilirse pozisyonu 0'dan büyük olur.
                if (position > 0) {
                    // A chosen course shows again the banner that the placeholder hid, where ads are on.
                    if (PreferencesManager.getPrefData(getApplicationContext(), "noads").equals("0")) {
                        // The banner was hidden while the placeholder was selected, so it is shown
                        // again here.
                        binding.reklamtext.setVisibility(View.VISIBLE);
                        binding.adView.setVisibility(View.VISIBLE);
                    }
                    // Asıl ders listesindeki karşılığı bir önceki indekstedir.
                    category seciliDers = derslerList.get(position - 1);
                    // For example, with courses [A, B] the spinner holds [placeholder, A, B], and
                    // picking position 2 reads derslerList.get(1), which is B. The course id is a
                    // String and must parse as an int before units are requested.
                    try {
                        // ID'yi String'den int'e çevir.
                        int dersId = Integer.parseInt(seciliDers.getId());
                        // fetchUniteler clears the old units and decks at once, before its request
                        // is sent.
                        fetchUniteler(dersId);
                        // Ünite seçimi için mesajı ayarla.
                        updateEmptyView("Lütfen bir ünite seçiniz.");

                    } catch (NumberFormatException e) {
                        // A non-numeric course id only shows a toast; no unit request is made.
                        showError("Ders ID'si geçersiz.");
                    }
                } else {
                    // "Ders Seçiniz..." seçiliyse ekranı temizle
                    // Reklam metnini gizle
                    binding.reklamtext.setVisibility(View.GONE);
                    // Reklam alanını da gizle.
                    binding.adView.setVisibility(View.GONE);
                    // Choosing the placeholder hides the unit spinner and empties the deck list.
                    // checkIfListEmpty then swaps the RecyclerView for the empty view.
                    binding.spinnerUniteler.setVisibility(View.GONE);
                    destelerList.clear();
                    destelerAdapter.notifyDataSetChanged();
                    checkIfListEmpty();
                    // İlk spinner için doğru mesajı ayarla.
                    updateEmptyView("Lütfen bir ders seçiniz.");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        binding.spinnerUniteler.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // "Ünite Seçiniz..." her zaman 0. pozisyonda.
                if (position > 0) {
                    // Geçerli bir ünite seçildi. Spinner'da "Seçiniz" satırı olduğu için,
                    // unitelerList'teki karşılığı (position - 1) olur.
                    BilgiKartiUnite seciliUnite = unitelerList.get(position - 1);
                    // Position p maps to unitelerList.get(p - 1). The deck list is not cleared
                    // here, so the decks already shown stay until the reply replaces them.
                    fetchDesteler(seciliUnite.getId());
                } else {
                    // "Ünite Seçiniz..." seçiliyse, deste listesini temizle.
                    destelerList.clear();
                    // The list is cleared in place and the adapter told, so the RecyclerView stops
                    // showing the previous unit's decks.
                    destelerAdapter.notifyDataSetChanged();
                    checkIfListEmpty();
                    // İkinci spinner için doğru mesajı ayarla.
                    updateEmptyView("Lütfen bir ünite seçiniz.");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void fetchDersler() {
        binding.progressBar.setVisibility(View.VISIBLE); // Yükleniyor göstergesini aç
        String url;
        // The stored "sinif" value is sent as the sinif parameter and decides which courses come
        // back; the URL is passed through URLGenerate.route before use.
        String categoryMainId = PreferencesManager.getPrefData(getApplicationContext(), "sinif");
        url = URLGenerate.route("https://backend.example/tumdersler/api/kartlar/get_dersler.php?apicode=" +PreferencesManager.getPrefData(getApplicationContext(), "apicode")+ "&sinif=" + categoryMainId);

        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, url,
                response -> {
                    // The progress bar is hidden first in both the success and the error callback,
                    // whatever the reply holds.
                    binding.progressBar.setVisibility(View.GONE);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // A reply without "success", or with a non-JSON body, throws JSONException
                        // and ends in the "Veri işlenirken hata." toast; a false flag shows its
                        // own toast. Both leave the spinner as it was.
                        if (jsonObject.getBoolean("success")) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<ArrayList<category>>() {}.getType();
                            // The field is replaced by the list Gson builds from the "category"
                            // string, so its indexes line up with the names mapped below.
                            derslerList = gson.fromJson(jsonObject.getString("category"), type);

                            List<String> dersAdlari = derslerList.stream()
                                    .map(category::getTitle)
                                    .collect(Collectors.toList());
                            // The placeholder is added after mapping, which shifts every course
                            // name one position to the right of its derslerList index.
                            dersAdlari.add(0, "Ders Seçiniz...");

                            // Cleared before addAll so that a repeated reply does not append a
                            // second copy of the names.
                            derslerSpinnerAdapter.clear();
                            derslerSpinnerAdapter.addAll(dersAdlari);
                            derslerSpinnerAdapter.notifyDataSetChanged();
                        } else {
                            showError("Dersler yüklenemedi.");
                        }
                    } catch (JSONException e) {
                        showError("Veri işlenirken hata.");
                    }
                },
                error -> {
                    binding.progressBar.setVisibility(View.GONE);
                    showError("Sunucuya bağlanılamadı.");
                });
        // The request runs asynchronously; its callbacks set the spinner contents later.
        App.getInstance().getRequestQueue().add(stringRequest);
    }

    private void fetchUniteler(int dersId) {
        binding.progressBar.setVisibility(View.VISIBLE); // Yükleniyor göstergesini aç
        // Units and decks from the previous course are cleared at once, so they are not shown
        // (or picked) while units load, nor after a failed unit request.
        unitelerList.clear();
        unitelerSpinnerAdapter.clear();
        destelerList.clear(); // Önceki desteleri temizle
        destelerAdapter.notifyDataSetChanged();
        checkIfListEmpty(); // Alt listeyi güncelle

        // The course id is appended to the URL as ders_id, and the request goes through
        // URLGenerate.route like the others.
        String url = URLGenerate.route("https://backend.example/tumdersler/api/kartlar/get_uniteler.php?apicode=" +PreferencesManager.getPrefData(getApplicationContext(), "apicode")+ "&ders_id=" + dersId);
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, url,
                response -> {
                    binding.progressBar.setVisibility(View.GONE);
                    // A reply for a course that is no longer selected is dropped.
                    int seciliDers = binding.spinnerDersler.getSelectedItemPosition();
                    // For example, if units were requested for course id 5 and the user then moved
                    // to a position whose course id is "7", "5" differs from "7" and the reply is
                    // ignored. Position 0, or a position past the end of derslerList, also returns
                    // before anything is changed.
                    if (seciliDers <= 0 || seciliDers > derslerList.size() || !String.valueOf(dersId).equals(derslerList.get(seciliDers - 1).getId())) return;
                    // The unit spinner is made visible before parsing, so on a false or malformed
                    // reply it stays visible with no entries, because fetchUniteler already
                    // cleared them.
                    binding.spinnerUniteler.setVisibility(View.VISIBLE);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getBoolean("success")) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<ArrayList<BilgiKartiUnite>>() {}.getType();
                            // The field can be reassigned because the spinner shows the strings in
                            // unitelerSpinnerAdapter, not this list.
                            unitelerList = gson.fromJson(jsonObject.getString("uniteler"), type);

                            List<String> uniteAdlari = unitelerList.stream()
                                    .map(BilgiKartiUnite::getUnite_adi)
                                    .collect(Collectors.toList());
                            // As with courses, the placeholder at index 0 makes spinner position p
                            // match unitelerList index p - 1.
                            uniteAdlari.add(0, "Ünite Seçiniz...");

                            unitelerSpinnerAdapter.clear();
                            unitelerSpinnerAdapter.addAll(uniteAdlari);
                            unitelerSpinnerAdapter.notifyDataSetChanged();

                            // Yeni bir ders seçildiğinde, seçimi sıfırla ve listeyi gizle.
                            binding.spinnerUniteler.setSelection(0);

                            // Seçim sıfırlanınca, listener ikinci spinner için 'emptyView' mesajını ayarlayacak.
                        } else {
                            showError("Üniteler yüklenemedi.");
                        }
                    } catch (JSONException e) {
                        showError("Veri işlenirken hata.");
                    }
                },
                error -> {
                    binding.progressBar.setVisibility(View.GONE);
                    showError("Sunucuya bağlanılamadı.");
                });
        App.getInstance().getRequestQueue().add(stringRequest);
    }

    private void fetchDesteler(int uniteId) {
        // Unlike fetchUniteler, nothing is cleared here before the request is sent.
        binding.progressBar.setVisibility(View.VISIBLE);

        // The deck endpoint takes action=get_desteler and the unit id as unite_id.
        String url = URLGenerate.route("https://backend.example/tumdersler/api/kartlar/deste_yonetimi.php?action=get_desteler&apicode=" +PreferencesManager.getPrefData(getApplicationContext(), "apicode")+ "&unite_id=" + uniteId);

        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, url,
                response -> {
                    binding.progressBar.setVisibility(View.GONE);
                    // A reply for a unit that is no longer selected is dropped.
                    int seciliUnite = binding.spinnerUniteler.getSelectedItemPosition();
                    // The unit id is compared as an int. For example, if decks were requested for
                    // unit 12 and the spinner now shows a unit with id 15, the reply is ignored;
                    // the placeholder or an out-of-range position is ignored too.
                    if (seciliUnite <= 0 || seciliUnite > unitelerList.size() || unitelerList.get(seciliUnite - 1).getId() != uniteId) return;
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getBoolean("success")) {
                            Gson gson = new Gson();
                            // BilgiKartiDestesi listesinin tipi
                            Type typeDesteler = new TypeToken<ArrayList<BilgiKartiDestesi>>(){}.getType();

                            // The list is refilled in place so that the adapter keeps reading the
                            // same instance.
                            destelerList.clear();
                            destelerList.addAll(gson.fromJson(jsonObject.getString("desteler"), typeDesteler));

                            destelerAdapter.notifyDataSetChanged(); // Adapter'ı veriyle güncelle
                            // With both a course and a unit selected, an empty reply shows the "no
                            // deck yet" message, and a non-empty one shows the RecyclerView.
                            checkIfListEmpty();

                        } else {
                            showError("Desteler yüklenemedi.");
                        }
                    } catch (JSONException e) {
                        showError("Veri işlenirken hata.");
                    }
                },
                error -> {
                    binding.progressBar.setVisibility(View.GONE);
                    showError("Sunucuya bağlanılamadı.");
                });

        // Replies for a unit the user has already left are dropped by the check at the top of the
        // success callback.
        App.getInstance().getRequestQueue().add(stringRequest);
    }

    /**
     * The message comes from the first step not yet done. For example, with a course at position 2
     * and the unit spinner on 0, it asks for a unit. Only when both are past 0 does it say the
     * unit has no decks.
     */
    private void checkIfListEmpty() {
        if (destelerList.isEmpty()) {
            // Liste boşsa, hangi adıma takıldığını kontrol et.
            if (binding.spinnerDersler.getSelectedItemPosition() <= 0) {
                // Eğer "Ders Seçiniz..." hala seçiliyse:
                updateEmptyView("Lütfen bir ders seçiniz.");
            } else if (binding.spinnerUniteler.getSelectedItemPosition() <= 0) {
                // Eğer bir ders seçili ama "Ünite Seçiniz..." hala seçiliyse:
                updateEmptyView("Lütfen bir ünite seçiniz.");
            } else {
                // Eğer bir dersle bir ünite seçili ama liste yine de boşsa, o zaman deste yoktur.
                updateEmptyView("Bu ünite için henüz deste bulunmuyor.\nİlk desteyi eklemek için (+) butonuna dokunun.");
            }
            // The RecyclerView and the empty view are always switched together, so exactly one of
            // them is visible.
            binding.recyclerViewDesteler.setVisibility(View.GONE);
            binding.emptyView.setVisibility(View.VISIBLE);
        } else {
            binding.recyclerViewDesteler.setVisibility(View.VISIBLE);
            binding.emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Every failure path in this class ends here; it only shows a long toast and leaves the
     * current lists and spinners unchanged.
     */
    private void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
}
