/*
 * Shows the user's own card decks, grouped by course, and lets the user open, rename, delete or
 * create them. onCreate reads the stored apicode, sets up the list and banner, and calls
 * fetchKullaniciDesteleri, which fills dersList and the adapter. The adapter calls back into the
 * listener methods, which open dialogs and send POST requests. Each successful rename, delete or
 * create calls fetchKullaniciDesteleri again, so the list always comes from the server. Creating
 * runs in a fixed order: interstitial ad, course fetch for the stored "sinif" value, course picker
 * dialog, name and format dialog, then the create request.
 */
package com.cydarex.soru.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cydarex.soru.Adapters.KullaniciDestesiAdapter;
import com.cydarex.soru.Models.BilgiKartiDestesi;
import com.cydarex.soru.Models.KullaniciDers;
import com.cydarex.soru.Models.category;
import com.cydarex.soru.R;
import com.cydarex.soru.Utils.AdManager;
import com.cydarex.soru.Utils.App;
import com.cydarex.soru.Utils.PreferencesManager;
import com.cydarex.soru.Utils.URLGenerate;
import com.cydarex.soru.databinding.ActivityBilgiKullaniciDesteleriBinding;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the adapter's interaction listener, so row taps, deletes and edits arrive in
 * onDesteClicked, onDesteDeleted and onDesteEdited.
 */
public class BilgiKullaniciDesteleriActivity extends AppCompatActivity implements KullaniciDestesiAdapter.OnDesteInteractionListener {

    private ActivityBilgiKullaniciDesteleriBinding binding;
    private KullaniciDestesiAdapter adapter;
    /**
     * Read once in onCreate and sent with every request, as a query parameter on the GET requests
     * and a form field on the POST requests.
     */
    private String apicode;
    /**
     * Holds the course groups from the last successful fetch. It is emptied and refilled in place,
     * and its emptiness alone decides what checkIfListEmpty shows. A failed fetch leaves the
     * earlier entries untouched.
     */
    private ArrayList<KullaniciDers> dersList = new ArrayList<>();

    /**
     * Replaced as a whole on each successful course fetch. The picker dialog's adapter and its
     * click handler both index into this same list.
     */
    private List<category> derslerForDialog = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBilgiKullaniciDesteleriBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Must be read before fetchKullaniciDesteleri, because that URL embeds the value.
        apicode = PreferencesManager.getPrefData(getApplicationContext(), "apicode");

        // Loads the interstitial ahead of time, so the later showAd calls for the same unit id can
        // display it.
        AdManager.getInstance().loadAd(this,getString(R.string.gecis));
        setupRecyclerView();
        fetchKullaniciDesteleri();

        binding.fabYeniDeste.setOnClickListener(v -> {
            // Geçiş reklamını göster ve reklam kapandıktan sonra işlemi başlat
            AdManager.getInstance().showAd(BilgiKullaniciDesteleriActivity.this, getString(R.string.gecis), () -> {
                // The callback can run after the user has left the screen, so the course fetch
                // only starts while the activity is still alive.
                if (!isFinishing() && !isDestroyed()) {
                    fetchDerslerForDialog();
                }
            });
        });
        // Only the stored value "0" turns ads on. Any other value hides both the banner container
        // and its label.
        if (PreferencesManager.getPrefData(getApplicationContext(), "noads").equals("0")) {


            AdView adView = new AdView(this);
            adView.setAdSize(com.google.android.gms.ads.AdSize.LARGE_BANNER);
            adView.setAdUnitId(getString(R.string.banner));
            // The banner is only attached and asked to load when the binding holds the container
            // view.
            if (binding.adView != null) {
                binding.adView.addView(adView);

                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            }
        }else {
            binding.reklamtext.setVisibility(View.GONE);
            binding.adView.setVisibility(View.GONE);
        }

