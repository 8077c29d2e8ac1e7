/*
 * Runs a timed quiz of image questions for one subject. onCreate checks the stored class level,
 * keeps or wipes earlier answers, and getquestions fetches the list. sorucek then shows the
 * question at index soruid, and optclick stores each answer as "+" or "-" in preferences, which
 * refresh counts into the right and wrong totals. The last question's next button leads through
 * bitir to the result screen. The solution and lesson-note buttons each pass through a
 * confirmation dialog and a rewarded ad, and share in-progress flags so only one such request runs
 * at a time.
 */
package com.cydarex.soru.Activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.cydarex.soru.Dbmodels.favqueslog;
import com.cydarex.soru.Dbmodels.tmpques;
import com.cydarex.soru.Models.catquestions;
import com.cydarex.soru.R;
import com.cydarex.soru.Utils.AdManager;
import com.cydarex.soru.Utils.App;
import com.cydarex.soru.Utils.IntentManager;
import com.cydarex.soru.Utils.PreferencesManager;
import com.cydarex.soru.Utils.TypefaceManager;
import com.cydarex.soru.Utils.URLGenerate;
import com.cydarex.soru.databinding.ActivityExamBinding;
import com.cydarex.soru.databinding.DialogSolutionBottomsheetBinding;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class yaziliexam extends AppCompatActivity {

    // UI & Data
    private ImageView dersnotu;
    private ImageView solveButton;
    /**
     * soruid indexes questionlist and survives recreation. ds and ys are the right and wrong
     * totals that refresh rebuilds from stored answers. sec is the elapsed time in seconds shown
     * by the timer loop.
     */
    private int soruid = 0, ds = 0, ys = 0, sec = 0;
    /**
     * True only when onCreate received saved state. It stops the tmpques rows and the stored
     * answers from being wiped.
     */
    private boolean restored;
    /**
     * answertxt holds the correct option letter that optclick compares against. quesid is the key
     * for the stored answer, the favourite lookup and the wrong-question report.
     */
    private String optnum, answertxt, quesid, adstxt, questiontxt, point, id;
    /**
     * The five option strings of the current question. optclear reads them only to decide which
     * option views to hide.
     */
    private String[] optionTexts;
    /**
     * A mutable copy of the last loaded question image, or null when loading failed. goedit
     * refuses to run while it is null.
     */
    private Bitmap bmp;
    private CountDownTimer cdt;
    /**
     * While true, each timer tick adds one to sec.
     */
    private boolean is_running;
    /**
     * The main-thread handler that drives the timer loop. onDestroy removes all of its callbacks,
     * which is the only thing that ends the loop.
     */
    private Handler handler;
    /**
     * Filled by getquestions. It stays empty until the question request succeeds, and the button
     * handlers check for that.
     */
    private ArrayList<catquestions> questionlist;
    /**
     * The player for the current answer sound. setSound stops and releases the previous one before
     * creating a new one.
     */
    private MediaPlayer mp;
    private AssetFileDescriptor afd;
    private AdView mAdView;
    private ProgressDialog progressDialog;

    // Buton durumlarını yönetmek için bayraklar
    private boolean isSolutionRequestInProgress = false;
    /**
     * Each handler checks both flags, so a solution request and a note request never overlap. A
     * flag is cleared when the ad fails to show, when the ad is dismissed without a reward, or by
     * the onComplete callback once the request ends.
     */
    private boolean isDersnotuRequestInProgress = false;

    /**
     * Holds the loaded ad, or null when none is ready. Each ad is shown once, then dropped and a
     * new load is started.
     */
    private RewardedInterstitialAd mRewardedAd;
    /**
     * Set by the reward listener while the ad is on screen and read when the ad is dismissed.
     */
    private boolean adRewardEarned = false;
    /**
     * The deferred action for the current ad. It runs after dismissal, and only if the reward was
     * earned.
     */
    private Runnable onRewardAction = null;

    private ActivityExamBinding binding;

    /**
     * The option views in order A to E. Their index matches the letter order used by
     * highlightCorrectAnswer.
     */
    private TextView[] options;

    /**
     * sorucek puts this tag on the next button for the last question, and gonext checks for it to
     * end the exam.
     */
    private static final String TAG_FINISH = "Bitir";
    /**
     * A single background thread that goedit uses to write the JPEG. onDestroy shuts it down.
     */
    private final ExecutorService executorService = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityExamBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Preloads the interstitial that bitir, gonext and goedit show before they navigate.
        AdManager.getInstance().loadAd(this, getString(R.string.gecis));
        loadRewardedAd();
        // On recreation, the timer, running flag and question index continue from the saved
        // values.
        if (savedInstanceState != null) { is_running = savedInstanceState.getBoolean("running"); sec = savedInstanceState.getInt("seconds"); soruid = savedInstanceState.getInt("soruid"); restored = true; }
        // The timer starts before the class-level check. is_running is then set to true after the
        // saved value was read, so counting always resumes on creation.
        running_Timer();
        is_running = true;
        handler = new Handler(Looper.getMainLooper());

        int sinifLevel = 0;
        try {
            // A missing or non-numeric "sinif" value throws NumberFormatException, which leaves
            // the level at 0.
            sinifLevel = Integer.parseInt(PreferencesManager.getPrefData(getApplicationContext(), "sinif"));
        } catch (NumberFormatException e) { /* Değer varsayılan olarak 0 kalır */ }

        // A level of zero or less sends the user to splash. The return skips all remaining setup,
        // including the question request.
        if (sinifLevel <= 0) {
            Intent intent = new Intent(this, splash.class);
            Toast.makeText(this, "Sınıf Seviyesi Seçmelisiniz.", Toast.LENGTH_SHORT).show();
            startActivity(intent);
            finish();
            return;
        }

        solveButton = binding.solveButton;
        dersnotu = binding.dersnotu;
        // One non-cancelable progress dialog is reused by both fetch methods and dismissed in
        // every response and error path.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);

        solveButton.setOnClickListener(v -> handleSolutionButtonClick());
        dersnotu.setOnClickListener(v -> handleDersnotuButtonClick());
        // A recreation (a turn of the screen) goes on with the answers given so far.
        if (!restored) tmpques.executeQuery("DELETE FROM tmpques");

        inits();

        // Only the exact value "0" shows the banner. Any other value hides the banner area and its
        // label.
        if (PreferencesManager.getPrefData(getApplicationContext(), "noads").equals("0")) {
            mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.LARGE_BANNER);
            mAdView.setAdUnitId(getString(R.string.banner));
            if (binding.adView != null) {
                binding.adView.addView(mAdView);
                AdRequest adRequest1 = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest1);
            }
        } else {
            binding.reklamtext.setVisibility(View.GONE);
            binding.adView.setVisibility(View.GONE);
        }

        // The back press asks for confirmation first. The negative button, labelled exam_ok,
        // finishes the activity, while the positive button only closes the dialog.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                ContextThemeWrapper cntw = new ContextThemeWrapper(yaziliexam.this, R.style.AlertDialogCustom);
                new AlertDialog.Builder(cntw).setTitle(yaziliexam.this.getString(R.string.exam_alert))
                        .setPositiveButton(yaziliexam.this.getText(R.string.exam_no), null)
                        .setNegativeButton(yaziliexam.this.getText(R.string.exam_ok), (dialog, which) -> yaziliexam.this.finish()).show();
            }
        });
    }

    private void loadRewardedAd() {
        // This guard keeps a held ad from being replaced and stops loads after the activity is
        // ending.
        if (isFinishing() || isDestroyed() || mRewardedAd != null) return;
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedInterstitialAd.load(this, getString(R.string.odullu), adRequest,
                new RewardedInterstitialAdLoadCallback() {
                    @Override public void onAdLoaded(@NonNull RewardedInterstitialAd rewardedAd) {
                        // The full-screen callbacks are attached as soon as the ad loads, so they
                        // cover the show that handleSolutionButtonClick or
                        // handleDersnotuButtonClick triggers later.
                        mRewardedAd = rewardedAd; Log.d("RewardedInterstitialAd", "Ödüllü geçiş reklamı başarıyla yüklendi."); mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override public void onAdShowedFullScreenContent() { Log.d("RewardedInterstitialAd", "Reklam gösterildi."); }
                            // When the ad cannot be shown, the pending action will never run, so
                            // both flags and both buttons are released here before the ad is
                            // dropped and reloaded.
                            @Override public void onAdFailedToShowFullScreenContent(AdError adError) { Log.e("RewardedInterstitialAd", "Reklam gösterilemedi: " + adError.getMessage()); isSolutionRequestInProgress = false; isDersnotuRequestInProgress = false; solveButton.setEnabled(true); dersnotu.setEnabled(true); mRewardedAd = null; loadRewardedAd(); }
                            // With a reward, the stored action runs, and its own onComplete later
                            // releases the lock. Without a reward, the lock is released here.
                            // Either way, the reward state is reset and a fresh ad is loaded.
                            @Override public void onAdDismissedFullScreenContent() { Log.d("RewardedInterstitialAd", "Reklam kapatıldı."); if (adRewardEarned && onRewardAction != null) { onRewardAction.run(); } else { isSolutionRequestInProgress = false; isDersnotuRequestInProgress = false; solveButton.setEnabled(true); dersnotu.setEnabled(true); } adRewardEarned = false; onRewardAction = null; mRewardedAd = null; loadRewardedAd(); }
                        });
                    }
                    @Override public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // A failed load leaves the ad null, so the next showRewardedAd call shows
                        // a toast and tries loading again.
                        Log.e("RewardedInterstitialAd", "Reklam yüklenemedi: " + loadAdError.getMessage()); mRewardedAd = null;
                    }
                });
    }

    private void showRewardedAd(Runnable action) {
        // With an ad ready, the action is stored and the ad is shown. The reward listener only
        // flips adRewardEarned. Without an ad, the action is dropped, a toast appears and a load
        // starts.
        if (mRewardedAd != null) { adRewardEarned = false; onRewardAction = action; mRewardedAd.show(yaziliexam.this, rewardItem -> adRewardEarned = true);
        } else { Toast.makeText(this, "Reklam henüz hazır değil, lütfen tekrar deneyin.", Toast.LENGTH_SHORT).show(); loadRewardedAd(); }
    }

    // --- ANA TETİKLEYİCİ 1: SORU ÇÖZÜMÜ (Kilitleme ve Onay Diyaloğu ile) ---
    private void handleSolutionButtonClick() {
        // Either running request blocks both buttons.
        if (isSolutionRequestInProgress || isDersnotuRequestInProgress) {
            Toast.makeText(this, "Lütfen diğer işlemin bitmesini bekleyin...", Toast.LENGTH_SHORT).show();
            return;
        }
        // This check ensures soruid is a valid index before the question id is read below.
        if (questionlist == null || questionlist.isEmpty() || soruid >= questionlist.size()) {
            Toast.makeText(this, "Lütfen soru yüklenene kadar bekleyin.", Toast.LENGTH_SHORT).show();
            return;
        }

        // Kullanıcıya onay diyaloğu göster
        showFeatureConfirmationDialog("Çözümü Gör", "Bu sorunun çözümünü görmek için kısa bir reklam izlemek ister misin?", () -> {
            // The lock is taken before the ad is shown, so a second tap during the ad is rejected.
            isSolutionRequestInProgress = true;
            solveButton.setEnabled(false);

            // The id is read when the reward action runs, which is after the ad closes, using
            // soruid at that moment.
            showRewardedAd(() -> fetchSolutionFromAPI(questionlist.get(soruid).getId(), () -> {
                isSolutionRequestInProgress = false;
                solveButton.setEnabled(true);
            }));

            // When no ad was ready, showRewardedAd discarded the action, so nothing else would
            // release the lock. It is released here. When an ad is showing, mRewardedAd stays
            // non-null until the dismissal callback.
            if (mRewardedAd == null) {
                isSolutionRequestInProgress = false;
                solveButton.setEnabled(true);
            }
        });
    }

    // --- ANA TETİKLEYİCİ 2: DERS NOTU (Kilitleme ve Onay Diyaloğu ile) ---
    private void handleDersnotuButtonClick() {
        if (isSolutionRequestInProgress || isDersnotuRequestInProgress) {
            Toast.makeText(this, "Lütfen diğer işlemin bitmesini bekleyin...", Toast.LENGTH_SHORT).show();
            return;
        }
        if (questionlist == null || questionlist.isEmpty() || soruid >= questionlist.size()) {
            Toast.makeText(this, "Lütfen soru yüklenene kadar bekleyin.", Toast.LENGTH_SHORT).show();
            return;
        }

        // Kullanıcıya onay diyaloğu göster
        showFeatureConfirmationDialog("Ders Notu", "Bu sorunun ders notunu görmek için kısa bir reklam izlemek ister misin?", () -> {
            isDersnotuRequestInProgress = true;
            dersnotu.setEnabled(false);

            showRewardedAd(() -> fetchDersnotuFromAPI(questionlist.get(soruid).getId(), () -> {
                isDersnotuRequestInProgress = false;
                dersnotu.setEnabled(true);
            }));

            // Same release as in the solution handler: when no ad was ready, the note action was
            // discarded.
            if (mRewardedAd == null) {
                isDersnotuRequestInProgress = false;
                dersnotu.setEnabled(true);
            }
        });
    }

    // --- ONAY DİYALOGUNU GÖSTEREN METOT ---
    private void showFeatureConfirmationDialog(String title, String message, Runnable onConfirm) {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_reward_confirmation);
        if (dialog.getWindow() != null) dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog is not cancelable, so it can only be closed with its two buttons. A back
        // press or an outside tap does not confirm or cancel it.
        dialog.setCancelable(false);

        TextView dialogTitle = dialog.findViewById(R.id.dialog_title);
        TextView dialogMessage = dialog.findViewById(R.id.dialog_message);
        dialogTitle.setText(title);
        dialogMessage.setText(message);

        Button confirmButton = dialog.findViewById(R.id.btn_dialog_confirm);
        Button cancelButton = dialog.findViewById(R.id.btn_dialog_cancel);

        confirmButton.setOnClickListener(v -> {
            if (onConfirm != null) {
                // The confirm action runs before the dismiss, so the lock and the ad show start
                // while the dialog is still on screen.
                onConfirm.run();
            }
            dialog.dismiss();
        });
        cancelButton.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }

    // --- "ÇÖZÜMÜ GÖR" İÇİN API FONKSİYONU ---
    private void fetchSolutionFromAPI(String soruId, Runnable onComplete) {
        progressDialog.setMessage("Çözüm Hazırlanıyor...");
        progressDialog.show();
        String url = URLGenerate.route("https://api.example/tumdersler/api/solve_question.php");

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                response -> {
                    progressDialog.dismiss();
                    try {
                        JSONObject jsonResponse = new JSONObject(response);
                        // A missing "success" key throws JSONException and leads to the
                        // parse-error toast.
                        if (jsonResponse.getBoolean("success")) {
                            if (jsonResponse.has("solution")) {
                                String solutionText = jsonResponse.getString("solution");
                                // Without a status, the default "Çözüm" produces the hourglass
                                // badge in showSolutionDialog.
                                String status = jsonResponse.optString("status", "Çözüm");
                                showSolutionDialog(solutionText, status, "Çözüm");
                            } else {
                                Toast.makeText(this, "Çözüm verisi alınamadı.", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(this, "Hata: " + jsonResponse.optString("error"), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        Toast.makeText(this, "Sunucu yanıtı işlenirken bir hata oluştu.", Toast.LENGTH_SHORT).show();
                    } finally {
                        // The finally block runs onComplete on every parsed or unparsed response,
                        // so the button lock is always released.
                        onComplete.run();
                    }
                },
                error -> {
                    progressDialog.dismiss();
                    Toast.makeText(this, "Çözüm alınamadı. İnternet bağlantınızı kontrol edin.", Toast.LENGTH_LONG).show();
                    onComplete.run();
                }) {
            @Override
            protected Map<String, String> getParams() {
                // The level is read again when the request is sent. Since onCreate only continues
                // with a positive level, the value normally parses.
                int sinif = Integer.parseInt(PreferencesManager.getPrefData(getApplicationContext(), "sinif"));
                Map<String, String> params = new HashMap<>();
                params.put("soru_id", soruId);
                params.put("sinif", String.valueOf(sinif));
                return params;
            }
        };
        int timeoutMs = 90000;
        // A 90-second timeout per attempt, with Volley's default retry count. Each retry lengthens
        // the timeout by the backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        App.getInstance().getRequestQueue().add(stringRequest);
    }

    // --- DERS NOTU İÇİN API FONKSİYONU ---
    private void fetchDersnotuFromAPI(String soruId, Runnable onComplete) {
        progressDialog.setMessage("Ders Notu Hazırlanıyor...");
        progressDialog.show();
        String url = URLGenerate.route("https://api.example/tumdersler/api/solve_question_konu.php");

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                response -> {
                    progressDialog.dismiss();
                    try {
                        JSONObject jsonResponse = new JSONObject(response);
                        if (jsonResponse.getBoolean("success")) {
                            // Unlike the solution path, a missing "solution" key here throws
                            // JSONException and shows the parse-error toast.
                            String noteText = jsonResponse.getString("solution");
                            String status = jsonResponse.optString("status", "Ders Notu");
                            showSolutionDialog(noteText, status, "Ders Notu");
                        } else {
                            Toast.makeText(this, "Hata: " + jsonResponse.optString("error", "Bilinmeyen bir hata oluştu."), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        Toast.makeText(this, "Sunucu yanıtı işlenirken bir hata oluştu.", Toast.LENGTH_SHORT).show();
                    } finally {
                        // Both completion paths check onComplete for null, so this method can also
                        // be called without a callback.
                        if (onComplete != null) {
                            onComplete.run();
                        }
                    }
                },
                error -> {
                    progressDialog.dismiss();
                    Toast.makeText(this, "Ders notu alınamadı. İnternet bağlantınızı kontrol edin.", Toast.LENGTH_LONG).show();
                    if (onComplete != null) {
                        onComplete.run();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                int sinif = Integer.parseInt(PreferencesManager.getPrefData(getApplicationContext(), "sinif"));
                Map<String, String> params = new HashMap<>();
                params.put("soru_id", soruId);
                params.put("sinif", String.valueOf(sinif));
                return params;
            }
        };

        // Zaman aşımı 120,000ms (120 saniye) olarak ayarlandı.
        int timeoutMs = 120000;
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        App.getInstance().getRequestQueue().add(stringRequest);
    }

    private void showSolutionDialog(String contentText, String status, String dialogType) {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        DialogSolutionBottomsheetBinding bindingSheet = DialogSolutionBottomsheetBinding.inflate(LayoutInflater.from(this));
        LinearLayout rootView = bindingSheet.getRoot();
        TextView solutionTitle = bindingSheet.solutionTitle;
        WebView webView = bindingSheet.webviewSolution;
        Button copyButton = bindingSheet.copyButton;
        Button closeButton = bindingSheet.closeButton;

        // The note type hides the title line, so the status badge set below is visible only for
        // solutions.
        if ("Ders Notu".equals(dialogType)) {
            solutionTitle.setVisibility(View.GONE);
            copyButton.setText("Notu Kopyala");
        } else {
            solutionTitle.setVisibility(View.VISIBLE);
            copyButton.setText("Çözümü Kopyala");
        }

        // The badge depends on the exact status text. For example, "Öğretmen Onaylı" gets 🏅,
        // "Doğrulanmış Not" gets ✅, and the default "Çözüm" or any unknown status gets ⌛.
        if ("Öğretmen Onaylı".equals(status)) {
            solutionTitle.setText("🏅 " + status);
        } else if ("Doğrulanmış Çözüm".equals(status) || "Doğrulanmış Not".equals(status)) {
            solutionTitle.setText("✅ " + status);
        } else {
            solutionTitle.setText("⌛ " + status);
        }

        try {
            InputStream is = getAssets().open("solution_template.html");
            // The whole template is read with a single read into a buffer sized by available().
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            String htmlTemplate = new String(buffer);
            // The content is inserted into the placeholder as it arrives, without escaping.
            String finalHtml = htmlTemplate.replace("%%SOLUTION_CONTENT%%", contentText);
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webView.setBackgroundColor(Color.TRANSPARENT);
            // The asset base URL lets relative references in the template resolve to files in the
            // app's assets.
            webView.loadDataWithBaseURL("file:///android_asset/", finalHtml, "text/html", "UTF-8", null);
        } catch (IOException e) {
            Log.e("WebView", "Asset dosyası okunurken hata oluştu", e);
            webView.loadData("İçerik görüntülenirken bir hata oluştu.", "text/plain", "UTF-8");
        }

        copyButton.setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip holds the raw content string, not the rendered HTML, and is labelled with
            // the dialog type.
            ClipData clip = ClipData.newPlainText(dialogType, contentText);
            if (clipboard != null) {
                clipboard.setPrimaryClip(clip);
                Toast.makeText(this, dialogType + " panoya kopyalandı!", Toast.LENGTH_SHORT).show();
            }
            dialog.dismiss();
        });

        closeButton.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(rootView);
        dialog.show();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putInt("seconds", sec);
        savedInstanceState.putInt("soruid", soruid);
        // Together with onCreate, this lets a screen rotation keep the question index, the elapsed
        // time and the running flag.
        savedInstanceState.putBoolean("running", is_running);
    }

    private void running_Timer() {
        final TextView t_View = binding.timeView;
        handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Hours are dropped from the display. For example, sec 3725 gives (3725 % 3600) /
                // 60 = 2 minutes and 3725 % 60 = 5 seconds, shown as "02:05".
                int minutes = (sec % 3600) / 60;
                int secs = sec % 60;
                String time = String.format(Locale.getDefault(), "%02d:%02d", minutes, secs);
                t_View.setText(time);
                // The current value is shown before the increment, so the first tick displays the
                // starting or restored seconds.
                if (is_running) sec++;
                // The runnable reposts itself every second and never stops on its own. Only
                // onDestroy's removeCallbacksAndMessages ends it.
                handler.postDelayed(this, 1000);
            }
        });
    }

    /**
     * Cancels cdt when one is set, and swallows any exception.
     */
    void stoptimer() { try { if (cdt != null) cdt.cancel(); } catch (Exception ignored) {} }
    /**
     * Plays the asset "<soundName>.mp3" only when the "sound" preference is true. Any failure is
     * swallowed and leaves the screen silent.
     */
    void setSound(String soundName) { if (PreferencesManager.getBoolPrefData(getApplicationContext(), "sound", false)) { try { stopsound(); afd = getAssets().openFd(soundName + ".mp3"); mp = new MediaPlayer(); mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength()); afd.close(); mp.prepare(); mp.start(); } catch (Exception ignored) {} } }
    void stopsound() { if (PreferencesManager.getBoolPrefData(getApplicationContext(), "sound", false)) { try { if (mp != null) { mp.stop(); mp.release(); mp = null; } } catch (Exception ignored) {} } }
    /**
     * Counts every stored answer. Entries are keyed by question id, so answering a revisited
     * question overwrites the earlier entry. For example, wrong and then right on the same
     * question gives ds 1 and ys 0.
     */
    void refresh() { ds = 0; ys = 0; Map<String, ?> data = PreferencesManager.getAllAnsData(getApplicationContext()); for (Map.Entry<String, ?> entry : data.entrySet()) { if (entry.getValue().toString().equals("+")) ds++; if (entry.getValue().toString().equals("-")) ys++; } binding.examFalseTxt.setText(String.valueOf(ys)); binding.examTrueTxt.setText(String.valueOf(ds)); }
    /**
     * A fresh start wipes the stored answers. All buttons stay disabled until the first image
     * callback. Without an "id" extra, the user is sent to categories.
     */
    void inits() { if (!restored) PreferencesManager.delAllAnsData(getApplicationContext()); initViews(); setAllButtonsEnabled(false); if (initIntentData()) { getquestions(); initListeners(); initOptionClicks(); } else { IntentManager.goActivity(this, categories.class); finish(); } }
    private void initViews() { options = new TextView[]{binding.opt1, binding.opt2, binding.opt3, binding.opt4, binding.opt5}; binding.examQuesTxt.setTypeface(TypefaceManager.BookItalic(getApplicationContext())); binding.examFalseTxt.setTypeface(TypefaceManager.Book(getApplicationContext())); binding.examTrueTxt.setTypeface(TypefaceManager.Book(getApplicationContext())); }
    /**
     * Only the presence of the "id" extra decides whether the exam starts.
     */
    private boolean initIntentData() { Intent intent = getIntent(); if (intent.hasExtra("id")) { this.id = intent.getStringExtra("id"); this.optnum = intent.getStringExtra("optnum"); return true; } return false; }
    private void initOptionClicks() { for (TextView option : options) { optclick(option); } }
    /**
     * Blank answers are the question count minus ds and ys. For example, 20 questions with 12
     * right and 5 wrong sends bos 3. tid is "y" plus ders, or "y0". The result screen opens only
     * after the interstitial callback, and only if the activity is still alive.
     */
    void bitir() { Intent finalIntent = new Intent(this, yaziliresult.class); String ders = getIntent().getStringExtra("ders"); String tid = ders != null ? "y" + ders : "y0"; finalIntent.putExtra("gizle", "hayir"); finalIntent.putExtra("ds", String.valueOf(ds)); finalIntent.putExtra("ys", String.valueOf(ys)); finalIntent.putExtra("bos", String.valueOf((questionlist != null ? questionlist.size() : 0) - ds - ys)); finalIntent.putExtra("tid", tid); finalIntent.putExtra("point", point); finalIntent.putExtra("saniye", String.valueOf(sec)); Runnable performNavigation = () -> { if (!isFinishing() && !isDestroyed()) { startActivity(finalIntent); finish(); } }; AdManager.getInstance().showAd(this, getString(R.string.gecis), performNavigation); }
    void sorucek() {
        if (isFinishing() || isDestroyed()) return;
        // An empty list, or an index past the end, goes straight to the result screen.
        if (questionlist == null || soruid >= questionlist.size()) { bitir(); return; }
        // Buttons stay disabled until a Glide callback re-enables them, so no answer can be given
        // before the image settles.
        setAllButtonsEnabled(false);
        binding.imageLoadingBar.setVisibility(View.VISIBLE);
        binding.questionImage.setVisibility(View.GONE);
        // The counter is 1-based. For example, soruid 0 of 10 shows "1 / 10".
        binding.examQuesTxt.setText((soruid + 1) + " / " + questionlist.size());

        // With 10 questions, soruid 9 gives 10 >= 10, so the next button gets the finish tag.
        if (soruid + 1 >= questionlist.size()) { binding.examNext.setTag(TAG_FINISH); } else { binding.examNext.setTag("İleri"); }

        // The question field holds the image source that Glide loads below.
        questiontxt = questionlist.get(soruid).getQuestion();
        optionTexts = new String[]{ questionlist.get(soruid).getOpt1(), questionlist.get(soruid).getOpt2(), questionlist.get(soruid).getOpt3(), questionlist.get(soruid).getOpt4(), questionlist.get(soruid).getOpt5() };
        answertxt = questionlist.get(soruid).getAnswer();
        quesid = questionlist.get(soruid).getId();
        adstxt = questionlist.get(soruid).getAds();
        char optChar = 'A';
        // Each option shows just its letter. That text is what optclick compares with answertxt.
        for (TextView option : options) { option.setText(String.valueOf(optChar)); optChar++; }

        Glide.with(this).asBitmap().load(questiontxt).into(new CustomTarget<Bitmap>() {
            @Override public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                binding.imageLoadingBar.setVisibility(View.GONE);
                binding.questionImage.setImageBitmap(resource);
                binding.questionImage.setVisibility(View.VISIBLE);
                // The copy is stored so goedit can compress the image.
                bmp = resource.copy(resource.getConfig(), true);
                setAllButtonsEnabled(true);
            }
            @Override public void onLoadCleared(@Nullable Drawable placeholder) {
                binding.imageLoadingBar.setVisibility(View.GONE);
                setAllButtonsEnabled(true);
            }
            @Override public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // Clearing bmp makes goedit refuse to edit a question whose image failed to load.
                bmp = null;
                binding.imageLoadingBar.setVisibility(View.GONE);
                binding.questionImage.setImageResource(R.drawable.cancel);
                binding.questionImage.setVisibility(View.VISIBLE);
                setAllButtonsEnabled(true);
            }
        });

        optclear();
        // The favourite icon reflects whether a favqueslog row exists for quesid.
        if (favqueslog.find(favqueslog.class, "soruid = ?", quesid).size() > 0) { binding.favimg.setImageDrawable(getResources().getDrawable(R.drawable.exam_fav_remove)); } else { binding.favimg.setImageDrawable(getResources().getDrawable(R.drawable.exam_fav_add)); }
        stopsound();
    }
    /**
     * Re-enables the options and resets their backgrounds. Any option whose text equals the fixed
     * marker string is hidden, and the rest are shown. Nothing happens until a question has set
     * optionTexts.
     */
    void optclear() { if (optionTexts != null) { setOptionsEnabled(true); for (int i = 0; i < options.length; i++) { TextView opt = options[i]; opt.setBackground(getDrawable(R.drawable.oval_exam_opt)); if (i < optionTexts.length && "bdc6a9d55a26ee383a9b5e7bf8e42c83".equals(optionTexts[i])) { opt.setVisibility(View.GONE); } else { opt.setVisibility(View.VISIBLE); } } } }
    /**
     * The JSON array is read under the same "yazilisorulari" + sinif key used in the URL. Missing
     * fields become empty strings through optString. An empty array reaches bitir at once through
     * sorucek. Any parse or network failure sends the user to MainActivity. The refresh after
     * loading shows the restored totals.
     */
    void getquestions() { questionlist = new ArrayList<>(); String dersIstek = getIntent().getStringExtra("ders"); RequestQueue queue = App.getInstance().getRequestQueue(); String sinif = PreferencesManager.getPrefData(getApplicationContext(), "sinif"); String url = URLGenerate.setDefaultURLwithID("yazilisorulari" + sinif, dersIstek, "1"); StringRequest request = new StringRequest(Request.Method.GET, url, response -> { if (isFinishing() || isDestroyed()) return; try { JSONObject result = new JSONObject(response); JSONArray questions = result.getJSONArray("yazilisorulari" + sinif); for (int i = 0; i < questions.length(); i++) { JSONObject object = questions.getJSONObject(i); catquestions question = new catquestions(); question.setId(object.optString("id")); question.setQuestion(object.optString("question")); question.setAnswer(object.optString("answer", "")); question.setAds(object.optString("ads")); question.setOpt1(object.optString("opt1")); question.setOpt2(object.optString("opt2")); question.setOpt3(object.optString("opt3")); question.setOpt4(object.optString("opt4")); question.setOpt5(object.optString("opt5")); questionlist.add(question); } sorucek(); refresh(); } catch (Exception e) { Toast.makeText(this, "Sorular yüklenemedi. Lütfen tekrar deneyin.", Toast.LENGTH_LONG).show(); IntentManager.goActivity(this, MainActivity.class); finish(); } }, error -> { if (isFinishing() || isDestroyed()) return; Toast.makeText(this, "İnternet bağlantınızı kontrol edip tekrar deneyin.", Toast.LENGTH_LONG).show(); IntentManager.goActivity(this, MainActivity.class); finish(); }); queue.add(request); }
    /**
     * The selected letter is compared with answertxt and stored under quesid. The options then
     * stay locked until sorucek calls optclear again.
     */
    void optclick(final TextView opt) { opt.setOnClickListener(v -> { stoptimer(); String selectedAnswer = opt.getText().toString(); boolean isCorrect = Objects.equals(selectedAnswer, answertxt); updateUIForAnswer(opt, isCorrect); PreferencesManager.saveAnsData(getApplicationContext(), quesid, isCorrect ? "+" : "-"); refresh(); setOptionsEnabled(false); }); }
    void updateUIForAnswer(TextView selectedOpt, boolean isCorrect) { selectedOpt.setBackground(getDrawable(isCorrect ? R.drawable.oval_opt_true : R.drawable.oval_opt_false)); setSound(isCorrect ? "s_true" : "s_false"); if (!isCorrect) { highlightCorrectAnswer(); } }
    /**
     * The answer letter is mapped to its option index. An answer outside A to E highlights
     * nothing.
     */
    void highlightCorrectAnswer() { char[] optionChars = {'A', 'B', 'C', 'D', 'E'}; for (int i = 0; i < options.length; i++) { if (Objects.equals(answertxt, String.valueOf(optionChars[i]))) { options[i].setBackground(getDrawable(R.drawable.oval_opt_true)); break; } } }
    void setOptionsEnabled(boolean enabled) { for (TextView opt : options) { opt.setEnabled(enabled); } }
    void setAllButtonsEnabled(boolean enabled) { setOptionsEnabled(enabled); binding.duzenle.setEnabled(enabled); binding.examWrong.setEnabled(enabled); binding.favimg.setEnabled(enabled); binding.examNext.setEnabled(enabled); binding.exitexam.setEnabled(enabled); binding.solveButton.setEnabled(enabled); binding.examBack.setEnabled(enabled); }
    /**
     * The wrong-question report sends the chosen reason text, URL-encoded, together with apicode
     * and quesid. A toast appears only when msg is "1", and errors are ignored. The back button
     * does nothing on the first question. The favourite button toggles the row for quesid and
     * swaps the icon.
     */
    void initListeners() { binding.examWrong.setOnClickListener(v -> { AlertDialog.Builder builderSingle = new AlertDialog.Builder(yaziliexam.this); builderSingle.setTitle(getString(R.string.exam_alert_wq_title)); final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(yaziliexam.this, android.R.layout.select_dialog_singlechoice); arrayAdapter.add(getString(R.string.exam_alert_wq_opt1)); arrayAdapter.add(getString(R.string.exam_alert_wq_opt2)); arrayAdapter.add(getString(R.string.exam_alert_wq_opt3)); builderSingle.setNegativeButton(getString(R.string.exam_alert_wq_cancel), (dialog, which) -> dialog.dismiss()); builderSingle.setAdapter(arrayAdapter, (dialog, which) -> { final String strName = arrayAdapter.getItem(which); RequestQueue queue = App.getInstance().getRequestQueue(); StringRequest request = new StringRequest(Request.Method.GET, URLGenerate.setWrongQuesURL(PreferencesManager.getPrefData(getApplicationContext(), "apicode"), quesid, Uri.encode(strName)), response -> { try { JSONObject result = new JSONObject(response); if ("1".equals(result.optString("msg"))) { Toast.makeText(yaziliexam.this, getString(R.string.exam_wq_ok), Toast.LENGTH_SHORT).show(); } } catch (JSONException ignored) {} }, error -> {}); queue.add(request); }).show(); }); binding.examBack.setOnClickListener(v -> { if (soruid > 0) { soruid--; sorucek(); } }); binding.exitexam.setOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed()); binding.favimg.setOnClickListener(v -> { if (favqueslog.find(favqueslog.class, "soruid = ?", quesid).size() > 0) { favqueslog.executeQuery("DELETE FROM favqueslog WHERE soruid = ?;", quesid); binding.favimg.setImageDrawable(getResources().getDrawable(R.drawable.exam_fav_add)); } else { favqueslog.executeQuery("INSERT INTO favqueslog (soruid) VALUES (?);", quesid); binding.favimg.setImageDrawable(getResources().getDrawable(R.drawable.exam_fav_remove)); } }); }

    public void gonext(View v) {
        Object nextTag = binding.examNext.getTag();
        String tagString = (nextTag != null) ? nextTag.toString() : "";
        // The last question carries the finish tag, so "next" ends the exam instead of moving on.
        if (TAG_FINISH.equals(tagString)) {
            bitir();
            return;
        }
        // The index is advanced inside the runnable, so an interstitial shown first delays the
        // move until its callback.
        Runnable performNavigation = () -> {
            if (!isFinishing() && !isDestroyed()) {
                soruid++;
                sorucek();
            }
        };
        // An interstitial appears before leaving indices 2, 9, 16 and so on. For example, soruid 2
        // gives 3 % 7 = 3.
        if ((soruid + 1) % 7 == 3) {
            AdManager.getInstance().showAd(this, getString(R.string.gecis), performNavigation);
        } else {
            performNavigation.run();
        }
    }

    @Override
    public void onDestroy() {
        // The banner is destroyed before super.onDestroy. Removing the handler callbacks stops the
        // timer loop, and binding is cleared last.
        if (mAdView != null) mAdView.destroy();
        super.onDestroy();
        executorService.shutdown();
        try {
            if (cdt != null) cdt.cancel();
            if (handler != null) handler.removeCallbacksAndMessages(null);
        } catch (Exception e) { e.printStackTrace(); }
        stopsound();
        binding = null;
    }

    public void goedit(View v) {
        // Editing requires a loaded image. A failed load leaves bmp null.
        if (bmp == null) {
            Toast.makeText(this, "Görsel verisi yüklü değil", Toast.LENGTH_SHORT).show();
            return;
        }
        // The button stays disabled during the write and the ad, so repeated taps cannot start
        // parallel writes. Both the success and failure paths re-enable it.
        v.setEnabled(false);
        executorService.execute(() -> {
            try {
                // The same cache file is overwritten on each edit.
                File file = new File(getCacheDir(), "duzenlenecek_soru.jpg");
                FileOutputStream stream = new FileOutputStream(file);
                // The image is written as a JPEG at quality 95 on the executor thread, keeping the
                // UI thread free.
                bmp.compress(Bitmap.CompressFormat.JPEG, 95, stream);
                stream.close();
                runOnUiThread(() -> {
                    Runnable performNavigation = () -> {
                        if (!isFinishing() && !isDestroyed()) {
                            Intent intent = new Intent(yaziliexam.this, soruduzenle.class);
                            intent.putExtra("image_path", file.getAbsolutePath());
                            startActivity(intent);
                        }
                        v.setEnabled(true);
                    };
                    // The editor opens only after the interstitial callback, and only if the
                    // activity is still alive.
                    AdManager.getInstance().showAd(this, getString(R.string.gecis), performNavigation);
                });
            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(() -> {
                    v.setEnabled(true);
                    Toast.makeText(this, "Görsel düzenlemeye hazırlanamadı.", Toast.LENGTH_SHORT).show();
                });
            }
        });
    }
}
