/*
 * Lets the user pick a question image from the camera or gallery, crop it, and get a solution from
 * a server after watching a rewarded ad. The crop launcher stores the cropped bitmap in
 * selectedImageBitmap and reveals the solve button. Solving, or re-solving with typed feedback,
 * opens a confirmation dialog whose confirm action shows the preloaded rewarded ad. Only when that
 * ad is dismissed after its reward callback fired is the image encoded on a worker thread and
 * posted. The reply is parsed on the UI thread and rendered into a WebView through an HTML asset
 * template; adRewardEarned, lastFeedbackText and mRewardedAd carry state between these steps.
 */
package com.cydarex.soru.Activities;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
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
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.volley.DefaultRetryPolicy;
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
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.cydarex.soru.R;
import com.cydarex.soru.Utils.App;
import com.cydarex.soru.Utils.PreferencesManager;
import com.cydarex.soru.Utils.URLGenerate;
import com.cydarex.soru.databinding.ActivitySorucozBinding;
import com.cydarex.soru.databinding.DialogHelpBottomsheetBinding;
import com.cydarex.soru.databinding.DialogImageSourcePickerBinding;
import com.cydarex.soru.databinding.DialogRewardConfirmationBinding;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class sorucoz extends AppCompatActivity {

    private ActivitySorucozBinding binding;

    // Değişkenler
    private Bitmap selectedImageBitmap;
    /**
     * Single worker thread used only by sendImageToGemini, so the JPEG compression and Base64
     * encoding stay off the UI thread; onDestroy shuts it down, and sendImageToGemini checks
     * isShutdown before queuing work.
     */
    private final ExecutorService executorService = Executors.newSingleThreadExecutor();
    /**
     * Created lazily by showLoading and then reused, so repeated solves update one dialog instead
     * of stacking new ones.
     */
    private ProgressDialog progressDialog;
    /**
     * Set true only by the reward callback of a shown ad and read when that ad is dismissed; it
     * alone decides whether the image is sent, so it is cleared before every show and after every
     * dismissal.
     */
    private boolean adRewardEarned = false;
    /**
     * Feedback carried from a confirm action to the ad-dismissal handler; null for a first solve,
     * in which case no user_feedback parameter is sent.
     */
    private String lastFeedbackText = null;

    // Reklamlar
    private AdView mAdView;
    /**
     * Holds at most one loaded ad; it is set back to null after a failed load, a failed show or a
     * dismissal, and both confirm actions treat null as no ad being available.
     */
    private RewardedInterstitialAd mRewardedAd;

    // Modern Activity Launchers
    private ActivityResultLauncher<CropImageContractOptions> cropImageLauncher;
    /**
     * Both launchers are registered from onCreate, before the activity starts, which the activity
     * result API requires.
     */
    private ActivityResultLauncher<String> requestPermissionLauncher;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySorucozBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Ad loading starts first so an ad is likely ready by the time the user confirms a solve.
        loadRewardedVideoAd();
        initializeLaunchers();
        setupClickListeners();

        // The banner is built only when the "noads" preference is exactly "0"; any other value
        // hides the banner container and its label instead.
        if (PreferencesManager.getPrefData(getApplicationContext(), "noads").equals("0")) {
            mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.LARGE_BANNER);
            mAdView.setAdUnitId(getString(R.string.banner));
            if (binding.adView != null) {
                binding.adView.addView(mAdView);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            }
        } else {
            binding.reklamtext.setVisibility(View.GONE);
            binding.adView.setVisibility(View.GONE);
        }

        binding.btnBack.setOnClickListener(v -> finish());
    }

    private boolean isCameraAppAvailable() {
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .resolveActivity(getPackageManager()) != null;
    }

    /**
     * Modern ActivityResultLauncher'ları başlatır.
     */
    private void initializeLaunchers() {
        // İzin için gerekli launcher
        requestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
            // On grant the camera picker opens straight away, so the user does not have to tap the
            // camera button again.
            if (isGranted) {
                startImagePicker(true);
            } else {
                Toast.makeText(this, "Kamera izni olmadan bu özellik kullanılamaz.", Toast.LENGTH_LONG).show();
            }
        });

        // Resim kırpma ve seçme için yeni, modern launcher
        cropImageLauncher = registerForActivityResult(new CropImageContract(), result -> {
            // On success the cropped content URI is decoded into a full bitmap, which replaces any
            // earlier selection and becomes the image sent on the next solve.
            if (result.isSuccessful()) {
                // Kırpma başarılıysa, sonucu al ve göster.
                Uri resultUri = result.getUriContent();
                try {
                    selectedImageBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                    displayImage(selectedImageBitmap);
                } catch (IOException e) {
                    Toast.makeText(this, "Kırpılan görsel işlenemedi.", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Kullanıcı işlemi iptal ettiyse
                if (result.getError() != null) {
                    // A toast appears only when the result carries an error; a result with neither
                    // success nor an error shows nothing.
                    Toast.makeText(this, "Görsel seçme veya kırpma iptal edildi.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The solve button stays hidden until displayImage shows it, and solveQuestion still guards
     * against a missing bitmap.
     */
    private void setupClickListeners() {
        binding.imageContainer.setOnClickListener(v -> showImageSourceDialog());
        binding.btnSolve.setOnClickListener(v -> solveQuestion());
        binding.btnHelp.setOnClickListener(v -> showHelpDialog(v));
        binding.btnSolutionIncorrect.setOnClickListener(v -> showFeedbackDialog());
    }

    /**
     * Kamera veya galeriden fotoğraf seçmek için bir diyalog gösterir.
     */
    private void showImageSourceDialog() {
        // A fresh dialog is built on every tap; each source button starts its action first and
        // then dismisses the dialog.
        Dialog dialog = new Dialog(this);
        DialogImageSourcePickerBinding dialogBinding = DialogImageSourcePickerBinding.inflate(LayoutInflater.from(this));
        dialog.setContentView(dialogBinding.getRoot());

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(true);

        dialogBinding.btnGallery.setOnClickListener(v -> {
            startImagePicker(false); // Galeriyi aç
            dialog.dismiss();
        });

        dialogBinding.btnCamera.setOnClickListener(v -> {
            checkCameraPermissionAndLaunch(); // Kamera iznini kontrol et
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * Kamera uygulamasını başlatmadan önce izinleri kontrol eden merkezi metot.
     */
    private void checkCameraPermissionAndLaunch() {
        // When the permission is missing, the flow continues in requestPermissionLauncher's
        // callback, which calls startImagePicker(true) only if the user grants it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startImagePicker(true); // İzin zaten var, kamerayı aç
        } else {
            requestPermissionLauncher.launch(Manifest.permission.CAMERA); // İzin yoksa iste
        }
    }

    /**
     * Resim seçici kırpma ekranını başlatır.
     *
     * @param launchCamera Eğer true ise kamerayı, false ise galeriyi açar.
     */
    private void startImagePicker(boolean launchCamera) {
        // Kamera seçildiyse ve cihazda kamera uygulaması yoksa işlemi burada durdur.
        if (launchCamera && !isCameraAppAvailable()) {
            Toast.makeText(this, "Cihazınızda kamera uygulaması bulunamadı.", Toast.LENGTH_LONG).show();
            return;
        }

        // Each call enables exactly one source, camera when launchCamera is true and gallery
        // otherwise, so the crop screen never asks the user which source to use.
        CropImageOptions options = new CropImageOptions();
        options.guidelines = CropImageView.Guidelines.ON;
        options.activityTitle = "Soruyu Kırp";
        options.cropMenuCropButtonTitle = "Bitti";

        options.imageSourceIncludeCamera = launchCamera;
        options.imageSourceIncludeGallery = !launchCamera;

        // Passing null instead of a URI makes the crop library obtain the image itself from the
        // enabled source before cropping.
        CropImageContractOptions contractOptions = new CropImageContractOptions(null, options);
        cropImageLauncher.launch(contractOptions);
    }

    /**
     * The only place the solve button is made visible, so solving becomes possible only after a
     * crop succeeded.
     */
    private void displayImage(Bitmap bitmap) {
        binding.questionImage.setImageBitmap(bitmap);
        binding.placeholderLayout.setVisibility(View.GONE);
        binding.btnSolve.setVisibility(View.VISIBLE);
    }

    private void solveQuestion() {
        if (selectedImageBitmap == null) {
            Toast.makeText(this, "Lütfen önce bir soru görseli seçin.", Toast.LENGTH_SHORT).show();
            return;
        }

        showCustomConfirmationDialog(
                R.drawable.ai, // Diyalog ikonu için yapay zeka logosu
                "Soruyu Çözdür",
                "Kısa bir reklam izleyerek sorunuzu ücretsiz çözdürebilirsiniz.",
                () -> { // Onay butonuna basıldığında
                    // A first solve clears any feedback left from an earlier re-solve, so the
                    // server receives the image alone.
                    lastFeedbackText = null; // İlk çözüm denemesi olduğu için feedback'i sıfırla
                    // The image is not sent here: sending waits for the ad's dismissal callback
                    // and happens only if the reward callback fired. Without a loaded ad the user
                    // gets a toast and a new load starts, so a later tap can succeed.
                    if (mRewardedAd != null) {
                        adRewardEarned = false;
                        mRewardedAd.show(sorucoz.this, rewardItem -> {
                            adRewardEarned = true;
                        });
                    } else {
                        Toast.makeText(sorucoz.this, "Reklam yüklenemedi, lütfen tekrar deneyin.", Toast.LENGTH_SHORT).show();
                        loadRewardedVideoAd();
                    }
                },
                null
        );
    }

    /**
     * Shows the loading dialog, then on the worker thread compresses the bitmap to JPEG at quality
     * 90, Base64-encodes it without line breaks and queues a POST with apicode, image_data and,
     * when not blank, user_feedback. Both Volley callbacks move to the UI thread: a response goes
     * to handleGeminiResponse, an error hides the loading dialog and shows the error message.
     */
    private void sendImageToGemini(String feedbackText) {
        showLoading("Sorunun çözümü hazırlanıyor...");
        // If onDestroy has already shut the executor down, no request is built or sent.
        if (executorService.isShutdown()) return;

        executorService.execute(() -> {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            selectedImageBitmap.compress(Bitmap.CompressFormat.JPEG, 90, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            String base64Image = Base64.encodeToString(byteArray, Base64.NO_WRAP);
            // The preference is read once, before the request object exists, so getParams returns
            // the same apicode on every retry.
            final String apicode = PreferencesManager.getPrefData(getApplicationContext(), "apicode");

            StringRequest stringRequest = new StringRequest(Request.Method.POST, URLGenerate.route("https://solver.example/api/solve_with_gemini.php"),
                    response -> runOnUiThread(() -> handleGeminiResponse(response)),
                    error -> runOnUiThread(() -> {
                        hideLoading();
                        Toast.makeText(sorucoz.this, "Çözüm alınamadı: " + error.getMessage(), Toast.LENGTH_LONG).show();
                    })) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("apicode", apicode);
                    params.put("image_data", base64Image);
                    // Feedback that is null or only whitespace is left out entirely instead of
                    // being sent as an empty field.
                    if (feedbackText != null && !feedbackText.trim().isEmpty()) {
                        params.put("user_feedback", feedbackText);
                    }
                    return params;
                }
            };
            // Allows 120000 ms per attempt, far longer than Volley's default timeout, while
            // keeping the default retry count and backoff multiplier.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(120_000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // The request goes to the application-wide queue from App, so it is sent and answered
            // independently of the worker thread that built it.
            App.getInstance().getRequestQueue().add(stringRequest);
        });
    }

    /**
     * Replies that arrive after the activity is finishing or destroyed are dropped. The body must
     * be JSON with a boolean "success": true shows the "solution" string through displaySolution,
     * and false shows the "error" string. Missing keys or non-JSON text raise JSONException and
     * give a generic toast.
     */
    private void handleGeminiResponse(String response) {
        if (isFinishing() || isDestroyed()) return;

        hideLoading();
        try {
            JSONObject jsonResponse = new JSONObject(response);
            if (jsonResponse.getBoolean("success")) {
                String solution = jsonResponse.getString("solution");
                displaySolution(solution);
            } else {
                Toast.makeText(this, "Hata: " + jsonResponse.getString("error"), Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            Toast.makeText(this, "Sunucu yanıtı işlenemedi.", Toast.LENGTH_LONG).show();
        }
    }

    private void displaySolution(String solution) {
        try {
            InputStream is = getAssets().open("solution_template.html");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            String htmlTemplate = new String(buffer);
            String finalHtml = htmlTemplate.replace("%%SOLUTION_CONTENT%%", solution);

            binding.solutionWebview.getSettings().setJavaScriptEnabled(true);
            binding.solutionWebview.setBackgroundColor(Color.TRANSPARENT);
            binding.solutionWebview.loadDataWithBaseURL("file:///android_asset/", finalHtml, "text/html", "UTF-8", null);

            binding.solutionCard.setVisibility(View.VISIBLE);
        } catch (IOException e) {
            Log.e("WebView", "Asset dosyası okunurken hata oluştu", e);
            binding.solutionWebview.loadData("Çözüm görüntülenirken bir hata oluştu.", "text/plain", "UTF-8");
        }
    }

    /**
     * The dialog cannot be cancelled by the user, so it stays up until a response or error calls
     * hideLoading; the message is updated on every call.
     */
    private void showLoading(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(message);
        if (!isFinishing() && !isDestroyed()) progressDialog.show();
    }

    /**
     * Dismisses only a dialog that is showing and only while the activity is alive; onDestroy
     * handles the dismissal during teardown.
     */
    private void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            if (!isFinishing() && !isDestroyed()) progressDialog.dismiss();
        }
    }

    /**
     * MODERN BottomSheetDialog kullanan yardım metodu.
     */
    public void showHelpDialog(View v) {
        // 1. Yeni BottomSheetDialog'ı oluştur
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);

        // 2. View Binding kullanarak layout'u yükle
        DialogHelpBottomsheetBinding dialogBinding = DialogHelpBottomsheetBinding.inflate(LayoutInflater.from(this));
        // The sheet uses its own binding, so its WebView and close button are separate from the
        // activity's views.
        View bottomSheetView = dialogBinding.getRoot();

        // 3. Elemanları binding üzerinden al
        WebView webviewHelpContent = dialogBinding.webviewHelpContent;
        Button closeButton = dialogBinding.closeButton;

        // 4. HTML içeriğini ayarla
        try {
            // The same template as displaySolution is used, so the help text gets the same
            // styling; only the content put in place of the marker differs.
            InputStream is = getAssets().open("solution_template.html");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            String htmlTemplate = new String(buffer);

            String helpText = "<ul>"
                    + "<li><b>Soru Görseli Seç:</b> Ekranda gösterilen alana dokunarak kamerayı veya galeriyi kullanın ve sorunuzun net bir fotoğrafını seçin.</li>"
                    + "<li><b>Soruyu Çöz:</b> Seçtiğiniz görseli yapay zekaya göndererek çözümünü alın. Her çözüm <b>1 elmas</b> harcar veya reklam izleyerek ücretsiz çözüm alabilirsiniz.</li>"
                    + " </ul>"
                    + "Çözüm, ekranın alt kısmında belirecektir. Lütfen çözümlerde hata payı olabileceğini unutmayın ve mutlaka kontrol edin.";

            // The fixed help list takes the place of the solution marker, exactly as the server's
            // solution does in displaySolution.
            String finalHtml = htmlTemplate.replace("%%SOLUTION_CONTENT%%", helpText);

            webviewHelpContent.getSettings().setJavaScriptEnabled(true);
            webviewHelpContent.setBackgroundColor(Color.TRANSPARENT);
            webviewHelpContent.loadDataWithBaseURL("file:///android_asset/", finalHtml, "text/html", "UTF-8", null);

        } catch (IOException e) {
            Log.e("WebView", "Yardım HTML'i yüklenirken hata oluştu", e);
            webviewHelpContent.loadData("Yardım içeriği görüntülenemedi.", "text/plain", "UTF-8");
        }

        // 5. Kapat butonuna tıklama olayını ayarla
        closeButton.setOnClickListener(view -> bottomSheetDialog.dismiss());

        // 6. İçeriği diyaloğa set et ve göster
        bottomSheetDialog.setContentView(bottomSheetView);
        // A new sheet is built on every tap, and its close button dismisses only that sheet.
        bottomSheetDialog.show();
    }

    /**
     * Asks for a note on why the solution is wrong. The positive button closes the AlertDialog as
     * usual, so an empty note only shows a toast and the user must open the dialog again. A
     * non-empty note starts the same ad-gated flow as solveQuestion, and the same selected image
     * is sent with user_feedback.
     */
    private void showFeedbackDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Çözüm Hakkında Ek Bilgi");
        builder.setMessage("Çözüm neden doğru değil? Lütfen ek bilgi girin:");
        final EditText input = new EditText(this);
        input.setHint("Örn: 'Cevap B değil, D olmalıydı.'");
        builder.setView(input);
        builder.setPositiveButton("Yeniden Çöz", (dialog, which) -> {
            String feedbackText = input.getText().toString().trim();
            if (feedbackText.isEmpty()) {
                Toast.makeText(sorucoz.this, "Lütfen ek bilgi girin.", Toast.LENGTH_SHORT).show();
                return;
            }
            showCustomConfirmationDialog(
                    R.drawable.ai, "Soruyu Çözdür",
                    "Kısa bir reklam izleyerek sorunuzu ücretsiz yeniden çözdürebilirsiniz.",
                    () -> {
                        // Saved here and read on ad dismissal, where it is passed to
                        // sendImageToGemini and then cleared.
                        lastFeedbackText = feedbackText; // Feedback metnini sakla
                        if (mRewardedAd != null) {
                            adRewardEarned = false;
                            // Same reward gating as a first solve: the image is sent only if this
                            // callback runs before the ad is dismissed.
                            mRewardedAd.show(sorucoz.this, rewardItem -> adRewardEarned = true);
                        } else {
                            Toast.makeText(sorucoz.this, "Reklam yüklenemedi, lütfen tekrar deneyin.", Toast.LENGTH_SHORT).show();
                            loadRewardedVideoAd();
                        }
                    },
                    null
            );
        });
        // Cancel only closes the dialog, leaving lastFeedbackText and the ad untouched.
        builder.setNegativeButton("İptal", (dialog, which) -> dialog.cancel());
        builder.show();
    }

    @Override
    public void onDestroy() {
        // The banner is released, queued encoding work is dropped with shutdownNow, and the
        // loading dialog is closed before super.onDestroy so its window does not outlive the
        // activity.
        if (mAdView != null) mAdView.destroy();
        if (executorService != null && !executorService.isShutdown()) executorService.shutdownNow();
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        super.onDestroy();
        binding = null; // View Binding referansını temizle
    }

    /**
     * Loading stops once the activity is finishing or destroyed, which also ends the reload chain
     * started by each dismissal.
     */
    private void loadRewardedVideoAd() {
        if (isFinishing() || isDestroyed()) return;
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedInterstitialAd.load(this, getString(R.string.odullu), adRequest, new RewardedInterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull RewardedInterstitialAd rewardedInterstitialAd) {
                mRewardedAd = rewardedInterstitialAd;
                Log.d("RewardedInterstitialAd", "Ödüllü geçiş reklamı yüklendi.");
                // The callback is attached at load time because its dismissal handler is what
                // triggers sending the image.
                mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        Log.d("RewardedInterstitialAd", "Reklam gösterildi.");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        Log.e("RewardedInterstitialAd", "Reklam gösterilemedi: " + adError.getMessage());
                        Toast.makeText(sorucoz.this, "Reklam gösterilemedi.", Toast.LENGTH_SHORT).show();
                        // A failed show drops the ad without loading a new one, so the next
                        // confirm shows the "could not load" toast and starts a new load.
                        mRewardedAd = null;
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Log.d("RewardedInterstitialAd", "Reklam kapatıldı.");
                        // The reward callback fires during the ad, before dismissal, so
                        // adRewardEarned is already true when the user watched long enough. For
                        // example, if the user closes the ad early, the flag stays false, nothing
                        // is sent and any feedback is discarded by the resets below.
                        if (adRewardEarned) {
                            sendImageToGemini(lastFeedbackText); // Hem ilk hem de hatalı çözümlerde reklam izlenince çözüm gönder
                        }
                        adRewardEarned = false;
                        lastFeedbackText = null;
                        // A shown rewarded ad cannot be shown again, so the reference is dropped
                        // and a new ad is loaded for the next solve.
                        mRewardedAd = null;
                        loadRewardedVideoAd(); // Bir sonraki gösterim için yeni reklam yükle
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.e("RewardedInterstitialAd", "Reklam yüklenemedi: " + loadAdError.getMessage());
                // With the field null, both confirm actions show a toast and start a new load
                // instead of showing an ad.
                mRewardedAd = null;
            }
        });
    }

    /**
     * Bu paneli göstermek için bu metodu kullanın.
     * @param iconResId İkon için drawable ID'si
     * @param title Başlık
     * @param message Ayrıntılı mesaj
     * @param onConfirm Onay butonuna basıldığında çalışacak olan kod bloğu
     * @param onCancel İptal butonuna basıldığında çalışacak kod bloğu
     */
    public void showCustomConfirmationDialog(int iconResId, String title, String message, @Nullable Runnable onConfirm, @Nullable Runnable onCancel) {

        // The dialog cannot be cancelled with back or an outside tap, so it closes only through
        // its two buttons. Each button runs its optional callback and then dismisses. Both callers
        // pass null for onCancel, so cancel just closes the dialog.
        Dialog dialog = new Dialog(this);
        DialogRewardConfirmationBinding dialogBinding = DialogRewardConfirmationBinding.inflate(LayoutInflater.from(this));
        dialog.setContentView(dialogBinding.getRoot());

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(false); // Kullanıcı ya onaylamalı ya iptal etmeli

        // Verileri UI'a bağla
        dialogBinding.dialogIcon.setImageResource(iconResId);
        dialogBinding.dialogTitle.setText(title);
        dialogBinding.dialogMessage.setText(message);

        // Buton Tıklama Olayları
        dialogBinding.btnDialogConfirm.setOnClickListener(v -> {
            if (onConfirm != null) {
                onConfirm.run(); // Onay için verilen kodu çalıştır
            }
            dialog.dismiss();
        });

        dialogBinding.btnDialogCancel.setOnClickListener(v -> {
            if (onCancel != null) {
                onCancel.run(); // İptal için verilen kodu çalıştır
            }
            dialog.dismiss();
        });

        dialog.show();
    }
}
