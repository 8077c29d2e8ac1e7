/*
 * Builds one flashcard, or a single-face note, for the deck passed in the intent and saves it to a
 * server. Each face holds typed text, a cropped photo kept as a base64 JPEG, or a YouTube iframe.
 * Adding a photo or video is gated behind a rewarded ad: a button click stores the wanted action
 * in onAdRewardAction, the confirmation dialog shows the ad, and the dismissal callback runs the
 * action only if a reward was earned. Saving reads the text faces and validates them, uploads each
 * face still holding base64 image data one at a time and swaps in the returned URL, then posts the
 * card. The face content and type fields and the target views are shared state: launchers and
 * dialogs write them, and the save path reads them.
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
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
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
import com.cydarex.soru.databinding.ActivityBilgiKartEkleBinding;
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

/**
 * Activity results, the ad callbacks and Volley responses all write to the same fields here, so
 * any change to one path must keep the others' view of onYuz/arkaYuz state consistent.
 */
public class BilgiKartEkleActivity extends AppCompatActivity {

    private ActivityBilgiKartEkleBinding binding;

    /**
     * Comes from the "deste_id" extra, which defaults to 0 when absent; onCreate treats 0 as
     * missing and finishes before any listener is attached.
     */
    private int desteId;
    /**
     * The value "not" hides the back face in onCreate and makes it optional in kartiKaydet; any
     * other value, including null, means a two-sided card.
     */
    private String desteFormati;

    /**
     * For text faces this is filled from the EditText only at save time. For images it is base64
     * JPEG data until uploadImage replaces it with a URL. For videos it is iframe markup.
     */
    private String onYuzIcerik = "";
    private String arkaYuzIcerik = "";
    /**
     * Sent as kart_tipi_on / kart_tipi_arka. Nothing here sets a type back to "text", so once a
     * face gets media its EditText is no longer read at save.
     */
    private String onYuzTipi = "text";      // 'text', 'image', 'youtube'
    private String arkaYuzTipi = "text";

    private ActivityResultLauncher<String> requestPermissionLauncher;
    private ActivityResultLauncher<CropImageContractOptions> cropImageLauncher;
    private ActivityResultLauncher<Intent> galleryLauncher;
    /**
     * The three target fields are set by the image buttons' deferred action just before the source
     * dialog opens; the crop callback uses targetImageView to decide which face gets the picture.
     */
    private ImageView targetImageView;
    private EditText targetEditText;
    private Button targetImageButton;

    /**
     * Null while loading, after a load or show failure, and after each dismissal, so each loaded
     * ad is shown at most once.
     */
    private RewardedInterstitialAd mRewardedAd;
    /**
     * Pending action for the most recent media button click; a later click overwrites it, and
     * dismissal or a failed show clears it.
     */
    private Runnable onAdRewardAction;
    /**
     * Set true only by the reward listener passed to show(), read and reset when the ad is
     * dismissed.
     */
    private boolean adRewardEarned = false;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBilgiKartEkleBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Launchers are registered before the activity is started, as registerForActivityResult
        // requires, and before any click can launch them.
        initializeLaunchers();

        // Başlangıçta reklamı yükle

        loadRewardedVideoAd();

        // The banner is built and loaded only when the "noads" preference equals "0"; otherwise
        // both the label and the container are hidden.
        if (PreferencesManager.getPrefData(getApplicationContext(), "noads").equals("0")){
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.LARGE_BANNER);
            adView.setAdUnitId(getString(R.string.banner));

            if (binding.adView != null) {
                binding.adView.addView(adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            }

        }else {
            binding.reklamtext.setVisibility(View.GONE);
            binding.adView.setVisibility(View.GONE);
        }

        desteId = getIntent().getIntExtra("deste_id", 0);
        desteFormati = getIntent().getStringExtra("deste_formati");