        binding.btnBack.setOnClickListener(v -> finish());
    }

    @Override
    public void onDesteClicked(BilgiKartiDestesi deste) {
        // Passes the deck's id, name and format, plus the fixed type "kullanici", to the card
        // viewer screen.
        Intent intent = new Intent(this, BilgiKartiGosterActivity.class);

        // Gerekli deste bilgilerini 'Intent'e ekleyin
        intent.putExtra("deste_id", deste.getId());
        intent.putExtra("deste_adi", deste.getDeste_adi());
        intent.putExtra("deste_formati", deste.getDeste_formati());
        intent.putExtra("deste_tipi", "kullanici");

        // Geçiş reklamını göster ve reklam kapandıktan sonra yeni aktiviteyi başlat
        AdManager.getInstance().showAd(BilgiKullaniciDesteleriActivity.this, getString(R.string.gecis), () -> {
            // Same liveness check as the create button, so a late ad callback cannot start an
            // activity from a finished screen.
            if (!isFinishing() && !isDestroyed()) {
                startActivity(intent);
            }
        });
    }


    private void setupRecyclerView() {
        binding.recyclerViewKullaniciDesteler.setLayoutManager(new LinearLayoutManager(this));
        // The activity is passed twice, once as the Context and once as the listener it
        // implements.
        adapter = new KullaniciDestesiAdapter(this, this);
        binding.recyclerViewKullaniciDesteler.setAdapter(adapter);
    }

    /**
     * Shows the spinner and hides the empty view, then sends a GET request for the user's decks.
     * Every path, including success, server error, bad JSON and network failure, ends in
     * checkIfListEmpty, so the visible views always match dersList.
     */
    private void fetchKullaniciDesteleri() {
        binding.progressBarDestelerim.setVisibility(View.VISIBLE);
        binding.emptyViewDestelerim.setVisibility(View.GONE);
        String url = URLGenerate.route("https://service.example/tumdersler/api/kartlar/kullanici_icerikleri.php?action=get_kullanici_desteleri_by_ders&apicode=" + apicode);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, response -> {
            binding.progressBarDestelerim.setVisibility(View.GONE);
            try {
                JSONObject jsonResponse = new JSONObject(response);
                // getBoolean throws when "success" is missing, and the catch below handles that
                // case like malformed JSON.
                if (jsonResponse.getBoolean("success")) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<ArrayList<KullaniciDers>>() {}.getType();
                    // Clearing before addAll stops a refresh from adding to old rows. For example,
                    // with 3 courses shown, a refetch that returns 2 leaves 2 courses, not 5.
                    dersList.clear();
                    // API'den "dersler" anahtarı altındaki listeyi alıyoruz
                    dersList.addAll(gson.fromJson(jsonResponse.getString("dersler"), type));
                    // The adapter gets the same list instance that checkIfListEmpty inspects.
                    adapter.updateData(dersList);
                    checkIfListEmpty();
                } else {
                    showError("Desteler yüklenemedi: " + jsonResponse.optString("error"));
                    checkIfListEmpty();
                }
            } catch (JSONException e) {
                showError("Veri işlenirken bir hata oluştu.");
                checkIfListEmpty();
            }
        }, error -> {
            binding.progressBarDestelerim.setVisibility(View.GONE);
            showError("Sunucuya bağlanılamadı.");
            checkIfListEmpty();
        });
        App.getInstance().getRequestQueue().add(stringRequest);
    }

    @Override
    public void onDesteDeleted(BilgiKartiDestesi deste, int position) {
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle("Desteyi Sil")
                .setMessage("Bu desteyi ve içindeki tüm kartları kalıcı olarak silmek istediğinizden emin misiniz?")
                .setPositiveButton("Sil", (dialog, which) -> performDeleteRequest(deste))
                .setNegativeButton("İptal", null)
                .setIcon(R.drawable.delete)
                .show();
    }

    @Override
    public void onDesteEdited(BilgiKartiDestesi deste, String currentName, int position) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle("Deste Adını Düzenle");

        final android.widget.EditText input = new android.widget.EditText(this);
        input.setInputType(android.text.InputType.TYPE_CLASS_TEXT);
        input.setText(currentName);
        // setPadding takes raw pixels, so the inset varies with screen density.
        input.setPadding(40, 40, 40, 40);
        builder.setView(input);

        builder.setPositiveButton("Kaydet", (dialog, which) -> {
            String newName = input.getText().toString().trim();
            if (!newName.isEmpty() && !newName.equals(currentName)) {
                performUpdateDesteAdiRequest(deste, newName);
            }
        });
        builder.setNegativeButton("İptal", (dialog, which) -> dialog.cancel());
        builder.show();
    }

    // Deste adını güncellemek için sunucuya istek yapan metot
    private void performUpdateDesteAdiRequest(BilgiKartiDestesi deste, String yeniAd) {
        // The spinner is hidden again in both the success and error callbacks.
        binding.progressBarDestelerim.setVisibility(View.VISIBLE);

        String url = URLGenerate.route("https://service.example/tumdersler/api/kartlar/kullanici_icerikleri.php");

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                response -> {
                    binding.progressBarDestelerim.setVisibility(View.GONE);
                    try {
                        JSONObject jsonResponse = new JSONObject(response);
                        if (jsonResponse.getBoolean("success")) {
                            Toast.makeText(this, jsonResponse.getString("message"), Toast.LENGTH_SHORT).show();
                            fetchKullaniciDesteleri(); // Listeyi yenile
                        } else {
                            // If the failure reply has no "error" key, getString throws and the
                            // generic parse message is shown instead.
                            showError(jsonResponse.getString("error"));
                        }
                    } catch (JSONException e) {
                        showError("Yanıt işlenirken bir hata oluştu.");
                    }
                },
                error -> {
                    binding.progressBarDestelerim.setVisibility(View.GONE);
                    showError("Sunucuya bağlanılamadı.");
                }) {
            // Volley calls this when it builds the POST body, so these values are sent
            // form-encoded. deste and yeniAd are captured from the enclosing call.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("action", "update_deste_adi");
                params.put("apicode", apicode);
                params.put("deste_id", String.valueOf(deste.getId()));
                params.put("yeni_deste_adi", yeniAd);
                return params;
            }
        };
        App.getInstance().getRequestQueue().add(stringRequest);
    }

    /**
     * Sends the delete action for one deck id. Only runs after the confirmation dialog's "Sil"
     * button, and on success reloads the list from the server.
     */
    private void performDeleteRequest(BilgiKartiDestesi deste) {
        binding.progressBarDestelerim.setVisibility(View.VISIBLE);
        String url = URLGenerate.route("https://service.example/tumdersler/api/kartlar/kullanici_icerikleri.php");

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, response -> {
            binding.progressBarDestelerim.setVisibility(View.GONE);
            try {
                JSONObject jsonResponse = new JSONObject(response);
                if (jsonResponse.getBoolean("success")) {
                    Toast.makeText(this, jsonResponse.getString("message"), Toast.LENGTH_SHORT).show();
                    fetchKullaniciDesteleri(); // Listeyi yeniden yükle
                } else {
                    showError(jsonResponse.getString("error"));
                }
            } catch (JSONException e) {
                showError("Yanıt işlenirken bir hata oluştu.");
            }
        }, error -> {
            binding.progressBarDestelerim.setVisibility(View.GONE);
            showError("Sunucuya bağlanılamadı.");
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("action", "delete_deste");
                params.put("apicode", apicode);
                // Only the deck id is sent. The confirmation message says the deck and all its
                // cards are removed, and this screen holds no per-card data to update.
                params.put("deste_id", String.valueOf(deste.getId()));
                return params;
            }
        };
        App.getInstance().getRequestQueue().add(stringRequest);
    }

    private void checkIfListEmpty() {
        // An empty list also hides the banner and its label. The other branch shows them again
        // where ads are on.
        if (dersList.isEmpty()) {
            binding.recyclerViewKullaniciDesteler.setVisibility(View.GONE);
            binding.emptyViewDestelerim.setVisibility(View.VISIBLE);
            binding.reklamtext.setVisibility(View.GONE);
            binding.adView.setVisibility(View.GONE);
        } else {
            binding.recyclerViewKullaniciDesteler.setVisibility(View.VISIBLE);
            binding.emptyViewDestelerim.setVisibility(View.GONE);
            // An empty list hid the banner earlier, so it is shown again only when ads are on.
            // Users with ads turned off never see it, even once the list fills.
            if (PreferencesManager.getPrefData(getApplicationContext(), "noads").equals("0")) {
                binding.reklamtext.setVisibility(View.VISIBLE);
                binding.adView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showError(String message) {
        // Used for every failure message on this screen, always as a long toast.
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
    /**
     * Loads the courses a new deck can belong to, filtered by the stored "sinif" value, and opens
     * the picker only if at least one course comes back.
     */
    private void fetchDerslerForDialog() {
        binding.progressBarDestelerim.setVisibility(View.VISIBLE);
        String sinif = PreferencesManager.getPrefData(getApplicationContext(), "sinif");
        String url = URLGenerate.route("https://service.example/tumdersler/api/kartlar/get_kullanici_dersler.php?apicode=" + apicode + "&sinif=" + sinif);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, response -> {
            // Unlike the other callbacks, this one returns early if the screen has closed, because
            // on success it would open a dialog.
            if (isFinishing() || isDestroyed() || binding == null) return; // Aktivite kapandıysa devam etme
            binding.progressBarDestelerim.setVisibility(View.GONE);
            try {
                JSONObject jsonResponse = new JSONObject(response);
                if (jsonResponse.getBoolean("success")) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<category>>() {}.getType();
                    derslerForDialog = gson.fromJson(jsonResponse.getString("category"), type);

                    // Both a null result and an empty array end in the "no course found" message
                    // instead of an empty picker.
                    if (derslerForDialog != null && !derslerForDialog.isEmpty()) {
                        showDersSecimDialog();
                    } else {
                        showError("Deste oluşturulacak ders bulunamadı.");
                    }
                } else {
                    // optString supplies a default, so a reply without "error" still shows a
                    // readable message.
                    showError(jsonResponse.optString("error", "Dersler yüklenemedi."));
                }
            } catch (JSONException e) {
                showError("Ders verileri işlenemedi.");
            }
        }, error -> {
            if (isFinishing() || isDestroyed() || binding == null) return; // Aktivite kapandıysa devam etme
            binding.progressBarDestelerim.setVisibility(View.GONE);
            showError("Dersler yüklenirken sunucu hatası.");
        });


        App.getInstance().getRequestQueue().add(stringRequest);
    }

    private void showDersSecimDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        // Passing null as the parent is normal for dialog content views, because the AlertDialog
        // supplies the container.
        View dialogView = inflater.inflate(R.layout.dialog_ders_secimi, null);
        builder.setView(dialogView);

        ListView listView = dialogView.findViewById(R.id.listview_dersler);
        // This local adapter hides the field of the same name. The deck list adapter is not
        // touched here.
        final DersSecimAdapter adapter = new DersSecimAdapter(this, derslerForDialog);
        listView.setAdapter(adapter);

        // The dialog is created before the click listener is set, so the lambda can capture it and
        // dismiss it.
        androidx.appcompat.app.AlertDialog dialog = builder.create();

        listView.setOnItemClickListener((parent, view, position, id) -> {
            category secilenDers = derslerForDialog.get(position);

            dialog.dismiss(); // Ana ders seçim dialogunu kapat

            // Course ids come back as strings, and parseInt requires them to be numeric. A
            // non-numeric id would throw here.
            showYeniDesteDialog(Integer.parseInt(secilenDers.getId())); // Yeni deste oluşturma dialogunu aç
        });

        dialog.show();
    }

    // Seçilen derse göre yeni deste oluşturma
    private void showYeniDesteDialog(int seciliDersId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.dialog_yeni_deste_secenekli, null);
        builder.setView(dialogView);

        EditText etDesteAdi = dialogView.findViewById(R.id.et_deste_adi);
        RadioGroup rgDesteFormati = dialogView.findViewById(R.id.rg_deste_formati);

        builder.setPositiveButton("Oluştur", (dialog, which) -> {
            String desteAdi = etDesteAdi.getText().toString().trim();
            // The positive button has already closed the dialog at this point, so an empty name
            // only shows a toast and the user must start again.
            if (desteAdi.isEmpty()) {
                showError("Deste adı boş olamaz.");
                return;
            }

            String selectedFormat;
            int checkedId = rgDesteFormati.getCheckedRadioButtonId();
            // Only the notebook radio button maps to "not". Every other state maps to "flashcard",
            // including no selection, where getCheckedRadioButtonId returns -1.
            if (checkedId == R.id.rb_not_defteri) {
                selectedFormat = "not";
            } else {
                selectedFormat = "flashcard";
            }

            createDesteOnServer(desteAdi, selectedFormat, seciliDersId);
        });

        builder.setNegativeButton("İptal", (dialog, which) -> dialog.cancel());
        builder.show();
    }

    /**
     * Posts the create action to a separate deck management endpoint. On success it shows a fixed
     * confirmation and reloads the list, so the new deck shows up under its course.
     */
    private void createDesteOnServer(String desteAdi, String desteFormati, int dersId) {
        binding.progressBarDestelerim.setVisibility(View.VISIBLE);
        String url = URLGenerate.route("https://service.example/tumdersler/api/kartlar/deste_yonetimi2.php");

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, response -> {
            binding.progressBarDestelerim.setVisibility(View.GONE);
            try {
                JSONObject jsonResponse = new JSONObject(response);
                if (jsonResponse.getBoolean("success")) {
                    Toast.makeText(this, "Deste başarıyla oluşturuldu!", Toast.LENGTH_SHORT).show();
                    fetchKullaniciDesteleri();
                } else {
                    showError(jsonResponse.optString("error", "Bilinmeyen bir hata oluştu."));
                }
            } catch (JSONException e) {
                showError("Yanıt işlenirken bir hata oluştu.");
            }
        }, error -> {
            binding.progressBarDestelerim.setVisibility(View.GONE);
            // Unlike the other requests, the network error message includes Volley's own error
            // text.
            showError("Ağ hatası: " + error.getMessage());
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("action", "create_deste");
                params.put("apicode", apicode);
                params.put("deste_adi", desteAdi);
                params.put("deste_formati", desteFormati);
                params.put("ders_id", String.valueOf(dersId));
                return params;
            }
        };
        App.getInstance().getRequestQueue().add(stringRequest);
    }

    // Ders seçimi için özel adaptör sınıfı
    private class DersSecimAdapter extends ArrayAdapter<category> {

        public DersSecimAdapter(Context context, List<category> dersler) {
            super(context, 0, dersler);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Row views are reused whenever the ListView supplies one, and inflation happens only
            // on a fresh row.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_bilgi_ders_secimi, parent, false);
            }

            TextView tvDersAdi = convertView.findViewById(R.id.tv_ders_adi);
            ImageView ivDersIcon = convertView.findViewById(R.id.iv_ders_icon);

            category mevcutDers = getItem(position);

            if (mevcutDers != null) {
                tvDersAdi.setText(mevcutDers.getTitle());

                // Glide shows the placeholder icon while the course image loads into the row.
                // Reused rows get the image of their new position.
                Glide.with(getContext())
                        .load(mevcutDers.getImg())
                        .placeholder(R.drawable.quesicon)
                        .into(ivDersIcon);
            }

            return convertView;
        }
    }

}
