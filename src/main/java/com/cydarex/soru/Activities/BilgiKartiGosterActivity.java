/*
 * Shows a deck of flash cards one at a time, each with a front and, unless the deck format is
 * "not", a back that the user flips with a 3D animation. Cards come either from a serialized
 * favorites list in the launching intent or from a GET to the card endpoint. They land in
 * kartlarList, and showCard draws the card at currentKartIndex as an image, a YouTube player page
 * or HTML placed in a template, then refreshes the counter and social buttons. Likes, dislikes and
 * favorites are posted through postEtkilesim and changed locally only after the server reports
 * success. Deck owners get edit, delete and add controls; edit and add open other screens after an
 * interstitial and reload the deck when those screens return RESULT_OK.
 */
package com.cydarex.soru.Activities;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cydarex.soru.Models.BilgiKarti;
import com.cydarex.soru.R;
import com.cydarex.soru.Utils.AdManager;
import com.cydarex.soru.Utils.App;
import com.cydarex.soru.Utils.PreferencesManager;
import com.cydarex.soru.Utils.URLGenerate;
import com.cydarex.soru.databinding.ActivityBilgiKartiGosterBinding;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class BilgiKartiGosterActivity extends AppCompatActivity {

    private ActivityBilgiKartiGosterBinding binding;
    /**
     * Cards being browsed. fetchKartlar replaces this reference with a freshly parsed list, while
     * toggleKartView and the delete reply change it in place.
     */
    private ArrayList<BilgiKarti> kartlarList = new ArrayList<>();
    /**
     * Position in kartlarList of the card on screen. Navigation only moves it between 0 and size -
     * 1, and the delete reply pulls it back when the list shrinks.
     */
    private int currentKartIndex = 0;
    /**
     * When this is "not", every card is one-sided: showCard hides the back face and flipCard
     * refuses to turn.
     */
    private String desteFormati;
    /**
     * True while the front face is the one meant to be visible. flipCard toggles it, and showCard
     * uses it to bring a new card up front first.
     */
    private boolean isFront = true;
    /**
     * The two animator sets are reused for every flip, so their targets must be set again before
     * each start, depending on which face leaves and which enters.
     */
    private AnimatorSet rightOut;
    private AnimatorSet leftIn;
    /**
     * Deck id from the intent. When it is 0 or less outside a favorites session, the screen shows
     * an error and closes, because there is nothing to fetch.
     */
    private int desteId;
    /**
     * Set from the intent. In a favorites session, ownership comes from intent extras and cards
     * from a serialized list; otherwise both come from the server reply.
     */
    private boolean isFavoriSeansi = false;
    private boolean didFavoritesChange = false;
    /**
     * Only used in a favorites session: true while the whole deck, not just the favorites, is
     * listed.
     */
    private boolean isShowingAllCards = false;
    /**
     * Separate copy of the favorites passed in. It survives fetchKartlar replacing kartlarList, so
     * toggleKartView can restore the favorites view.
     */
    private ArrayList<BilgiKarti> favoriKartlarList;
    /**
     * Shared by both navigation buttons, so presses on either one count toward the ad schedule of
     * the other.
     */
    private int sayim = 0; // Geçiş reklamı sıklığı için gezinme sayacı
    private ActivityResultLauncher<Intent> kartEkleLauncher;
    private ActivityResultLauncher<Intent> kartDuzenleLauncher;
    /**
     * Created only when the "noads" preference is "0"; onDestroy releases it if it exists.
     */
    private AdView mAdView;
    private RewardedInterstitialAd mRewardedAd;
    private Runnable onAdRewardAction;
    private boolean adRewardEarned = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // View binding must be inflated and set as the content before loadAnimations and
        // setupListeners, which reach into its views.
        binding = ActivityBilgiKartiGosterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Intent intent = getIntent();
        desteFormati = intent.getStringExtra("deste_formati");
        isFavoriSeansi = intent.getBooleanExtra("is_favori_seansi", false);
        String desteTipi = intent.getStringExtra("deste_tipi");
        String olusturanApicode = intent.getStringExtra("olusturan_apicode");
        String myApikey = PreferencesManager.getPrefData(getApplicationContext(), "apicode");
        desteId = intent.getIntExtra("deste_id", 0);
        String desteAdi = intent.getStringExtra("deste_adi");
        binding.tvDesteAdi.setText(desteAdi);

        loadAnimations();
        setupListeners();

        // Preloads the interstitial that the navigation, add and edit buttons show later through
        // the same AdManager instance.
        AdManager.getInstance().loadAd(this, getString(R.string.gecis));
        // Only a stored "noads" of "0" shows the banner; any other value hides the banner
        // container and its label.
        if (PreferencesManager.getPrefData(getApplicationContext(), "noads").equals("0")){
        mAdView = new AdView(this);
        // The banner is built in code and added into the adView container from the layout, then
        // requested.
        mAdView.setAdSize(AdSize.LARGE_BANNER);
        mAdView.setAdUnitId(getString(R.string.banner));
        if (binding.adView != null){
        binding.adView.addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);}
    } else {
            binding.reklamtext.setVisibility(View.GONE);
            binding.adView.setVisibility(View.GONE);
        }

        if (isFavoriSeansi) {
            // Ownership in a favorites session comes from comparing the stored apicode with the
            // creator code passed in the intent. Owners get edit and delete, and others get like
            // and dislike.
            if (myApikey != null && myApikey.equals(olusturanApicode)) {
                binding.btnDuzenle.setVisibility(View.VISIBLE);
                binding.btnSil.setVisibility(View.VISIBLE);
                binding.llLike.setVisibility(View.GONE);
                binding.llDislike.setVisibility(View.GONE);
            } else {
                binding.btnDuzenle.setVisibility(View.GONE);
                binding.btnSil.setVisibility(View.GONE);
                binding.llLike.setVisibility(View.VISIBLE);
                binding.llDislike.setVisibility(View.VISIBLE);
            }
            // Only decks of type "kullanici" allow adding new cards from here.
            if ("kullanici".equals(desteTipi)) {
                binding.btnYeniKart.setVisibility(View.VISIBLE);
            } else {
                binding.btnYeniKart.setVisibility(View.GONE);
            }

            // The favorites come in as one Serializable extra; only an ArrayList is accepted, and
            // its elements are taken to be cards without a per-element check.
            Serializable kartlarSerializable = intent.getSerializableExtra("kart_listesi");

            if (kartlarSerializable instanceof ArrayList) {
                kartlarList = (ArrayList<BilgiKarti>) kartlarSerializable;
                // Copied before any toggle, so the favorites stay available after kartlarList is
                // replaced by the full deck.
                favoriKartlarList = new ArrayList<>(kartlarList);
                binding.btnToggleKartView.setVisibility(View.VISIBLE);
                if (!kartlarList.isEmpty()) {
                    showCard();
                } else {
                    // An empty favorites list has nothing to show, so the screen reports it and
                    // closes.
                    showError("Favori kart bilgisi alınamadı.");
                    finish();
                }
            }
        } else {
            if (desteId > 0) {
                fetchKartlar(desteId);
            } else {
                showError("Kart bilgisi alınamadı.");
                finish();
            }
        }

        // Both launchers are registered in onCreate, because the Activity Result API needs
        // registration before the activity reaches STARTED. A RESULT_OK return reloads the deck
        // from the server, so new or edited cards show.
        kartEkleLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == RESULT_OK) {
                        fetchKartlar(desteId);
                    }
                }
        );

        // Düzenleme için "Dinleyici" (Listener)
        kartDuzenleLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // Eğer düzenleme başarılı olursa...
                    if (result.getResultCode() == RESULT_OK) {
                        // Sadece bu deste için listeyi yenile
                        fetchKartlar(desteId);
                    }
                }
        );

        // Back simply finishes the activity and sets no result code of its own.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        // The banner is destroyed before super.onDestroy. Nulling binding afterwards lets late
        // network callbacks detect the teardown through their binding == null checks.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
        binding = null;
    }

    /**
     * Opens the add-card screen for this deck only after the interstitial closes, or at once if
     * AdManager shows none, per its comment. The guard skips the launch when the activity is
     * already closing by then.
     */
    private void handleYeniKartClick() {
        Intent intent = new Intent(BilgiKartiGosterActivity.this, BilgiKartEkleActivity.class);
        intent.putExtra("deste_id", desteId);
        intent.putExtra("deste_formati", desteFormati);

        Runnable onAdDismissed = () -> {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            kartEkleLauncher.launch(intent);
        };

        // AdManager, reklamı gösterir ve kapandığında onAdDismissed içindeki kodu çalıştırır.
        AdManager.getInstance().showAd(
                BilgiKartiGosterActivity.this,
                getString(R.string.gecis),
                onAdDismissed
        );
    }

    /**
     * Turns a YouTube link or bare id into the app's player page in the given WebView. The
     * lookbehind captures whatever follows markers such as "v=", "embed/" or "youtu.be/" up to a
     * '#', '&', '?', newline, angle bracket or quote. For "watch?v=abc123&t=5" that gives
     * "abc123".
     */
    private void loadYoutubeIntoWebView(WebView webView, String videoUrlOrId) {
        String videoId;
        Pattern pattern = Pattern.compile("(?<=embed/|v=|v\\/|vi\\/|youtu\\.be\\/|\\/v\\/)([^#\\&\\?\\n<>\"]+)");
        Matcher matcher = pattern.matcher(videoUrlOrId);

        if (matcher.find()) {
            videoId = matcher.group(1);
        } else {
            // Input without any marker is taken to be the id itself, after trimming spaces.
            videoId = videoUrlOrId.trim();
        }
        // An empty id leaves the WebView as it was instead of loading a player with no video.
        if (videoId.isEmpty()){
            return;
        }
        // The id is appended to the player URL unescaped and passed through URLGenerate.route
        // before loading.
        String playerUrl = URLGenerate.route("https://app.example/tumdersler/api/player.php?v=" + videoId);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());

        WebSettings webSettings = webView.getSettings();
        // JavaScript, DOM storage and autoplay without a tap are turned on for this WebView before
        // the player page loads.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.setBackgroundColor(Color.BLACK);

        webView.loadUrl(playerUrl);
    }

    /**
     * Wraps card HTML in the bundled kart_template.html by replacing its %%SOLUTION_CONTENT%%
     * marker. If the asset cannot be read, the raw card HTML is loaded without the template.
     */
    private void loadHtmlIntoWebView(WebView webView, String solutionHtml) {
        try {
            InputStream is = getAssets().open("kart_template.html");
            // The stream's available() count is used as the size of the whole asset, and the bytes
            // are read in a single call.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // Decoded with the platform default charset.
            String template = new String(buffer);

            String finalHtml = template.replace("%%SOLUTION_CONTENT%%", solutionHtml);

            webView.getSettings().setJavaScriptEnabled(true);
            webView.setBackgroundColor(Color.TRANSPARENT);

            // The asset folder is the base URL, so relative paths inside the template resolve to
            // bundled files.
            webView.loadDataWithBaseURL("file:///android_asset/", finalHtml, "text/html", "UTF-8", null);

        } catch (IOException e) {
            Log.e("BilgiKartiGoster", "HTML şablonu yüklenirken hata oluştu.", e);
            webView.loadData(solutionHtml, "text/html", "UTF-8");
        }
    }

    /**
     * Loads the flip animators and sets a camera distance on both face roots, so the Y-axis
     * rotation is not clipped or overly distorted. Multiplying by the display density keeps the
     * same distance across screen densities.
     */
    private void loadAnimations() {
        rightOut = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.card_flip_right_out);
        leftIn = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.card_flip_left_in);

        float cameraDistance = 8000 * getResources().getDisplayMetrics().density;
        binding.kartOnYuzInclude.getRoot().setCameraDistance(cameraDistance);
        binding.kartArkaYuzInclude.getRoot().setCameraDistance(cameraDistance);
    }

    /**
     * Wires every button once in onCreate. The handlers read the current fields when they run, so
     * later list replacements by fetchKartlar need no rewiring.
     */
    private void setupListeners() {
        binding.ivCevirIkonu.setOnClickListener(v -> flipCard(true));
        binding.btnBegeni.setOnClickListener(v -> begeniGonder(1));
        binding.btnBegenmeme.setOnClickListener(v -> begeniGonder(-1));
        binding.btnFavori.setOnClickListener(v -> favoriGonder());



        // Both runnables stop at the list ends, so a press at the first or last card changes
        // nothing on screen.
        Runnable oncekiKartiGoster = () -> {
            if (currentKartIndex > 0) {
                currentKartIndex--;
                showCard();
            }
        };

        Runnable sonrakiKartiGoster = () -> {
            if (currentKartIndex < kartlarList.size() - 1) {
                currentKartIndex++;
                showCard();
            }
        };

        // Prev and next share sayim but use different cycles. Prev shows an ad when sayim + 1
        // leaves remainder 3 modulo 10 (sayim 2, 12, 22…); next does so modulo 7 (sayim 2, 9,
        // 16…). sayim only grows inside the action, so after an ad it grows once the ad closes.
        binding.btnOnceki.setOnClickListener(v -> {
            Runnable oncekiAction = () -> {
                // Reklam gösterildiyse kapandıktan sonra, gösterilmediyse hemen çalışır.
                if (isFinishing() || isDestroyed()) return;
                sayim++;
                // Leaving a card while its back shows plays the flip back to the front. isFront
                // stays false here; when the index moves, showCard sees it and calls
                // flipCard(false), which sets it true again.
                if (!isFront){
                    rightOut.setTarget(binding.kartArkaYuzInclude.getRoot());
                    leftIn.setTarget(binding.kartOnYuzInclude.getRoot());
                    binding.kartOnYuzInclude.getRoot().setVisibility(View.VISIBLE);
                    binding.kartArkaYuzInclude.getRoot().setVisibility(View.GONE);
                    rightOut.start();
                    leftIn.start();
                }
                oncekiKartiGoster.run();
            };

            // Press count 3 with sayim 2 gives (2 + 1) % 10 = 3, so this press shows an ad first.
            if (((sayim + 1) % 10) == 3) {
                AdManager.getInstance().showAd(this,getString(R.string.gecis), oncekiAction);
            } else {
                oncekiAction.run();
            }
        });

// "Sonraki" butonu için kontrol.
        binding.btnSonraki.setOnClickListener(v -> {

            Runnable sonrakiAction = () -> {
                // Reklam gösterildiyse kapandıktan sonra, gösterilmediyse hemen çalışır.
                sayim++;
                if (!isFront){
                    rightOut.setTarget(binding.kartArkaYuzInclude.getRoot());
                    leftIn.setTarget(binding.kartOnYuzInclude.getRoot());
                    binding.kartOnYuzInclude.getRoot().setVisibility(View.VISIBLE);
                    binding.kartArkaYuzInclude.getRoot().setVisibility(View.GONE);
                    rightOut.start();
                    leftIn.start();
                }
                sonrakiKartiGoster.run();
            };

            // For example, sayim 9 gives (9 + 1) % 7 = 3, so this press goes through an ad.
            if (((sayim + 1) % 7) == 3) {
                AdManager.getInstance().showAd(BilgiKartiGosterActivity.this,getString(R.string.gecis), sonrakiAction);
            } else {
                sonrakiAction.run();
            }
        });
        binding.btnYeniKart.setOnClickListener(v -> handleYeniKartClick());
        binding.btnToggleKartView.setOnClickListener(v -> toggleKartView());

        // Sends the current card's id, both faces, both face types and the deck format to the edit
        // screen after an ad. Its RESULT_OK return goes to a launcher that reloads the deck.
        binding.btnDuzenle.setOnClickListener(v -> {
            if (kartlarList.isEmpty() || currentKartIndex >= kartlarList.size()) return;
            BilgiKarti mevcutKart = kartlarList.get(currentKartIndex);
            Intent intent = new Intent(BilgiKartiGosterActivity.this, BilgiKartDuzenleActivity.class);
            intent.putExtra("KART_ID", mevcutKart.getId());
            intent.putExtra("ON_YUZ", mevcutKart.getOn_yuz());
            intent.putExtra("ARKA_YUZ", mevcutKart.getArka_yuz());

            // Tip bilgilerini gönder
            intent.putExtra("KART_TIPI_ON", mevcutKart.getKart_tipi_on());
            intent.putExtra("KART_TIPI_ARKA", mevcutKart.getKart_tipi_arka());

            intent.putExtra("DESTE_FORMATI", desteFormati);
            Runnable onAdDismissed = () -> {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                kartEkleLauncher.launch(intent);
            };

            // AdManager, reklamı gösterir ve kapandığında onAdDismissed içindeki kodu çalıştırır.
            AdManager.getInstance().showAd(
                    BilgiKartiGosterActivity.this,
                    getString(R.string.gecis),
                    onAdDismissed
            );
        });
        // Deletion always asks for confirmation first; only the "Sil" button sends the request,
        // and "İptal" just closes the dialog.
        binding.btnSil.setOnClickListener(v -> {
            new AlertDialog.Builder(this)
                    .setTitle("Kartı Sil")
                    .setMessage("Bu kartı kalıcı olarak silmek istediğinizden emin misiniz? Bu işlem geri alınamaz.")
                    .setPositiveButton("Sil", (dialog, which) -> {
                        performDeleteKartRequest();
                    })
                    .setNegativeButton("İptal", null)
                    .setIcon(R.drawable.delete)
                    .show();
        });
    }

    /**
     * Switches a favorites session between favorites only and the whole deck, always going back to
     * the first card. The full view is fetched from the server each time, and the favorites view
     * is rebuilt from the saved copy.
     */
    private void toggleKartView() {
        isShowingAllCards = !isShowingAllCards;
        currentKartIndex = 0;

        if (isShowingAllCards) {
            fetchKartlar(desteId);
            binding.btnToggleKartView.setText("Sadece Favorileri Göster");
        } else {
            // Clear and addAll change the list object in place. After a fetch that object is the
            // server list, so favoriKartlarList stays a separate list.
            kartlarList.clear();
            kartlarList.addAll(favoriKartlarList);
            showCard();
            binding.btnToggleKartView.setText("Destenin Tüm Kartlarını Göster");
        }
    }

    /**
     * Swaps the visible face. Animated flips come from the flip icon and play both animator sets
     * together; the unanimated path is used by showCard to reset to the front before new content
     * loads. Either way isFront and the face label change together.
     */
    private void flipCard(boolean withAnimation) {
        // One-sided decks and an empty list never flip, so isFront stays true for them.
        if ("not".equals(desteFormati) || kartlarList.isEmpty()) {
            return;
        }
        if (withAnimation) {
            if (isFront) {
                rightOut.setTarget(binding.kartOnYuzInclude.getRoot());
                leftIn.setTarget(binding.kartArkaYuzInclude.getRoot());
                binding.kartArkaYuzInclude.getRoot().setVisibility(View.VISIBLE);
                binding.kartOnYuzInclude.getRoot().setVisibility(View.GONE);
            } else {
                rightOut.setTarget(binding.kartArkaYuzInclude.getRoot());
                leftIn.setTarget(binding.kartOnYuzInclude.getRoot());
                binding.kartOnYuzInclude.getRoot().setVisibility(View.VISIBLE);
                binding.kartArkaYuzInclude.getRoot().setVisibility(View.GONE);
            }
            rightOut.start();
            leftIn.start();
        } else {
            // Straight to the other face: the front shows, upright and opaque, unless turning to the back.
            binding.kartOnYuzInclude.getRoot().setVisibility(isFront ? View.GONE : View.VISIBLE);
            binding.kartOnYuzInclude.getRoot().setRotationY(0f);
            binding.kartOnYuzInclude.getRoot().setAlpha(isFront ? 0f : 1f);
            binding.kartArkaYuzInclude.getRoot().setAlpha(isFront ? 1f : 0f);
        }
        isFront = !isFront;
        binding.tvKartYuzuGostergesi.setText(isFront ? "Ön Yüz" : "Arka Yüz");
    }

    /**
     * Loads all cards of a deck with a GET carrying the stored apicode and deck id, and replaces
     * kartlarList with the parsed result. The spinner shows until either callback runs.
     */
    private void fetchKartlar(int deste_id) {
        binding.progressBar.setVisibility(View.VISIBLE);
        String myApikey = PreferencesManager.getPrefData(getApplicationContext(), "apicode");
        String url = URLGenerate.route("https://app.example/tumdersler/api/kartlar/kart_yonetimi.php?action=get_kartlar&apicode=" + myApikey + "&deste_id=" + deste_id);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                response -> {
                    // === KRİTİK KONTROL NOKTASI 1 (ANA KONTROL) ===
                    if (isFinishing() || isDestroyed() || binding == null) {
                        return;
                    }
                    binding.progressBar.setVisibility(View.GONE);
                    try {
                        JSONObject jsonResponse = new JSONObject(response);
                        if (jsonResponse.getBoolean("success")) {
                            Gson gson = new Gson();
                            Type listType = new TypeToken<ArrayList<BilgiKarti>>() {}.getType();
                            // The "kartlar" value is read as text and parsed by Gson into a new
                            // list of cards, replacing the reference rather than filling the old
                            // list.
                            kartlarList = gson.fromJson(jsonResponse.getString("kartlar"), listType);

                            // Outside a favorites session, ownership is decided by the reply: an
                            // empty or absent creator code never counts as a match.
                            if (!isFavoriSeansi) {
                                String olusturanApicode = jsonResponse.optString("olusturan_apicode", "");
                                String myApikey2 = PreferencesManager.getPrefData(getApplicationContext(), "apicode");

                                if (!olusturanApicode.isEmpty() && olusturanApicode.equals(myApikey2)) {
                                    binding.btnYeniKart.setVisibility(View.VISIBLE);
                                    binding.btnDuzenle.setVisibility(View.VISIBLE);
                                    binding.btnSil.setVisibility(View.VISIBLE);
                                    binding.llLike.setVisibility(View.GONE);
                                    binding.llDislike.setVisibility(View.GONE);
                                } else {
                                    binding.btnYeniKart.setVisibility(View.GONE);
                                    binding.btnDuzenle.setVisibility(View.GONE);
                                    binding.btnSil.setVisibility(View.GONE);
                                    binding.llLike.setVisibility(View.VISIBLE);
                                    binding.llDislike.setVisibility(View.VISIBLE);
                                }
                            }

                            // With cards, the first card at currentKartIndex is drawn. Note that
                            // fetchKartlar does not reset the index itself, so callers such as
                            // toggleKartView set it beforehand.
                            if (!kartlarList.isEmpty()) {
                                showCard();
                                binding.llFavori.setVisibility(View.VISIBLE);
                            } else {
                                showError("Bu destede hiç kart bulunmuyor.");
                                // INVISIBLE rather than GONE hides the controls of an empty deck
                                // while keeping their space in the layout.
                                binding.llLike.setVisibility(View.INVISIBLE);
                                binding.llDislike.setVisibility(View.INVISIBLE);
                                binding.llFavori.setVisibility(View.INVISIBLE);
                                binding.btnDuzenle.setVisibility(View.INVISIBLE);
                                binding.btnSil.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            // A reply with success false keeps the previous list and only shows
                            // the server's error text.
                            showError("Kartlar yüklenemedi: " + jsonResponse.optString("error"));
                        }
                    } catch (JSONException e) {
                        showError("Veri işlenirken bir hata oluştu.");
                    }
                },
                error -> {
                    // === KRİTİK KONTROL NOKTASI 2 (HATA KONTROLÜ) ===
                    if (isFinishing() || isDestroyed() || binding == null) {
                        return;
                    }
                    binding.progressBar.setVisibility(View.GONE);
                    showError("Sunucuya bağlanılamadı.");
                }
        );
        App.getInstance().getRequestQueue().add(stringRequest);
    }



    /**
     * Deletes the card on screen on the server with a form POST. The card and its id are captured
     * now, so the reply acts on this card even if the user navigated meanwhile.
     */
    private void performDeleteKartRequest() {
        if (kartlarList.isEmpty() || currentKartIndex >= kartlarList.size()) return;

        final BilgiKarti kartToDelete = kartlarList.get(currentKartIndex);
        final int kartIdToDelete = kartToDelete.getId();
        binding.progressBar.setVisibility(View.VISIBLE);
        final String myApikey = PreferencesManager.getPrefData(getApplicationContext(), "apicode");

        String url = URLGenerate.route("https://app.example/tumdersler/api/kartlar/kart_islemleri.php");

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                response -> {
                    // === KRİTİK KONTROL NOKTASI 1 ===
                    if (isFinishing() || isDestroyed() || binding == null) {
                        return;
                    }
                    binding.progressBar.setVisibility(View.GONE);
                    try {
                        JSONObject jsonResponse = new JSONObject(response);
                        if (jsonResponse.getBoolean("success")) {
                            Toast.makeText(this, jsonResponse.getString("message"), Toast.LENGTH_SHORT).show();
                            // The card deleted is removed, though another may show by the reply.
                            int silinenIndex = kartlarList.indexOf(kartToDelete);
                            if (silinenIndex >= 0) kartlarList.remove(silinenIndex);
                            // Removing a card before the current one shifts the rest left, so the
                            // index moves back one to stay on the same card.
                            if (silinenIndex >= 0 && silinenIndex < currentKartIndex) currentKartIndex--;
                            if (currentKartIndex >= kartlarList.size() && !kartlarList.isEmpty()) {
                                currentKartIndex = kartlarList.size() - 1;
                            }
                            if (!kartlarList.isEmpty()) {
                                showCard();
                            } else {
                                Toast.makeText(this, "Bu destedeki tüm kartlar silindi.", Toast.LENGTH_SHORT).show();
                                // When the last card goes, RESULT_OK tells the caller the deck
                                // changed before this screen closes.
                                setResult(RESULT_OK);
                                finish();
                            }
                        } else {
                            Toast.makeText(this, "Hata: " + jsonResponse.getString("error"), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        Toast.makeText(this, "Yanıt işlenirken bir hata oluştu.", Toast.LENGTH_LONG).show();
                    }
                },
                error -> {
                    // === KRİTİK KONTROL NOKTASI 2 ===
                    if (isFinishing() || isDestroyed() || binding == null) {
                        return;
                    }
                    binding.progressBar.setVisibility(View.GONE);
                    Toast.makeText(this, "Sunucuya bağlanılamadı.", Toast.LENGTH_LONG).show();
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("action", "delete_kart");
                params.put("apicode", myApikey);
                params.put("kart_id", String.valueOf(kartIdToDelete));
                return params;
            }
        };

        App.getInstance().getRequestQueue().add(stringRequest);
    }

    /**
     * Draws the card at currentKartIndex on both faces and then refreshes counters and buttons.
     * Out-of-range calls return without change, so callers may invoke it after any list change.
     */
    private void showCard() {
        if (kartlarList.isEmpty() || currentKartIndex >= kartlarList.size()) {
            return;
        }
        binding.kontrolButonlari.setVisibility(View.VISIBLE);
        // A new card always starts on its front, reset without animation so no flip plays while
        // content changes.
        if (!isFront) {
            flipCard(false);
        }
        // One-sided decks drop the container's click handler and hide the flip icon.
        if ("not".equals(desteFormati)) {
            binding.tvKartTipiGostergesi.setText("Not");
            binding.kartContainer.setOnClickListener(null);
            binding.ivCevirIkonu.setVisibility(View.INVISIBLE);
        } else {
            binding.tvKartTipiGostergesi.setText("Kart");
        }
        binding.tvKartYuzuGostergesi.setText("Ön Yüz");

        BilgiKarti mevcutKart = kartlarList.get(currentKartIndex);

        // A non-empty title is copied to both faces; a null or empty one hides the title on both.
        if (mevcutKart.getBaslik() != null && !mevcutKart.getBaslik().isEmpty()) {
            binding.kartOnYuzInclude.kartbaslik.setText(mevcutKart.getBaslik());
            binding.kartArkaYuzInclude.kartbaslik.setText(mevcutKart.getBaslik());
            binding.kartOnYuzInclude.kartbaslik.setVisibility(View.VISIBLE);
            binding.kartArkaYuzInclude.kartbaslik.setVisibility(View.VISIBLE);
        } else {
            binding.kartOnYuzInclude.kartbaslik.setVisibility(View.GONE);
            binding.kartArkaYuzInclude.kartbaslik.setVisibility(View.GONE);
        }

        String onYuzTipi = mevcutKart.getKart_tipi_on();
        String onYuzIcerigi = mevcutKart.getOn_yuz();

        // "image" loads the content as an image source through Glide, "youtube" uses the player
        // page, and any other type, including null, is treated as HTML.
        if ("image".equals(onYuzTipi)) {
            binding.kartOnYuzInclude.webviewOnYuz.setVisibility(View.GONE);
            binding.kartOnYuzInclude.imageOnYuz.setVisibility(View.VISIBLE);
            Glide.with(this).load(onYuzIcerigi).fitCenter().into(binding.kartOnYuzInclude.imageOnYuz);
        } else if ("youtube".equals(onYuzTipi)) {
            binding.kartOnYuzInclude.imageOnYuz.setVisibility(View.GONE);
            binding.kartOnYuzInclude.webviewOnYuz.setVisibility(View.VISIBLE);
            loadYoutubeIntoWebView(binding.kartOnYuzInclude.webviewOnYuz, onYuzIcerigi);
        } else {
            binding.kartOnYuzInclude.imageOnYuz.setVisibility(View.GONE);
            binding.kartOnYuzInclude.webviewOnYuz.setVisibility(View.VISIBLE);
            loadHtmlIntoWebView(binding.kartOnYuzInclude.webviewOnYuz, onYuzIcerigi);
        }

        // In one-sided decks the back face is never filled, so stale content from a previous card
        // is hidden too.
        if ("not".equals(desteFormati)) {
            binding.kartArkaYuzInclude.getRoot().setVisibility(View.INVISIBLE);
        } else {
            binding.kartArkaYuzInclude.getRoot().setVisibility(View.VISIBLE);
            String arkaYuzTipi = mevcutKart.getKart_tipi_arka();
            String arkaYuzIcerigi = mevcutKart.getArka_yuz();

            if ("image".equals(arkaYuzTipi)) {
                binding.kartArkaYuzInclude.webviewArkaYuz.setVisibility(View.GONE);
                binding.kartArkaYuzInclude.imageArkaYuz.setVisibility(View.VISIBLE);
                Glide.with(this).load(arkaYuzIcerigi).fitCenter().into(binding.kartArkaYuzInclude.imageArkaYuz);
            } else if ("youtube".equals(arkaYuzTipi)) {
                binding.kartArkaYuzInclude.imageArkaYuz.setVisibility(View.GONE);
                binding.kartArkaYuzInclude.webviewArkaYuz.setVisibility(View.VISIBLE);
                loadYoutubeIntoWebView(binding.kartArkaYuzInclude.webviewArkaYuz, arkaYuzIcerigi);
            } else {
                binding.kartArkaYuzInclude.imageArkaYuz.setVisibility(View.GONE);
                binding.kartArkaYuzInclude.webviewArkaYuz.setVisibility(View.VISIBLE);
                loadHtmlIntoWebView(binding.kartArkaYuzInclude.webviewArkaYuz, arkaYuzIcerigi);
            }
        }
        updateUI();
    }

    /**
     * Maps the index to a 1-based counter. With 5 cards at index 0 the bar shows 1 of 5 and the
     * text "1 / 5"; prev is disabled at 0.4 alpha and next stays enabled.
     */
    private void updateUI() {
        int totalCards = kartlarList.size();
        binding.progressBarKartlar.setMax(totalCards);
        binding.progressBarKartlar.setProgress(currentKartIndex + 1);
        binding.tvKartSayaci.setText((currentKartIndex + 1) + " / " + totalCards);
        binding.btnOnceki.setEnabled(currentKartIndex > 0);
        binding.btnSonraki.setEnabled(currentKartIndex < totalCards - 1);
        binding.btnOnceki.setAlpha(currentKartIndex > 0 ? 1.0f : 0.4f);
        binding.btnSonraki.setAlpha(currentKartIndex < totalCards - 1 ? 1.0f : 0.4f);
        updateSocialUI();
    }

    /**
     * Shows counts, the user's vote and the favorite state of the card on screen, read from the
     * card object, which the success callbacks edit in place.
     */
    private void updateSocialUI() {
        if (kartlarList.isEmpty()) return;
        BilgiKarti mevcutKart = kartlarList.get(currentKartIndex);
        binding.tvBegeniSayisi.setText(String.valueOf(mevcutKart.getLike_count()));
        binding.tvBegenmemeSayisi.setText(String.valueOf(mevcutKart.getDislike_count()));
        updateBegeniButtons(mevcutKart.getUser_begeni_tipi());
        updateFavoriButton(mevcutKart.isFavori());
    }

    /**
     * Pressing the vote the user already holds sends 0 and clears it; otherwise the new vote
     * replaces the old. For a liked card (1), like sends 0 and dislike sends -1.
     */
    private void begeniGonder(int begeniTipi) {
        if (kartlarList.isEmpty()) return;
        BilgiKarti mevcutKart = kartlarList.get(currentKartIndex);
        int yeniBegeniTipi = (mevcutKart.getUser_begeni_tipi() == begeniTipi) ? 0 : begeniTipi;

        final Map<String, String> params = new HashMap<>();
        params.put("action", "set_begeni");
        params.put("kart_id", String.valueOf(mevcutKart.getId()));
        params.put("begeni_tipi", String.valueOf(yeniBegeniTipi));

        // The local counts change only after the server confirms, so a failed request leaves the
        // screen as it was.
        postEtkilesim(params, () -> updateLocalBegeniState(mevcutKart, yeniBegeniTipi));
    }

    /**
     * Sends the opposite of the card's current favorite flag as "1" or "0" and flips the local
     * flag only on success.
     */
    private void favoriGonder() {
        if (kartlarList.isEmpty()) return;
        BilgiKarti mevcutKart = kartlarList.get(currentKartIndex);
        boolean yeniFavoriDurumu = !mevcutKart.isFavori();

        final Map<String, String> params = new HashMap<>();
        params.put("action", "set_favori");
        params.put("kart_id", String.valueOf(mevcutKart.getId()));
        params.put("is_favori", yeniFavoriDurumu ? "1" : "0");

        postEtkilesim(params, () -> {
            didFavoritesChange = true;
            mevcutKart.setFavori(yeniFavoriDurumu);
            // The button shows the card now on screen, which may be another by the reply.
            updateSocialUI();
        });
    }

    /**
     * Shared POST for like and favorite actions. It adds the stored apicode to the caller's map,
     * which getParams then returns as the form body. onSuccess runs only when the reply has
     * success true; failures and parse errors only show a toast.
     */
    private void postEtkilesim(final Map<String, String> params, @Nullable final Runnable onSuccess) {
        params.put("apicode", PreferencesManager.getPrefData(getApplicationContext(), "apicode"));
        String url = URLGenerate.route("https://app.example/tumdersler/api/kartlar/kart_etkilesim.php");

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                response -> {
                    // === KRİTİK KONTROL NOKTASI 1 (Ana Kontrol) ===
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    try {
                        JSONObject jsonResponse = new JSONObject(response);
                        if (jsonResponse.getBoolean("success")) {
                            if (onSuccess != null) onSuccess.run();
                        } else {
                            showError("İşlem başarısız: " + jsonResponse.optString("error"));
                        }
                    } catch (JSONException e) {
                        showError("Yanıt işlenemedi.");
                    }
                },
                error -> {
                    // === KRİTİK KONTROL NOKTASI 2 (Hata Kontrolü) ===
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    showError("Sunucuya ulaşılamadı.");
                }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        App.getInstance().getRequestQueue().add(stringRequest);
    }

    /**
     * Undoes the old vote's count and then applies the new one. Going from like (1) to dislike
     * (-1) lowers likes by one and raises dislikes by one; going from 1 to 0 only lowers likes.
     */
    private void updateLocalBegeniState(BilgiKarti mevcutKart, int yeniBegeniTipi) {
        int oncekiBegeniTipi = mevcutKart.getUser_begeni_tipi();
        if (oncekiBegeniTipi == 1) mevcutKart.setLike_count(mevcutKart.getLike_count() - 1);
        if (oncekiBegeniTipi == -1) mevcutKart.setDislike_count(mevcutKart.getDislike_count() - 1);
        if (yeniBegeniTipi == 1) mevcutKart.setLike_count(mevcutKart.getLike_count() + 1);
        if (yeniBegeniTipi == -1) mevcutKart.setDislike_count(mevcutKart.getDislike_count() + 1);
        mevcutKart.setUser_begeni_tipi(yeniBegeniTipi);
        updateSocialUI();
    }

    /**
     * 1 fills the up thumb, -1 fills the down thumb, and any other value shows both outlined.
     */
    private void updateBegeniButtons(int userBegeniTipi) {
        if (userBegeniTipi == 1) {
            binding.btnBegeni.setImageResource(R.drawable.ic_thumb_up_filled);
            binding.btnBegenmeme.setImageResource(R.drawable.ic_thumb_down_outline);
        } else if (userBegeniTipi == -1) {
            binding.btnBegeni.setImageResource(R.drawable.ic_thumb_up_outline);
            binding.btnBegenmeme.setImageResource(R.drawable.ic_thumb_down_filled);
        } else {
            binding.btnBegeni.setImageResource(R.drawable.ic_thumb_up_outline);
            binding.btnBegenmeme.setImageResource(R.drawable.ic_thumb_down_outline);
        }
    }

    private void updateFavoriButton(boolean isFavori) {
        if (isFavori) {
            binding.btnFavori.setImageResource(R.drawable.ic_favorite_filled);
        } else {
            binding.btnFavori.setImageResource(R.drawable.ic_favorite_outline);
        }
    }

    private void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
}
