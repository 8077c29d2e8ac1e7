/*
 * Edits one existing flash card: it reads the card's two faces from the launching intent and sends
 * the changed faces to the server. Each face has a content string and a type. Text lives in the
 * face's EditText until saving, while image and YouTube content lives only in the fields, set by
 * the crop launcher or the link dialog. Adding an image or video is gated behind a rewarded
 * interstitial: a button stores the wanted action in onAdRewardAction, and the ad's dismissal
 * callback runs it only if a reward was earned. Saving first uploads any base64 image faces one
 * after another, swaps in the returned URLs, and then posts the update.
 */
package com.cydarex.soru.Activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.canhub.cropper.CropImageContract;
import com.canhub.cropper.CropImageContractOptions;
import com.canhub.cropper.CropImageOptions;
import com.canhub.cropper.CropImageView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.cydarex.soru.R;
import com.cydarex.soru.Utils.App;
import com.cydarex.soru.Utils.PreferencesManager;
import com.cydarex.soru.Utils.URLGenerate;
import com.cydarex.soru.databinding.ActivityBilgiKartDuzenleBinding;
import com.cydarex.soru.databinding.DialogImageSourcePickerBinding;
import com.cydarex.soru.databinding.DialogRewardConfirmationBinding;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class BilgiKartDuzenleActivity extends AppCompatActivity {

    private ActivityBilgiKartDuzenleBinding binding;
    /**
     * Id of the card being edited; -1 means the intent carried no "KART_ID", and the screen then
     * closes.
     */
    private int kartId;
    /**
     * A deck format of "not" marks a single-face note: the back face is hidden and not required
     * when saving. Face types used by this class are "text", "image" and "youtube". Image content
     * is either a base64 JPEG from the cropper or an "http" URL of an uploaded image, and YouTube
     * content is an iframe HTML string.
     */
    private String desteFormati, onYuzIcerik, arkaYuzIcerik, onYuzTipi, arkaYuzTipi;
    private ActivityResultLauncher<String> requestPermissionLauncher;
    private ActivityResultLauncher<CropImageContractOptions> cropImageLauncher;
    /**
     * Preview that the next crop result is written to; its view id decides which face receives the
     * image. It is set by an image button's reward action just before the source dialog opens.
     */
    private ImageView targetImageView;
    /**
     * Loaded ad, or null while none is ready. It is cleared after each show or failed show because
     * an ad object serves one showing, and a new one is requested after each dismissal.
     */
    private RewardedInterstitialAd mRewardedAd;
    /**
     * Set by the reward listener during a show, then read and reset when the ad is dismissed.
     */
    private boolean adRewardEarned = false;
    /**
     * Action that a media button wants to run after the ad. Each click replaces it, and a
     * dismissal or a failed show clears it.
     */
    private Runnable onAdRewardAction;
    private EditText targetEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBilgiKartDuzenleBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Result launchers are registered here because registerForActivityResult must be called
        // before the activity is started. The rewarded ad is requested early so it may be ready by
        // the time the user taps a media button.
        initializeLaunchers();
        loadRewardedVideoAd();
        loadAds();

        // Intent values must be read before setupInitialUI, which renders them.
        getIntentData();
        setupInitialUI();
        setupListeners();
    }

    private void loadAds() {
        // A "noads" preference of "0" shows the banner; any other value hides both the banner
        // container and its label.
        if (PreferencesManager.getPrefData(getApplicationContext(), "noads").equals("0")) {
            AdView adView = new AdView(BilgiKartDuzenleActivity.this);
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
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // -1 is the default when the extra is absent and serves as the missing-card marker checked
        // below.
        kartId = intent.getIntExtra("KART_ID", -1);
        desteFormati = intent.getStringExtra("DESTE_FORMATI");
        onYuzIcerik = intent.getStringExtra("ON_YUZ");
        arkaYuzIcerik = intent.getStringExtra("ARKA_YUZ");
        onYuzTipi = intent.getStringExtra("KART_TIPI_ON");
        arkaYuzTipi = intent.getStringExtra("KART_TIPI_ARKA");

        if (kartId == -1) {
            Toast.makeText(this, "Hata: Kart bilgisi alınamadı.", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    private void setupInitialUI() {
        updateCardFaceUI(binding.etOnYuz, binding.ivOnYuzPreview, onYuzIcerik, onYuzTipi);

        // Notes have only a front face, so the back heading and card are hidden and the front
        // heading is relabelled; the back face is rendered only for two-sided decks.
        if ("not".equals(desteFormati)) {
            binding.arkaYuzBaslik.setVisibility(View.GONE);
            binding.arkaYuzCard.setVisibility(View.GONE);
            binding.onYuzBaslik.setText("Not İçeriğini Düzenle");
        } else {
            updateCardFaceUI(binding.etArkaYuz, binding.ivArkaYuzPreview, arkaYuzIcerik, arkaYuzTipi);
        }
    }

    private void initializeLaunchers() {
        // Once the camera permission is granted, the camera picker starts directly.
        // checkCameraPermissionAndLaunch takes the same path when the permission is already held.
        requestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
            if (isGranted) {
                startImagePicker(true);
            } else {
                Toast.makeText(this, "Kamera izni olmadan bu özellik kullanılamaz.", Toast.LENGTH_LONG).show();
            }
        });

        // Receives the crop result. It decodes the cropped content URI into a bitmap, shows it in
        // targetImageView, and stores its base64 JPEG form and type "image" in the face whose
        // preview id matches that view.
        cropImageLauncher = registerForActivityResult(new CropImageContract(), result -> {
            if (result.isSuccessful()) {
                Uri resultUri = result.getUriContent();
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                    // targetImageView is only set by the image buttons' reward actions; without it
                    // there is no face to assign the result to.
                    if (targetImageView == null) {
                        Toast.makeText(this, "İşlem sırasında bir hata oluştu. Lütfen tekrar deneyin.", Toast.LENGTH_LONG).show();
                        return;
                    }
                    targetImageView.setImageBitmap(bitmap);
                    String base64Image = bitmapToBase64(bitmap);

                    // The three-argument overload only clears the text and switches visibility;
                    // the bitmap was already set on the view above.
                    if (targetImageView.getId() == R.id.iv_on_yuz_preview) {
                        updateCardFaceUI(binding.etOnYuz, binding.ivOnYuzPreview, "image");
                        onYuzIcerik = base64Image;
                        onYuzTipi = "image";
                    } else if (targetImageView.getId() == R.id.iv_arka_yuz_preview) {
                        updateCardFaceUI(binding.etArkaYuz, binding.ivArkaYuzPreview, "image");
                        arkaYuzIcerik = base64Image;
                        arkaYuzTipi = "image";
                    }
                } catch (IOException e) {
                    Toast.makeText(this, "Kırpılan görsel işlenemedi.", Toast.LENGTH_SHORT).show();
                }
            } else if (result.getError() != null) {
                Toast.makeText(this, "Görsel seçme veya kırpma iptal edildi.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void loadRewardedVideoAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        // Requests the ad unit in R.string.odullu. On load, the ad is stored and given the
        // full-screen callback that drives the reward flow.
        RewardedInterstitialAd.load(this, getString(R.string.odullu), adRequest,
                new RewardedInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedInterstitialAd ad) {
                        mRewardedAd = ad;
                        Log.d("RewardedInterstitialAd", "Ödüllü geçiş reklamı yüklendi.");
                        mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.d("RewardedInterstitialAd", "Reklam gösterildi.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                Log.e("RewardedInterstitialAd", "Reklam gösterilemedi: " + adError.getMessage());
                                Toast.makeText(BilgiKartDuzenleActivity.this, "Reklam gösterilemedi.", Toast.LENGTH_SHORT).show();
                                // A failed show discards both the pending action and the ad, so
                                // the user has to tap a media button again.
                                onAdRewardAction = null;
                                mRewardedAd = null;
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                Log.d("RewardedInterstitialAd", "Reklam kapatıldı.");

                                // The pending action only runs once the user has earned the reward
                                if (adRewardEarned && onAdRewardAction != null) {
                                    onAdRewardAction.run();
                                }

                                // Reward state and the pending action are reset after every
                                // dismissal so nothing carries into the next show, and a fresh ad
                                // is requested because this one has been used.
                                adRewardEarned = false;
                                onAdRewardAction = null;
                                mRewardedAd = null;
                                loadRewardedVideoAd();
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.e("RewardedInterstitialAd", "Reklam yüklenemedi: " + loadAdError.getMessage());
                        // With no ad loaded, handleContentSelectionClick reports it on the next
                        // tap and retries the load.
                        mRewardedAd = null;
                    }
                });
    }

    private void setupListeners() {
        // Each image button stores, as the pending action, which face's views receive the crop and
        // then opens the source dialog. That action only runs after a rewarded ad is dismissed
        // with the reward earned.
        binding.btnOnYuzResim.setOnClickListener(v -> {
            onAdRewardAction = () -> {
                targetImageView = binding.ivOnYuzPreview;
                targetEditText = binding.etOnYuz;
                showImageSourceDialog();
            };
            handleContentSelectionClick();
        });

        binding.btnArkaYuzResim.setOnClickListener(v -> {
            onAdRewardAction = () -> {
                targetImageView = binding.ivArkaYuzPreview;
                targetEditText = binding.etArkaYuz;
                showImageSourceDialog();
            };
            handleContentSelectionClick();
        });

        binding.btnOnYuzVideo.setOnClickListener(v -> {
            // The video buttons' pending action opens the link dialog for the front face (true) or
            // the back face (false).
            onAdRewardAction = () -> showYouTubeInputDialog(true);
            handleContentSelectionClick();
        });

        binding.btnArkaYuzVideo.setOnClickListener(v -> {
            onAdRewardAction = () -> showYouTubeInputDialog(false);
            handleContentSelectionClick();
        });

        // Saving is not gated by an ad.
        binding.btnKartiKaydet.setOnClickListener(v -> kartiKaydet());
    }

    /**
     * Asks the user before showing the ad. On confirm, a loaded ad is shown and its reward
     * listener sets adRewardEarned; onAdDismissedFullScreenContent then runs the stored action.
     * With no ad loaded, a notice is shown and a load is requested, and the stored action does not
     * run. The cancel callback is null, so cancelling just closes the dialog.
     */
    private void handleContentSelectionClick() {
        showCustomConfirmationDialog(
                R.drawable.flashcards,
                "Video/Görsel Düzenle",
                "Kısa bir reklam izleyerek Video/Görsel eklemek ister misin?",
                () -> {
                    if (mRewardedAd != null) {
                        // Cleared before each show so that a reward from an earlier show cannot
                        // trigger this action.
                        adRewardEarned = false;
                        mRewardedAd.show(BilgiKartDuzenleActivity.this, rewardItem -> {
                            adRewardEarned = true;
                        });
                    } else {
                        Toast.makeText(BilgiKartDuzenleActivity.this, "Reklam mevcut değil, sonra tekrar deneyin.", Toast.LENGTH_SHORT).show();
                        loadRewardedVideoAd();
                    }
                },
                null
        );
    }

    /**
     * Lets the user pick gallery or camera. Each button starts its path and then closes the
     * dialog, and cancelling the dialog ends the flow without an image.
     */
    private void showImageSourceDialog() {
        Dialog dialog = new Dialog(this);
        DialogImageSourcePickerBinding dialogBinding = DialogImageSourcePickerBinding.inflate(LayoutInflater.from(this));
        dialog.setContentView(dialogBinding.getRoot());

        if (dialog.getWindow() != null) {
            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(true);
        dialogBinding.btnGallery.setOnClickListener(view -> {
            startImagePicker(false);
            dialog.dismiss();
        });
        dialogBinding.btnCamera.setOnClickListener(view -> {
            checkCameraPermissionAndLaunch();
            dialog.dismiss();
        });
        dialog.show();
    }

    private void checkCameraPermissionAndLaunch() {
        // The camera path needs the runtime CAMERA permission; if it is missing, the launcher asks
        // for it and its callback continues the flow.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startImagePicker(true);
        } else {
            requestPermissionLauncher.launch(Manifest.permission.CAMERA);
        }
    }

    private boolean isCameraAppAvailable() {
        // resolveActivity returns null when no installed activity handles ACTION_IMAGE_CAPTURE.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        return intent.resolveActivity(getPackageManager()) != null;
    }

    private void startImagePicker(boolean isCamera) {
        if (isCamera && !isCameraAppAvailable()) {
            Toast.makeText(this, "Cihazınızda kamera uygulaması bulunamadı.", Toast.LENGTH_LONG).show();
            return;
        }

        // Only one source is enabled, chosen by isCamera. With a null source URI the cropper
        // obtains the image itself, and the cropped result arrives in cropImageLauncher.
        CropImageOptions options = new CropImageOptions();
        options.guidelines = CropImageView.Guidelines.ON;
        options.activityTitle = "Görseli Kırp";
        options.cropMenuCropButtonTitle = "Bitti";
        options.imageSourceIncludeCamera = isCamera;
        options.imageSourceIncludeGallery = !isCamera;

        CropImageContractOptions cropOptions = new CropImageContractOptions(null, options);
        cropImageLauncher.launch(cropOptions);
    }

    private void showYouTubeInputDialog(boolean isOnFace) {
        Dialog dialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_youtube_link, null);
        dialog.setContentView(view);

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        EditText etYoutubeLink = view.findViewById(R.id.et_youtube_link);
        Button btnIptal = view.findViewById(R.id.btn_dialog_iptal);
        Button btnEkle = view.findViewById(R.id.btn_dialog_ekle);

        btnIptal.setOnClickListener(v -> dialog.dismiss());
        // On Add, the link is reduced to a video id. If none is found the dialog stays open with a
        // notice. Otherwise the chosen face gets an embed iframe and type "youtube", shows the
        // YouTube placeholder, and the dialog closes.
        btnEkle.setOnClickListener(v -> {
            String link = etYoutubeLink.getText().toString().trim();
            String videoId = extractYouTubeId(link);
            // An empty id is possible when a prefix is followed directly by a character that no id
            // has, as in "watch?v=&t=5".
            if (videoId == null || videoId.isEmpty()) {
                Toast.makeText(this, "Geçersiz YouTube linki veya ID'si.", Toast.LENGTH_SHORT).show();
                return;
            }

            // Only the extracted id enters the fixed embed URL, so every accepted link form yields
            // the same iframe markup.
            String iframe = "<iframe width=\"100%\" height=\"100%\" " +
                    "src=\"https://www.youtube.com/embed/" + videoId + "\" " +
                    "title=\"YouTube video player\" frameborder=\"0\" " +
                    "allow=\"accelerometer; autoplay; clipboard-write; encrypted-media; gyroscope; picture-in-picture; web-share\" " +
                    "referrerpolicy=\"strict-origin-when-cross-origin\" " +
                    "allowfullscreen></iframe>";

            if (isOnFace) {
                onYuzIcerik = iframe;
                onYuzTipi = "youtube";
                updateCardFaceUI(binding.etOnYuz, binding.ivOnYuzPreview, "youtube");
            } else {
                arkaYuzIcerik = iframe;
                arkaYuzTipi = "youtube";
                updateCardFaceUI(binding.etArkaYuz, binding.ivArkaYuzPreview, "youtube");
            }
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * Returns a video id taken from a bare id or from a link, or null for blank input or no match.
     * The regex result has no length check, so any run of id characters after a known prefix is
     * returned.
     */
    private String extractYouTubeId(String url) {
        String vId = null;
        if (url == null || url.trim().isEmpty()) {
            return null;
        }
        // A bare 11-character video id is accepted as is
        if (url.matches("^[a-zA-Z0-9_-]{11}$")) {
            return url;
        }

        String pattern = "(?<=watch\\?v=|/videos/|embed\\/|youtu.be\\/|\\/v\\/|\\/e\\/|watch\\?v%3D|watch\\?feature=player_embedded&v=|%2Fvideos%2F|embed%2Fvideos%2F|youtu.be%2F|v=)[a-zA-Z0-9_-]*";
        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(url);
        // find returns the leftmost match, so when a link contains several prefixes, the first id
        // position wins.
        if (matcher.find()) {
            vId = matcher.group();
        }
        return vId;
    }

    /**
     * Renders a face from its initial content and type. An image face loads its content through
     * Glide into the preview. A youtube face shows a placeholder drawable, since an iframe cannot
     * be previewed in an ImageView. Any other type, including null, shows the text editor filled
     * with the content.
     */
    private void updateCardFaceUI(EditText editText, ImageView imageView, String content, String type) {
        if ("image".equals(type)) {
            editText.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            Glide.with(this).load(content).into(imageView);
        } else if ("youtube".equals(type)) {
            editText.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.youtube);
        } else {
            editText.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            editText.setText(content);
        }
    }

    /**
     * Overload for switching a face after new content has been picked. The text is cleared first.
     * "youtube" sets the placeholder, and "image" only toggles visibility because the caller
     * already put the bitmap on the view. Other types change only the text.
     */
    private void updateCardFaceUI(EditText editText, ImageView imageView, String type) {
        editText.setText("");
        if ("youtube".equals(type)) {
            editText.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.youtube);
        } else if ("image".equals(type)) {
            editText.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    private String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG at quality 50 keeps the upload small. The base64 string is stored in the face, sent
        // as image_data, and replaced by the returned URL once the upload succeeds.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        byte[] imageBytes = baos.toByteArray();
        return Base64.encodeToString(imageBytes, Base64.DEFAULT);
    }

    private void kartiKaydet() {
        // Only text faces are read back from the editors; image and youtube faces already hold
        // their content in the fields.
        if ("text".equals(onYuzTipi)) onYuzIcerik = binding.etOnYuz.getText().toString().trim();
        if ("text".equals(arkaYuzTipi)) arkaYuzIcerik = binding.etArkaYuz.getText().toString().trim();

        boolean isNoteFormat = "not".equals(desteFormati);
        // Notes require only the front face; two-sided cards require both.
        if (onYuzIcerik.isEmpty() || (!isNoteFormat && arkaYuzIcerik.isEmpty())) {
            Toast.makeText(this, isNoteFormat ? "Lütfen not içeriğini doldurun." : "Lütfen kartın ön ve arka yüzünü doldurun.", Toast.LENGTH_SHORT).show();
            return;
        }

        // The spinner and the disabled button block a second save while requests run. Every
        // completion path calls resetUi, either before finishing or so that the user can retry.
        binding.progressBarKaydet.setVisibility(View.VISIBLE);
        binding.btnKartiKaydet.setEnabled(false);

        // Local (base64) images are uploaded first; already uploaded ones start with "http"
        if ("image".equals(onYuzTipi) && !onYuzIcerik.startsWith("http")) {
            uploadImage(onYuzIcerik, true);
        } else if ("image".equals(arkaYuzTipi) && !arkaYuzIcerik.startsWith("http")) {
            uploadImage(arkaYuzIcerik, false);
        } else {
            postKartiGuncelle();
        }
    }

    /**
     * Posts one base64 image to the upload endpoint, whose address is passed through
     * URLGenerate.route. On success, the returned URL replaces that face's base64 content, so the
     * later update sends the URL.
     */
    private void uploadImage(String base64Data, boolean isOnFace) {
        String url = URLGenerate.route("https://cards.example/api/kartlar/upload_kart_resim.php");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, response -> {
            try {
                JSONObject jsonResponse = new JSONObject(response);
                if (jsonResponse.getBoolean("success")) {
                    String imageUrl = jsonResponse.getString("url");
                    if (isOnFace) {
                        onYuzIcerik = imageUrl;
                        // Uses the same test as kartiKaydet, which keeps the order front, then
                        // back, then update.
                        if ("image".equals(arkaYuzTipi) && !arkaYuzIcerik.startsWith("http")) {
                            uploadImage(arkaYuzIcerik, false);
                        } else {
                            postKartiGuncelle();
                        }
                    } else {
                        arkaYuzIcerik = imageUrl;
                        postKartiGuncelle();
                    }
                } else {
                    // If "error" is missing, getString throws JSONException, and the catch below
                    // shows the generic message.
                    showError("Görsel yüklenemedi: " + jsonResponse.getString("error"));
                    resetUi();
                }
            } catch (JSONException e) {
                showError("Görsel yükleme yanıtı işlenemedi.");
                resetUi();
            }
        }, error -> {
            // After any failure the button is re-enabled. A face that already uploaded keeps its
            // "http" URL and is skipped on the next save.
            showError("Görsel yükleme sunucusuna bağlanılamadı.");
            resetUi();
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("apicode", PreferencesManager.getPrefData(getApplicationContext(), "apicode"));
                params.put("image_data", base64Data);
                return params;
            }
        };
        App.getInstance().getRequestQueue().add(stringRequest);
    }

    /**
     * Sends the card's final state with action "update_kart", using kart_id and both faces'
     * content and type.
     */
    private void postKartiGuncelle() {
        String url = URLGenerate.route("https://cards.example/api/kartlar/kart_islemleri.php");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                response -> {
                    // The button is restored before parsing, so it is usable again whatever the
                    // response holds.
                    resetUi();
                    try {
                        JSONObject jsonResponse = new JSONObject(response);
                        if (jsonResponse.getBoolean("success")) {
                            Toast.makeText(BilgiKartDuzenleActivity.this, "Kart başarıyla güncellendi!", Toast.LENGTH_SHORT).show();
                            // RESULT_OK tells the launching screen that the card changed before
                            // this screen closes.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            showError("Kart güncellenemedi: " + jsonResponse.getString("error"));
                        }
                    } catch (JSONException e) {
                        showError("Kart güncelleme yanıtı işlenemedi.");
                    }
                },
                error -> {
                    resetUi();
                    showError("Kart güncelleme sunucusuna bağlanılamadı.");
                }) {
            @Override
            protected Map<String, String> getParams() {
                // Fields are read when Volley builds the body, after any uploads have replaced
                // base64 content with URLs.
                Map<String, String> map = new HashMap<>();
                map.put("action", "update_kart");
                map.put("apicode", PreferencesManager.getPrefData(getApplicationContext(), "apicode"));
                map.put("kart_id", String.valueOf(kartId));
                map.put("on_yuz", onYuzIcerik);
                map.put("arka_yuz", arkaYuzIcerik);
                map.put("kart_tipi_on", onYuzTipi);
                map.put("kart_tipi_arka", arkaYuzTipi);
                return map;
            }
        };
        App.getInstance().getRequestQueue().add(stringRequest);
    }

    private void resetUi() {
        binding.progressBarKaydet.setVisibility(View.GONE);
        binding.btnKartiKaydet.setEnabled(true);
    }

    private void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Generic confirmation dialog. It cannot be cancelled by back or outside touches, so the user
     * must press a button. Each button runs its callback, if one was given, before closing the
     * dialog.
     */
    public void showCustomConfirmationDialog(int iconResId, String title, String message, Runnable onConfirm, Runnable onNegative) {
        Dialog dialog = new Dialog(this);
        DialogRewardConfirmationBinding dialogBinding = DialogRewardConfirmationBinding.inflate(LayoutInflater.from(this));
        dialog.setContentView(dialogBinding.getRoot());

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(false);

        dialogBinding.dialogIcon.setImageResource(iconResId);
        dialogBinding.dialogTitle.setText(title);
        dialogBinding.dialogMessage.setText(message);

        dialogBinding.btnDialogConfirm.setOnClickListener(v -> {
            if (onConfirm != null) {
                onConfirm.run();
            }
            dialog.dismiss();
        });

        dialogBinding.btnDialogCancel.setOnClickListener(v -> {
            if (onNegative != null) {
                onNegative.run();
            }
            dialog.dismiss();
        });

        dialog.show();
    }
}