        if (desteId == 0) {
            Toast.makeText(this, "Deste bilgisi alınamadı.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Note decks have only the front face, so the back-face title and card are hidden and the
        // front is relabelled.
        if ("not".equals(desteFormati)) {

            binding.arkaYuzBaslik.setVisibility(View.GONE);
            binding.arkaYuzCard.setVisibility(View.GONE);
            binding.onYuzBaslik.setText("Not İçeriği");
            binding.etOnYuz.setHint("Notunuzu buraya yazın...");
        }

        // Reached only with a non-zero deck id, because of the early return above.
        setupListeners();
    }

    /**
     * Loads asynchronously. On success it stores the ad and attaches the full-screen callback that
     * drives the reward flow; on failure mRewardedAd stays null, and the next confirmation shows a
     * toast and retries the load.
     */
    private void loadRewardedVideoAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedInterstitialAd.load(this, getString(R.string.odullu),
                adRequest, new RewardedInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedInterstitialAd rewardedAd) {
                        mRewardedAd = rewardedAd;
                        Log.d("RewardedInterstitialAd", "Ödüllü geçiş reklamı yüklendi.");
                        mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.d("RewardedInterstitialAd", "Reklam gösterildi.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                Log.e("RewardedInterstitialAd", "Reklam gösterilemedi: " + adError.getMessage());
                                Toast.makeText(BilgiKartEkleActivity.this, "Reklam gösterilemedi.", Toast.LENGTH_SHORT).show();
                                onAdRewardAction = null; // Hata durumunda işlemi iptal et
                                mRewardedAd = null; // Hata durumunda da referansı temizle
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                Log.d("RewardedInterstitialAd", "Reklam kapatıldı.");
                                // Running the action here, not in the reward listener, means the
                                // image source dialog or YouTube input opens once the ad has left
                                // the screen.
                                if (adRewardEarned && onAdRewardAction != null) {
                                    onAdRewardAction.run(); // Ödül kazanıldıysa işlemi yap
                                }
                                // Both are reset even without a reward, so closing the ad early
                                // drops the pending action and the user must click again.
                                adRewardEarned = false;
                                onAdRewardAction = null;
                                // Reklam kapatıldıktan sonra bir sonraki işlemde yeni bir reklam yüklemek için objeyi temizle.
                                mRewardedAd = null;
                                loadRewardedVideoAd(); // Bir sonraki işlem için yeni bir reklam yükle
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.e("RewardedInterstitialAd", "Reklam yüklenemedi: " + loadAdError.getMessage());
                        mRewardedAd = null;
                    }
                });
    }

    /**
     * Each button first runs its Runnable, if one is given, then closes the dialog; null is
     * allowed for either callback.
     */
    public void showCustomConfirmationDialog(int iconResId, String title, String message, Runnable onConfirm, Runnable onCancel) {
        final Dialog dialog = new Dialog(this);
        // ViewBinding kullanımı
        DialogRewardConfirmationBinding dialogBinding = DialogRewardConfirmationBinding.inflate(LayoutInflater.from(this));
        dialog.setContentView(dialogBinding.getRoot());

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Not cancelable, so the dialog closes only through one of its two buttons.
        dialog.setCancelable(false);

        // View'ları dialogBinding üzerinden ayarla
        dialogBinding.dialogIcon.setImageResource(iconResId);
        dialogBinding.dialogTitle.setText(title);
        dialogBinding.dialogMessage.setText(message);

        dialogBinding.btnDialogConfirm.setOnClickListener(v -> {
            if (onConfirm != null) onConfirm.run();
            dialog.dismiss();
        });

        dialogBinding.btnDialogCancel.setOnClickListener(v -> {
            if (onCancel != null) onCancel.run();
            dialog.dismiss();
        });

        dialog.show();
    }



    private void initializeLaunchers() {
        // A grant goes straight to a camera-only picker, because this launcher is launched only
        // from the camera path.
        requestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
            if (isGranted) {
                startImagePicker(true); // İzin verildiğinde kamera ve galeriyi göster
            } else {
                Toast.makeText(this, "Kamera izni olmadan bu özellik kullanılamaz.", Toast.LENGTH_LONG).show();
            }
        });


        // The cropper returns a content Uri. The bitmap is decoded from it, shown, encoded to
        // base64 and stored on the face whose preview view was the target.
        cropImageLauncher = registerForActivityResult(new CropImageContract(), result -> {
            if (result.isSuccessful()) {
                Uri resultUri = result.getUriContent();
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), resultUri);
                    // The targets are null when this screen was recreated while the cropper was open.
                    if (targetImageView == null) {
                        Toast.makeText(this, "İşlem sırasında bir hata oluştu. Lütfen tekrar deneyin.", Toast.LENGTH_LONG).show();
                        return;
                    }
                    targetImageView.setImageBitmap(bitmap);
                    updateCardFaceUI(targetEditText, targetImageView, "image");
                    String base64String = bitmapToBase64(bitmap);
                    // Any target other than the front preview counts as the back face; for
                    // example, with ivArkaYuzPreview as target the data lands in arkaYuzIcerik.
                    if (targetImageView.getId() == R.id.iv_on_yuz_preview) {
                        onYuzIcerik = base64String;
                        onYuzTipi = "image";
                    } else {
                        arkaYuzIcerik = base64String;
                        arkaYuzTipi = "image";
                    }
                } catch (IOException e) {
                    Toast.makeText(this, "Kırpılan görsel işlenemedi.", Toast.LENGTH_SHORT).show();
                }
            } else {
                // A failed result with no error, as when the user backs out of the cropper, shows
                // nothing; only a real error shows the toast.
                if (result.getError() != null) {
                    Toast.makeText(this, "Görsel seçme veya kırpma iptal edildi.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void checkCameraPermissionAndLaunch() {
        // With permission already granted, the system prompt is skipped and the picker starts at
        // once.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startImagePicker(true);
        } else {
            requestPermissionLauncher.launch(Manifest.permission.CAMERA);
        }
    }

    private boolean isCameraAppAvailable() {
        // True when some installed app handles ACTION_IMAGE_CAPTURE.
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).resolveActivity(getPackageManager()) != null;
    }

    /**
     * The two source flags are always opposite, so the cropper offers only the camera (true) or
     * only the gallery (false); the null Uri makes the cropper pick the image source itself.
     */
    private void startImagePicker(boolean includeCamera) {
        if (includeCamera && !isCameraAppAvailable()) {
            Toast.makeText(this, "Cihazınızda kamera uygulaması bulunamadı.", Toast.LENGTH_LONG).show();
            return;
        }
        CropImageOptions options = new CropImageOptions();
        options.guidelines = CropImageView.Guidelines.ON;
        options.activityTitle = "Görseli Kırp";
        options.cropMenuCropButtonTitle = "Bitti";
        options.imageSourceIncludeCamera = includeCamera;
        options.imageSourceIncludeGallery = !includeCamera;
        CropImageContractOptions contractOptions = new CropImageContractOptions(null, options);
        cropImageLauncher.launch(contractOptions);
    }

    private void setupListeners() {
        // Resim Butonları
        binding.btnOnYuzResim.setOnClickListener(v -> {
            // The targets must be set before showImageSourceDialog, because the crop result
            // arrives later and reads them.
            onAdRewardAction = () -> {
                targetImageView = binding.ivOnYuzPreview;
                targetEditText = binding.etOnYuz;
                targetImageButton = binding.btnOnYuzResim;
                showImageSourceDialog();
            };
            handleContentSelectionClick();
        });

        binding.btnArkaYuzResim.setOnClickListener(v -> {
            onAdRewardAction = () -> {
                targetImageView = binding.ivArkaYuzPreview;
                targetEditText = binding.etArkaYuz;
                targetImageButton = binding.btnArkaYuzResim;
                showImageSourceDialog();
            };
            handleContentSelectionClick();
        });

        // Video Butonları
        binding.btnOnYuzVideo.setOnClickListener(v -> {
            onAdRewardAction = () -> showYouTubeInputDialog(true);
            handleContentSelectionClick();
        });

        binding.btnArkaYuzVideo.setOnClickListener(v -> {
            onAdRewardAction = () -> showYouTubeInputDialog(false);
            handleContentSelectionClick();
        });

        binding.btnKartiKaydet.setOnClickListener(v -> kartiKaydet());
    }

    /**
     * Confirm shows the ad if one is loaded and resets the earned flag first, so a reward from an
     * earlier ad cannot count. Without a loaded ad it shows a toast and starts a new load. Cancel
     * passes null, so the stored action just waits until the next click replaces it.
     */
    private void handleContentSelectionClick() {
        showCustomConfirmationDialog(
                R.drawable.flashcards,
                "Video/Görsel Ekle",
                "Kısa bir reklam izleyerek Video/Görsel eklemek ister misin?",
                () -> { // onConfirm
                    if (mRewardedAd != null) {
                        adRewardEarned = false;
                        mRewardedAd.show(this, rewardItem -> {
                            adRewardEarned = true;
                        });
                    } else {
                        Toast.makeText(this, "Reklam mevcut değil, sonra tekrar deneyin.", Toast.LENGTH_SHORT).show();
                        loadRewardedVideoAd();
                    }
                },
                null // onCancel
        );
    }

    /**
     * "Ekle" turns the link into a video ID, builds the embed iframe, stores it on the chosen face
     * and swaps that face's input for the YouTube icon.
     */
    private void showYouTubeInputDialog(boolean isOnYuz) {
        Dialog dialog = new Dialog(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_youtube_link, null);
        dialog.setContentView(dialogView);

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        final EditText etYoutubeLink = dialogView.findViewById(R.id.et_youtube_link);
        Button btnIptal = dialogView.findViewById(R.id.btn_dialog_iptal);
        Button btnEkle = dialogView.findViewById(R.id.btn_dialog_ekle);

        btnIptal.setOnClickListener(v -> dialog.dismiss());
        btnEkle.setOnClickListener(v -> {
            String link = etYoutubeLink.getText().toString().trim();

            // Linkten sadece video ID'sini ayıkla
            String videoId = extractYouTubeId(link);

            if (videoId == null || videoId.isEmpty()) {
                Toast.makeText(this, "Geçersiz YouTube linki veya ID'si.", Toast.LENGTH_SHORT).show();
                // Returning without dismiss keeps the dialog open so the link can be corrected.
                return;
            }

            // Temiz gömme (embed) kodunu oluştur
            String cleanEmbedCode = "<iframe width=\"100%\" height=\"100%\" src=\"https://www.youtube.com/embed/" + videoId + "\" title=\"YouTube video player\" frameborder=\"0\" allow=\"accelerometer; autoplay; clipboard-write; encrypted-media; gyroscope; picture-in-picture; web-share\" referrerpolicy=\"strict-origin-when-cross-origin\" allowfullscreen></iframe>";

            if (isOnYuz) {
                onYuzIcerik = cleanEmbedCode;
                onYuzTipi = "youtube";
                updateCardFaceUI(binding.etOnYuz, binding.ivOnYuzPreview, "youtube");
            } else {
                arkaYuzIcerik = cleanEmbedCode;
                arkaYuzTipi = "youtube";
                updateCardFaceUI(binding.etArkaYuz, binding.ivArkaYuzPreview, "youtube");
            }

            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * Verilen YouTube URL'sinden video ID'sini ayıklar.
     * Hem tam bağlantıları (watch?v=...) hem de kısa bağlantıları (youtu.be/...) destekler.
     *
     * @param url Kullanıcının girdiği YouTube URL'si.
     * @return URL'den ayıklanan video ID'si veya geçersizse null.
     */
    private String extractYouTubeId(String url) {
        if (url == null || url.trim().isEmpty()) {
            return null;
        }

        // Eğer URL zaten sadece ID ise onu döndür.
        if (url.matches("^[a-zA-Z0-9_-]{11}$")) {
            return url;
        }

        // Farklı URL formatları için regex deseni
        String pattern = "(?<=watch\\?v=|/videos/|embed\\/|youtu.be\\/|\\/v\\/|\\/e\\/|watch\\?v%3D|watch\\?feature=player_embedded&v=|%2Fvideos%2F|embed%2Fvideos%2F|youtu.be%2F|v=)[a-zA-Z0-9_-]*";

        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(url);

        if (matcher.find()) {
            return matcher.group();
        } else {
            return null;
        }
    }

    /**
     * The text is always cleared. Both media types hide the EditText and show the preview; for
     * "image" the caller must set the bitmap first, because only the youtube branch sets a
     * drawable. Any other type only clears the text.
     */
    private void updateCardFaceUI(EditText targetEditText, ImageView targetImageView, String contentType) {
        targetEditText.setText("");
        if ("youtube".equals(contentType)) {
            targetEditText.setVisibility(View.GONE);
            targetImageView.setVisibility(View.VISIBLE);
            targetImageView.setImageResource(R.drawable.youtube); // Temsili ikon
        } else if ("image".equals(contentType)) {
            targetEditText.setVisibility(View.GONE);
            targetImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Cancelable, unlike the ad dialog. Gallery opens the picker at once, while camera first goes
     * through the permission check.
     */
    private void showImageSourceDialog() {
        final Dialog dialog = new Dialog(this);
        // ViewBinding kullanımı
        DialogImageSourcePickerBinding dialogBinding = DialogImageSourcePickerBinding.inflate(LayoutInflater.from(this));
        dialog.setContentView(dialogBinding.getRoot());

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(true);

        dialogBinding.btnGallery.setOnClickListener(v -> {
            startImagePicker(false);
            dialog.dismiss();
        });

        dialogBinding.btnCamera.setOnClickListener(v -> {
            checkCameraPermissionAndLaunch();
            dialog.dismiss();
        });

        dialog.show();
    }
    /**
     * Compresses to JPEG at quality 50, then base64-encodes it. Base64.DEFAULT wraps lines, and
     * the text is about 4/3 the byte size, so a 30000-byte JPEG becomes roughly 40000 characters
     * plus newlines.
     */
    private String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        byte[] imageBytes = baos.toByteArray();
        return Base64.encodeToString(imageBytes, Base64.DEFAULT);
    }

    /**
     * Text faces are read only here, so media faces keep their stored content. A note with an
     * empty back face passes validation, while a normal card needs both faces.
     */
    private void kartiKaydet() {
        if ("text".equals(onYuzTipi)) {
            onYuzIcerik = binding.etOnYuz.getText().toString().trim();
        }
        if ("text".equals(arkaYuzTipi)) {
            arkaYuzIcerik = binding.etArkaYuz.getText().toString().trim();
        }

        boolean isNote = "not".equals(desteFormati);
        boolean isInvalid = onYuzIcerik.isEmpty() || (!isNote && arkaYuzIcerik.isEmpty());

        if (isInvalid) {
            Toast.makeText(this, isNote ? "Lütfen not içeriğini doldurun." : "Lütfen kartın ön ve arka yüzünü doldurun.", Toast.LENGTH_SHORT).show();
            return;
        }

        // The progress bar stays visible and the button stays disabled until resetUi or finish, so
        // a second tap cannot start another save while requests are running.
        binding.progressBarKaydet.setVisibility(View.VISIBLE);
        binding.btnKartiKaydet.setEnabled(false);

        // Uploads run in sequence, front first. A face whose content already starts with "http"
        // was uploaded in an earlier attempt, so a retry after a failed post skips the upload and
        // posts the stored URL.
        if ("image".equals(onYuzTipi) && !onYuzIcerik.startsWith("http")) {
            uploadImage(onYuzIcerik, true);
        } else if ("image".equals(arkaYuzTipi) && !arkaYuzIcerik.startsWith("http")) {
            uploadImage(arkaYuzIcerik, false);
        } else {
            postKartiKaydet();
        }
    }

    /**
     * Posts the apicode and the base64 data. On success the face content becomes the returned URL.
     * After the front upload, the back is uploaded next if it still holds base64 data; otherwise
     * the card is posted. Any failure shows an error and re-enables the button, and a face already
     * uploaded keeps its URL.
     */
    private void uploadImage(String base64Image, boolean isOnYuz) {
        String url = URLGenerate.route("https://cards-api.example/tumdersler/api/kartlar/upload_kart_resim.php");

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                response -> {
                    try {
                        JSONObject jsonResponse = new JSONObject(response);
                        if (jsonResponse.getBoolean("success")) {
                            String imageUrl = jsonResponse.getString("url");
                            if (isOnYuz) {
                                onYuzIcerik = imageUrl;
                                if ("image".equals(arkaYuzTipi) && !arkaYuzIcerik.startsWith("http")) {
                                    uploadImage(arkaYuzIcerik, false);
                                } else {
                                    postKartiKaydet();
                                }
                            } else {
                                arkaYuzIcerik = imageUrl;
                                postKartiKaydet();
                            }
                        } else {
                            showError("Görsel yüklenemedi: " + jsonResponse.getString("error"));
                            resetUi();
                        }
                    } catch (JSONException e) {
                        showError("Görsel yükleme yanıtı işlenemedi.");
                        resetUi();
                    }
                },
                error -> {
                    showError("Görsel yükleme sunucusuna bağlanılamadı.");
                    resetUi();
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Volley calls getParams when it builds the request body, so the apicode
                // preference is read at send time.
                params.put("apicode", PreferencesManager.getPrefData(getApplicationContext(), "apicode"));
                params.put("image_data", base64Image);
                return params;
            }
        };
        App.getInstance().getRequestQueue().add(stringRequest);
    }

    /**
     * Posts the create_kart action with the deck id and both faces. Both the response and error
     * handlers call resetUi before anything else. Success returns RESULT_OK to the caller and
     * closes the screen; a server error or unparsable reply leaves the form intact for another
     * try.
     */
    private void postKartiKaydet() {
        String url = URLGenerate.route("https://cards-api.example/tumdersler/api/kartlar/kart_yonetimi.php");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                response -> {
                    resetUi();
                    try {
                        JSONObject jsonResponse = new JSONObject(response);
                        if (jsonResponse.getBoolean("success")) {
                            Toast.makeText(this, "Kart başarıyla kaydedildi!", Toast.LENGTH_SHORT).show();
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            showError("Kart kaydedilemedi: " + jsonResponse.getString("error"));
                        }
                    } catch (JSONException e) {
                        showError("Kart kaydetme yanıtı işlenemedi.");
                    }
                },
                error -> {
                    resetUi();
                    showError("Kart kaydetme sunucusuna bağlanılamadı.");
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("action", "create_kart");
                params.put("apicode", PreferencesManager.getPrefData(getApplicationContext(), "apicode"));
                params.put("deste_id", String.valueOf(desteId));
                // Read when the body is built, by which point uploadImage has already replaced any
                // base64 face with its URL.
                params.put("on_yuz", onYuzIcerik);
                params.put("arka_yuz", arkaYuzIcerik);
                params.put("kart_tipi_on", onYuzTipi);
                params.put("kart_tipi_arka", arkaYuzTipi);
                return params;
            }
        };
        App.getInstance().getRequestQueue().add(stringRequest);
    }

    /**
     * Undoes the busy state set in kartiKaydet; every failure branch of the upload and save
     * requests calls it.
     */
    private void resetUi() {
        binding.progressBarKaydet.setVisibility(View.GONE);
        binding.btnKartiKaydet.setEnabled(true);
    }

    /**
     * Long toast, used for server and parsing errors where the message may include the server's
     * error text.
     */
    private void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
}
