/*
 * Lets the user change their username or avatar, with each change gated behind a rewarded
 * interstitial ad. A tap on save or on the avatar records the pending action in adActionType, asks
 * for confirmation, then shows the preloaded ad. The reward listener raises adRewardEarned, and
 * the action runs only if that flag is set when the ad closes. The avatar path opens a source
 * picker and a 1:1 oval crop, then posts the cropped image as Base64. The username path posts the
 * new name and, on success, stores it and restarts at the splash screen. After every close or
 * failed show, the ad state is cleared and another ad is loaded; a banner appears when the "noads"
 * preference is "0".
 */
package com.cydarex.soru.Activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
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
import com.cydarex.soru.Utils.IntentManager;
import com.cydarex.soru.Utils.PreferencesManager;
import com.cydarex.soru.Utils.URLGenerate;
import com.cydarex.soru.databinding.ActivityProfileditBinding;
import com.cydarex.soru.databinding.DialogImageSourcePickerBinding;
import com.cydarex.soru.databinding.DialogRewardConfirmationBinding;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class profiledit extends AppCompatActivity {

    /**
     * Read from preferences in onCreate, before any request exists, and sent as a form field with
     * both the avatar and the username request.
     */
    private String apicode;

    /**
     * Set to null in onDestroy, which is why every network callback checks it before touching a
     * view.
     */
    private ActivityProfileditBinding binding;
    /**
     * Registered in initializeLaunchers and launched by startImagePicker; its callback receives
     * the cropped image and hands it to the upload.
     */
    private ActivityResultLauncher<CropImageContractOptions> cropImageLauncher;
    /**
     * Requests the CAMERA permission; a grant continues straight into the camera picker.
     */
    private ActivityResultLauncher<String> requestPermissionLauncher;
    /**
     * Null until a load succeeds, and set back to null after the ad is dismissed, fails to show or
     * fails to load, because a rewarded ad is shown only once.
     */
    private RewardedInterstitialAd mRewardedAd;
    private AdView mAdView;
    /**
     * Raised only by the reward listener passed to show and read when the ad closes, so closing
     * the ad before the reward runs no action.
     */
    private boolean adRewardEarned = false;

    /**
     * Holds "USERNAME" or "AVATAR" from the tap until the ad closes or fails to show, then goes back to "". Any
     * other value makes the closing ad do nothing.
     */
    private String adActionType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityProfileditBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle("PROFİLİM");
        // Requested here so an ad is usually ready by the time the user confirms; if it is not,
        // showRewardedAd reports it and starts another load.
        loadRewardedVideoAd();
        // Must happen during onCreate, because registerForActivityResult throws if it is called
        // after the activity has started.
        initializeLaunchers();
        apicode = PreferencesManager.getPrefData(getApplicationContext(), "apicode");
        loadUserProfile();
        setupClickListeners();

        // The banner shows only when the stored "noads" value is exactly "0"; any other value
        // hides the banner container and its label.
        boolean areAdsEnabled = PreferencesManager.getPrefData(getApplicationContext(), "noads").equals("0");
        if (areAdsEnabled) {
            mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.LARGE_BANNER);
            mAdView.setAdUnitId(getString(R.string.banner));
            // The banner is added and loaded only when the layout provides the adView container.
            if (binding.adView != null) {
                binding.adView.addView(mAdView);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            }
        } else {
            binding.reklamtext.setVisibility(View.GONE);
            binding.adView.setVisibility(View.GONE);
        }
    }

    /**
     * Neither tap changes anything directly: each records adActionType and opens the confirmation
     * dialog, whose confirm button calls showRewardedAd.
     */
    private void setupClickListeners() {
        binding.btnBack.setOnClickListener(v -> finish());

        binding.btnKaydet.setOnClickListener(v -> {
            // The trimmed text is checked before any ad is shown; for example, " ali " with a
            // stored name of "ali" is rejected as unchanged.
            String yeniKullaniciAdi = binding.etUsername.getText().toString().trim();
            String eskiKullaniciAdi = PreferencesManager.getPrefData(getApplicationContext(), "username");
            if (yeniKullaniciAdi.isEmpty()) {
                Toast.makeText(this, "Kullanıcı adı boş bırakılamaz.", Toast.LENGTH_SHORT).show();
                return;
            }
            if (yeniKullaniciAdi.equals(eskiKullaniciAdi)) {
                Toast.makeText(this, "Yeni kullanıcı adınız mevcut adınızla aynı.", Toast.LENGTH_SHORT).show();
                return;
            }
            // Set before the dialog so the ad's close callback knows which action to run; a cancel
            // leaves it set, but no ad is shown and the next tap overwrites it.
            adActionType = "USERNAME";
            showCustomConfirmationDialog(
                    R.drawable.ic_edit,
                    "Kullanıcı Adı Değişikliği",
                    "Kullanıcı adınızı değiştirmek için kısa bir reklam izlemeniz gerekir. Onaylıyor musunuz?",
                    this::showRewardedAd,
                    null
            );
        });

        binding.avatarContainer.setOnClickListener(v -> {
            adActionType = "AVATAR";
            showCustomConfirmationDialog(
                    R.drawable.ic_camera,
                    "Avatar Değişikliği",
                    "Avatarınızı değiştirmek için kısa bir reklam izlemeniz gerekir. Onaylıyor musunuz?",
                    this::showRewardedAd,
                    null
            );
        });
    }

    /**
     * Shows the preloaded ad if one exists; the pending action does not run here but later, in
     * onAdDismissedFullScreenContent. Without a loaded ad, it asks the user to retry and starts a
     * new load, and adActionType stays as it was.
     */
    private void showRewardedAd() {
        if (mRewardedAd != null) {
            // Cleared before each show so that only this ad's reward can unlock the action.
            adRewardEarned = false;
            mRewardedAd.show(this, rewardItem -> adRewardEarned = true);
        } else {
            Toast.makeText(this, "Reklam yüklenemedi, lütfen tekrar deneyin.", Toast.LENGTH_SHORT).show();
            loadRewardedVideoAd();
        }
    }

    private void initializeLaunchers() {
        requestPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                isGranted -> {
                    if (isGranted) {
                        startImagePicker(true);
                    } else {
                        Toast.makeText(this, "Kamera izni olmadan bu özellik kullanılamaz.", Toast.LENGTH_LONG).show();
                    }
                }
        );

        cropImageLauncher = registerForActivityResult(
                new CropImageContract(),
                result -> {
                    // A successful crop goes to the upload; unsuccessful results are reported only
                    // when they carry an error, and any other result ends silently.
                    if (result.isSuccessful()) {
                        uploadAvatarAsBase64(result.getUriContent());
                    } else if (result.getError() != null) {
                        Log.e("Profilim", "Kırpma hatası: ", result.getError());
                        Toast.makeText(this, "Görsel seçme veya kırpma iptal edildi.", Toast.LENGTH_SHORT).show();
                    }
                }
        );
    }

    /**
     * Reached only after the ad closes with the reward for AVATAR. Either button starts its flow
     * and then dismisses the dialog. Because the dialog is cancelable, backing out drops the
     * avatar change even though the ad was watched.
     */
    private void showImageSourceDialog() {
        Dialog dialog = new Dialog(this);
        DialogImageSourcePickerBinding pickerBinding = DialogImageSourcePickerBinding.inflate(LayoutInflater.from(this));
        dialog.setContentView(pickerBinding.getRoot());
        if (dialog.getWindow() != null) {
            // Replaces the window's default background with a transparent one, so only the
            // inflated layout is visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        dialog.setCancelable(true);
        pickerBinding.btnGallery.setOnClickListener(v -> {
            startImagePicker(false);
            dialog.dismiss();
        });

        pickerBinding.btnCamera.setOnClickListener(v -> {
            checkCameraPermissionAndLaunch();
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * The camera needs the runtime CAMERA permission: if it is already granted the picker opens at
     * once; otherwise requestPermissionLauncher opens it after a grant.
     */
    private void checkCameraPermissionAndLaunch() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startImagePicker(true);
        } else {
            requestPermissionLauncher.launch(Manifest.permission.CAMERA);
        }
    }

    /**
     * Reports whether any installed activity resolves ACTION_IMAGE_CAPTURE. startImagePicker
     * checks this so the user gets a message rather than a launch with no camera app.
     */
    private boolean isCameraAppAvailable() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        return cameraIntent.resolveActivity(getPackageManager()) != null;
    }

    /**
     * Builds crop options for a square crop shown as an oval with guidelines, and limits the
     * picker to one source: the camera when isCameraOption is true, the gallery otherwise.
     */
    private void startImagePicker(boolean isCameraOption) {
        if (isCameraOption && !isCameraAppAvailable()) {
            Toast.makeText(this, "Cihazınızda kamera uygulaması bulunamadı.", Toast.LENGTH_LONG).show();
            return;
        }

        CropImageOptions cropOptions = new CropImageOptions();
        cropOptions.guidelines = CropImageView.Guidelines.ON;
        cropOptions.aspectRatioX = 1;
        cropOptions.aspectRatioY = 1;
        cropOptions.cropShape = CropImageView.CropShape.OVAL;
        cropOptions.activityTitle = "Avatarı Kırp";
        cropOptions.cropMenuCropButtonTitle = "Bitti";

        cropOptions.imageSourceIncludeCamera = isCameraOption;
        cropOptions.imageSourceIncludeGallery = !isCameraOption;

        // With a null image URI, the cropper obtains the image itself from the source allowed
        // above, then crops it and returns to cropImageLauncher.
        CropImageContractOptions contractOptions = new CropImageContractOptions(null, cropOptions);
        cropImageLauncher.launch(contractOptions);
    }

    /**
     * Fills the screen from stored preferences only, with no network call; the placeholder shows
     * while the stored avatar loads.
     */
    private void loadUserProfile() {
        String currentUsername = PreferencesManager.getPrefData(getApplicationContext(), "username");
        binding.etUsername.setText(currentUsername);
        String currentAvatarUrl = PreferencesManager.getPrefData(getApplicationContext(), "avatar");
        Glide.with(this).load(currentAvatarUrl).placeholder(R.drawable.bottombar_profile).circleCrop().into(binding.ivAvatar);
        binding.tvAvatarNote.setText("Değiştirmek için dokunun (Reklam)");
    }

    /**
     * Decodes the cropped image, compresses it to WEBP at quality 80, Base64-encodes the bytes and
     * posts them with apicode as form fields. The progress bar shown first is hidden on every
     * outcome: a server reply, a network error or a decode failure.
     */
    private void uploadAvatarAsBase64(Uri imageUri) {
        binding.progressBar.setVisibility(View.VISIBLE);
        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.WEBP, 80, baos);
            byte[] imageBytes = baos.toByteArray();
            // Base64 turns every 3 bytes into 4 characters, so 30,000 image bytes become 40,000
            // characters, plus the line breaks that the DEFAULT flag inserts every 76 characters.
            final String encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, URLGenerate.route("https://service.example/api/avatar.php"),
                    response -> {
                        // A reply can arrive after the user has left the screen; onDestroy nulls
                        // binding, so the callback returns early instead of touching released
                        // views.
                        if (isFinishing() || isDestroyed() || binding == null) return;
                        binding.progressBar.setVisibility(View.GONE);
                        try {
                            JSONObject jsonResponse = new JSONObject(response);
                            // getBoolean throws JSONException when "success" is absent, which
                            // lands in the catch below with the invalid-response message.
                            if (jsonResponse.getBoolean("success")) {
                                Toast.makeText(profiledit.this, "Avatar başarıyla güncellendi!", Toast.LENGTH_SHORT).show();
                                String newAvatarUrl = jsonResponse.getString("new_avatar_url");
                                updateLocalAvatar(newAvatarUrl);
                            } else {
                                Toast.makeText(profiledit.this, "Hata: " + jsonResponse.optString("error"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            Toast.makeText(profiledit.this, "Sunucu yanıtı hatalı.", Toast.LENGTH_SHORT).show();
                        }
                    },
                    error -> {
                        if (isFinishing() || isDestroyed() || binding == null) return;
                        binding.progressBar.setVisibility(View.GONE);
                        Toast.makeText(profiledit.this, "Ağ hatası: " + error.toString(), Toast.LENGTH_LONG).show();
                    }
            ) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("apicode", apicode);
                    params.put("image_data", encodedImage);
                    return params;
                }
            };
            // Added to the app-wide Volley queue, which delivers both callbacks on the main
            // thread, so they can update views directly.
            App.getInstance().getRequestQueue().add(stringRequest);
        } catch (IOException e) {
            // A decode failure ends here, before any request is queued.
            if (isFinishing() || isDestroyed() || binding == null) return;
            binding.progressBar.setVisibility(View.GONE);
            Toast.makeText(this, "Resim işlenemedi.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stores the URL returned by the server so that loadUserProfile shows it on later visits, and
     * reloads the image view now.
     */
    private void updateLocalAvatar(String newUrl) {
        PreferencesManager.savePrefData(getApplicationContext(), "avatar", newUrl);
        Glide.with(this).load(newUrl).circleCrop().into(binding.ivAvatar);
    }

    /**
     * Runs only after the USERNAME reward. It re-reads the text field at this point, so the name
     * sent is the field's value when the ad closed.
     */
    private void performUsernameUpdate() {
        final String newUsername = binding.etUsername.getText().toString().trim();
        binding.progressBar.setVisibility(View.VISIBLE);
        // Save stays disabled while the request is in flight and is re-enabled on any reply or
        // error, so this button cannot post twice at once.
        binding.btnKaydet.setEnabled(false);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URLGenerate.route("https://service.example/api/profil_guncelle.php"),
                response -> {
                    if (isFinishing() || isDestroyed() || binding == null) return;
                    binding.progressBar.setVisibility(View.GONE);
                    binding.btnKaydet.setEnabled(true);
                    try {
                        JSONObject jsonResponse = new JSONObject(response);
                        if (jsonResponse.getBoolean("success")) {
                            Toast.makeText(profiledit.this, "Profil başarıyla güncellendi.", Toast.LENGTH_SHORT).show();
                            // The new name is stored only after the server confirms it; the app
                            // then restarts at splash and this screen closes.
                            PreferencesManager.savePrefData(getApplicationContext(), "username", newUsername);
                            IntentManager.goActivity(profiledit.this, splash.class);
                            finish();
                        } else {
                            // optString returns "" when "error_code" is absent, which handleError
                            // turns into the generic message.
                            handleError(jsonResponse.optString("error_code"));
                        }
                    } catch (JSONException e) {
                        Toast.makeText(profiledit.this, "Sunucudan geçersiz yanıt alındı.", Toast.LENGTH_SHORT).show();
                    }
                },
                error -> {
                    if (isFinishing() || isDestroyed() || binding == null) return;
                    binding.progressBar.setVisibility(View.GONE);
                    binding.btnKaydet.setEnabled(true);
                    Toast.makeText(profiledit.this, "Bir ağ hatası oluştu.", Toast.LENGTH_SHORT).show();
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("apicode", apicode);
                params.put("username", newUsername);
                return params;
            }
        };
        App.getInstance().getRequestQueue().add(stringRequest);
    }

    /**
     * Maps the server's error code to a message: "3" gives the name-taken text, and any other
     * value, including "", gives the generic one.
     */
    private void handleError(String errorCode) {
        String message = "Bilinmeyen bir hata oluştu.";
        if ("3".equals(errorCode)) {
            message = "Bu kullanıcı adı başkası tarafından kullanılıyor.";
        }
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Loads one rewarded interstitial and attaches the callbacks that finish the pending action.
     * It returns without loading once the activity is finishing or destroyed, which ends the
     * reload chain that starts after each close.
     */
    private void loadRewardedVideoAd() {
        if (isFinishing() || isDestroyed()) {
            return;
        }

        AdRequest adRequest = new AdRequest.Builder().build();

        RewardedInterstitialAd.load(this, getString(R.string.odullu),
                adRequest, new RewardedInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedInterstitialAd ad) {
                        // The full-screen callback is attached to each newly loaded ad, because
                        // every ad object is replaced after one use.
                        mRewardedAd = ad;
                        mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // For example, AVATAR with the reward opens the source picker and
                                // USERNAME with the reward sends the update; a close without the
                                // reward runs neither.
                                if (adRewardEarned) {
                                    if ("AVATAR".equals(adActionType)) {
                                        showImageSourceDialog();
                                    } else if ("USERNAME".equals(adActionType)) {
                                        performUsernameUpdate();
                                    }
                                }
                                // Reset after every close so the next tap starts clean; a new ad
                                // is then requested, since this one cannot be shown again.
                                adRewardEarned = false;
                                adActionType = "";
                                mRewardedAd = null;
                                loadRewardedVideoAd();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                Toast.makeText(profiledit.this, "Reklam gösterilemedi.", Toast.LENGTH_SHORT).show();
                                // The pending action is dropped, and so is the ad that failed: a
                                // fresh one is loaded, as after a dismissal.
                                adRewardEarned = false;
                                adActionType = "";
                                mRewardedAd = null;
                                loadRewardedVideoAd();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() { }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // With no ad, the next confirmed tap reports the failure and tries another
                        // load.
                        mRewardedAd = null;
                    }
                });
    }

    /**
     * Shows a non-cancelable dialog with the given icon, title and message. Either button runs its
     * Runnable, skipping it when null, and then dismisses the dialog. Because back and outside
     * touches cannot close it, one of the two buttons must be pressed.
     */
    public void showCustomConfirmationDialog(int iconResId, String title, String message, Runnable onConfirmAction, Runnable onCancelAction) {
        final Dialog dialog = new Dialog(this);
        DialogRewardConfirmationBinding dialogBinding = DialogRewardConfirmationBinding.inflate(LayoutInflater.from(this));
        dialog.setContentView(dialogBinding.getRoot());
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        dialog.setCancelable(false);

        dialogBinding.dialogIcon.setImageResource(iconResId);
        dialogBinding.dialogTitle.setText(title);
        dialogBinding.dialogMessage.setText(message);

        dialogBinding.btnDialogConfirm.setOnClickListener(v -> {
            if (onConfirmAction != null) {
                onConfirmAction.run();
            }
            dialog.dismiss();
        });

        dialogBinding.btnDialogCancel.setOnClickListener(v -> {
            if (onCancelAction != null) {
                onCancelAction.run();
            }
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * The banner is destroyed before the superclass teardown, and binding is cleared last; pending
     * network callbacks check for the null binding.
     */
    @Override
    protected void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
        binding = null;
    }
}
