/*
 * Runs a timed quiz. Questions for the intent's category and limit are fetched once, or restored
 * after recreation, and sorucek shows the one at index soruid as an image with five lettered
 * choices. A tapped letter is compared with the answer, stored as "+" or "-" through
 * PreferencesManager, and refresh recounts right and wrong answers from that store. gonext and
 * examBack move soruid; on the last question the next button calls bitir, which sends counts,
 * blanks and elapsed seconds to the result screen. Solution and lesson-note extras go through a
 * confirm dialog, a rewarded ad and a POST request.
 */
package com.cydarex.soru.Activities;

import android.annotation.SuppressLint;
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
import com.cydarex.soru.Models.catquestions;
import com.cydarex.soru.R;
import com.cydarex.soru.Utils.AdManager;
import com.cydarex.soru.Utils.App;
import com.cydarex.soru.Utils.IntentManager;
import com.cydarex.soru.Utils.PreferencesManager;
import com.cydarex.soru.Utils.TypefaceManager;
import com.cydarex.soru.Utils.URLGenerate;
import com.cydarex.soru.databinding.ActivityRndexamBinding;
import com.cydarex.soru.databinding.DialogSolutionBottomsheetBinding;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class rndexam extends AppCompatActivity {
    /**
     * True while the clock counts up; the timer loop keeps redrawing but only adds to sec while
     * this holds, and bitir clears it.
     */
    private boolean is_running;
    /**
     * The five choice buttons in order, A to E; highlightCorrectAnswer relies on index 0 being A
     * through index 4 being E.
     */
    private TextView[] options;
    /**
     * Id, image address, answer letter and ads flag of the question now shown; sorucek refreshes
     * them and the answer, report and favourite handlers read them.
     */
    String quesid, questiontxt, answertxt, adstxt;
    /**
     * Raw option strings of the current question; they are never displayed, only checked by
     * optclear to hide choices.
     */
    private String[] optionTexts;
    /**
     * Tag put on the next button while the last question is shown, so gonext calls bitir instead
     * of advancing.
     */
    private static final String TAG_FINISH = "Bitir";
    private ActivityRndexamBinding binding;
    MediaPlayer mp;
    AssetFileDescriptor afd;
    /**
     * Mutable copy of the loaded question image, kept for goedit; it is null after a failed load,
     * so editing is refused.
     */
    Bitmap bmp;
    /**
     * Zero-based index into questionlist of the question on screen; it is saved across recreation
     * and may equal the list size, which sorucek treats as the end.
     */
    int soruid = 0;
    /**
     * Counts of "+" (right) and "-" (wrong) entries, rebuilt from scratch by refresh each time.
     */
    int ds = 0, ys = 0;
    /**
     * Filled by getquestions or taken from restoredQuestions; while null or empty, sorucek
     * finishes and the extra buttons refuse to act.
     */
    ArrayList<catquestions> questionlist;
    // The questions drawn before a recreation (a turn of the screen), which goes on with them.
    private ArrayList<catquestions> restoredQuestions;
    String limit, cat;
    CountDownTimer cdt;
    Handler handler;
    /**
     * Elapsed exam time in seconds, shown by the timer and sent to the result screen.
     */
    private int sec = 0;
    private ProgressDialog progressDialog;
    private ImageView solveButton, dersnotu;
    /**
     * Both flags are checked together, so only one paid extra can be in flight at a time; each
     * stays set from confirmation until the ad or request finishes.
     */
    private boolean isSolutionRequestInProgress = false, isDersnotuRequestInProgress = false;

    /**
     * The loaded rewarded ad, or null when none is ready; it is cleared after each show or show
     * failure, and a new load is started.
     */
    private RewardedInterstitialAd mRewardedAd;
    /**
     * Set by the reward listener during the show; dismissal only runs onRewardAction when this
     * became true.
     */
    private boolean adRewardEarned = false;
    /**
     * Action to run once a rewarded show ends with a reward; cleared on every dismissal.
     */
    private Runnable onRewardAction = null;
    /**
     * Single background thread used by goedit to write the image file off the main thread.
     */
    private final ExecutorService executorService = Executors.newSingleThreadExecutor();
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRndexamBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Preloads the interstitial that gonext, bitir and goedit show later through AdManager.
        AdManager.getInstance().loadAd(this, getString(R.string.gecis));
        loadRewardedAd();

        // After a recreation the clock, position and drawn questions come back; the list is kept
        // aside so inits skips both the fetch and the answer reset.
        if (savedInstanceState != null) {
            is_running = savedInstanceState.getBoolean("running");
            sec = savedInstanceState.getInt("seconds");
            soruid = savedInstanceState.getInt("soruid");
            restoredQuestions = (ArrayList<catquestions>) savedInstanceState.getSerializable("questions");
        }

        handler = new Handler(Looper.getMainLooper());
        // The first tick is posted, not run, so it executes after onCreate returns, by which point
        // is_running is true whatever value was saved.
        running_Timer();
        is_running = true;

        // A missing or non-numeric grade preference leaves sinif at 0, which, like any value below
        // 1, sends the user to the splash screen to choose a grade.
        int sinif = 0;
        try {
            sinif = Integer.parseInt(PreferencesManager.getPrefData(getApplicationContext(), "sinif"));
        } catch (NumberFormatException e) {
            // sinif 0 olarak kalır
        }

        if (sinif <= 0) {
            Intent intent = new Intent(this, splash.class);
            Toast.makeText(this, "Sınıf Seviyesi Seçmelisiniz.", Toast.LENGTH_SHORT).show();
            startActivity(intent);
            finish();
            return;
        }

        solveButton = binding.solveButton;
        dersnotu = binding.dersnotu;

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);

        solveButton.setOnClickListener(v -> handleSolutionButtonClick());
        dersnotu.setOnClickListener(v -> handleDersnotuButtonClick());

        // The banner is built only when the "noads" preference is exactly "0"; any other value
        // hides the banner slot and its label.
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

        // Runs only after the views are bound and the grade is checked, since it may start the
        // network fetch.
        inits();

        // Back and the exit button both ask for confirmation; only the exam_ok button finishes,
        // the other just closes the dialog.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                ContextThemeWrapper cw = new ContextThemeWrapper(rndexam.this, R.style.AlertDialogCustom);
                new AlertDialog.Builder(cw)
                        .setTitle(getString(R.string.exam_alert))
                        .setPositiveButton(rndexam.this.getText(R.string.exam_no), null)
                        .setNegativeButton(rndexam.this.getText(R.string.exam_ok), (dialog, which) -> rndexam.this.finish())
                        .show();
            }
        });
    }

    /**
     * Starts loading a rewarded interstitial unless one is already held or the activity is
     * closing; the show callbacks installed on load drive the whole reward flow.
     */
    private void loadRewardedAd() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (mRewardedAd == null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            RewardedInterstitialAd.load(this, getString(R.string.odullu), adRequest,
                new RewardedInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedInterstitialAd rewardedInterstitialAd) {
                        mRewardedAd = rewardedInterstitialAd;
                        Log.d("RewardedInterstitialAd", "Ödüllü geçiş reklamı başarıyla yüklendi.");

                        mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.d("RewardedInterstitialAd", "Reklam gösterildi.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // A failed show resets both busy flags and buttons because
                                // onRewardAction will never run, then starts a fresh load.
                                Log.e("RewardedInterstitialAd", "Reklam gösterilemedi: " + adError.getMessage());
                                isSolutionRequestInProgress = false;
                                isDersnotuRequestInProgress = false;
                                solveButton.setEnabled(true);
                                dersnotu.setEnabled(true);
                                mRewardedAd = null;
                                loadRewardedAd();
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                Log.d("RewardedInterstitialAd", "Reklam kapatıldı.");
                                // Without a reward the pending feature is dropped and the buttons
                                // freed; with one, onRewardAction starts the request, whose
                                // completion frees them instead.
                                if (adRewardEarned && onRewardAction != null) {
                                    onRewardAction.run();
                                } else {
                                    isSolutionRequestInProgress = false;
                                    isDersnotuRequestInProgress = false;
                                    solveButton.setEnabled(true);
                                    dersnotu.setEnabled(true);
                                }
                                // Reset in every case so a later show starts clean, and a new ad
                                // is loaded because each one is shown only once.
                                adRewardEarned = false;
                                onRewardAction = null;
                                mRewardedAd = null;
                                loadRewardedAd();
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.e("RewardedInterstitialAd", "Reklam yüklenemedi: " + loadAdError.getMessage());
                        // A failed load is not retried here; the next attempt comes when
                        // showRewardedAd finds no ad.
                        mRewardedAd = null;
                    }
                });
        }
    }

    /**
     * Shows the held ad and records the action to run on reward; with no ad it only toasts and
     * starts a load, leaving mRewardedAd null, which the callers check right afterwards to undo
     * their busy state.
     */
    private void showRewardedAd(Runnable onRewardAction) {
        if (mRewardedAd != null) {
            adRewardEarned = false;
            this.onRewardAction = onRewardAction;
            // The reward listener only sets the flag; the action waits for dismissal, so the
            // request and its dialog appear after the ad is gone.
            mRewardedAd.show(this, rewardItem -> {
                adRewardEarned = true;
            });
        } else {
            Toast.makeText(this, "Reklam henüz hazır değil, lütfen tekrar deneyin.", Toast.LENGTH_SHORT).show();
            loadRewardedAd();
        }
    }

    private void handleSolutionButtonClick() {
        // Nothing runs while either extra is busy, or before a question is on screen (soruid must
        // index questionlist).
        if (isSolutionRequestInProgress || isDersnotuRequestInProgress) {
            Toast.makeText(this, "Lütfen diğer işlemin bitmesini bekleyin...", Toast.LENGTH_SHORT).show();
            return;
        }

        if (questionlist == null || questionlist.isEmpty() || soruid >= questionlist.size()) {
            Toast.makeText(this, "Lütfen soru yüklenene kadar bekleyin.", Toast.LENGTH_SHORT).show();
            return;
        }

        showFeatureConfirmationDialog(
            "Çözümü Gör",
            "Bu sorunun çözümünü görmek için kısa bir reklam izlemek ister misin?",
            () -> {
                isSolutionRequestInProgress = true;
                solveButton.setEnabled(false);

                showRewardedAd(() -> {
                    // The question id is read when the reward arrives, from the then-current
                    // soruid, not when the dialog was confirmed.
                    String questionId = questionlist.get(soruid).getId();
                    fetchSolutionFromAPI(questionId, () -> {
                        isSolutionRequestInProgress = false;
                        solveButton.setEnabled(true);
                    });
                });

                // Checked after showRewardedAd: null means no ad was shown, so the busy state set
                // just above is undone at once; while an ad shows, mRewardedAd stays set until its
                // callbacks clear it.
                if (mRewardedAd == null) {
                    isSolutionRequestInProgress = false;
                    solveButton.setEnabled(true);
                }
            }
        );
    }

    /**
     * Same flow as handleSolutionButtonClick, but for the lesson note with its own busy flag and
     * button.
     */
    private void handleDersnotuButtonClick() {
        if (isSolutionRequestInProgress || isDersnotuRequestInProgress) {
            Toast.makeText(this, "Lütfen diğer işlemin bitmesini bekleyin...", Toast.LENGTH_SHORT).show();
            return;
        }

        if (questionlist == null || questionlist.isEmpty() || soruid >= questionlist.size()) {
            Toast.makeText(this, "Lütfen soru yüklenene kadar bekleyin.", Toast.LENGTH_SHORT).show();
            return;
        }

        showFeatureConfirmationDialog(
            "Ders Notu",
            "Bu sorunun ders notunu görmek için kısa bir reklam izlemek ister misin?",
            () -> {
                isDersnotuRequestInProgress = true;
                dersnotu.setEnabled(false);

                showRewardedAd(() -> {
                    String questionId = questionlist.get(soruid).getId();
                    fetchDersnotuFromAPI(questionId, () -> {
                        isDersnotuRequestInProgress = false;
                        dersnotu.setEnabled(true);
                    });
                });

                if (mRewardedAd == null) {
                    isDersnotuRequestInProgress = false;
                    dersnotu.setEnabled(true);
                }
            }
        );
    }

    /**
     * Builds a non-cancelable two-button dialog from the reward confirmation layout; confirm runs
     * onConfirm before dismissing, and cancel only dismisses.
     */
    private void showFeatureConfirmationDialog(String title, String message, Runnable onConfirm) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_reward_confirmation);

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(false);

        TextView dialogTitle = dialog.findViewById(R.id.dialog_title);
        TextView dialogMessage = dialog.findViewById(R.id.dialog_message);
        dialogTitle.setText(title);
        dialogMessage.setText(message);

        Button btnConfirm = dialog.findViewById(R.id.btn_dialog_confirm);
        Button btnCancel = dialog.findViewById(R.id.btn_dialog_cancel);

        btnConfirm.setOnClickListener(v -> {
            if (onConfirm != null) {
                onConfirm.run();
            }
            dialog.dismiss();
        });

        btnCancel.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }

    /**
     * Posts soru_id and the grade behind a blocking progress dialog and passes the returned
     * solution to showSolutionDialog; onComplete runs exactly once, from the finally block or the
     * error listener, which is what clears the caller's busy flag.
     */
    private void fetchSolutionFromAPI(String questionId, Runnable onComplete) {
        progressDialog.setMessage("Çözüm Hazırlanıyor...");
        progressDialog.show();
        String url = URLGenerate.route("https://service.example/tumdersler/api/solve_question.php");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                response -> {
                    progressDialog.dismiss();
                    try {
                        JSONObject jsonResponse = new JSONObject(response);
                        // The reply must carry a boolean "success"; if it is missing or the body
                        // is not JSON, the catch shows a generic toast.
                        boolean success = jsonResponse.getBoolean("success");
                        if (success) {
                            if (jsonResponse.has("solution")) {
                                String solutionText = jsonResponse.getString("solution");
                                // The status picks the badge in showSolutionDialog; "Çözüm" is
                                // used when the server sends none.
                                String status = jsonResponse.optString("status", "Çözüm");
                                showSolutionDialog(solutionText, status, "Çözüm");
                            } else {
                                Toast.makeText(this, "Çözüm verisi alınamadı.", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            String errorMessage = jsonResponse.optString("error");
                            Toast.makeText(this, "Hata: " + errorMessage, Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        Toast.makeText(this, "Sunucu yanıtı işlenirken bir hata oluştu.", Toast.LENGTH_SHORT).show();
                    } finally {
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
                // The grade is parsed again when Volley builds the body; onCreate only gets this
                // far when it parsed to a positive value.
                int sinif = Integer.parseInt(PreferencesManager.getPrefData(getApplicationContext(), "sinif"));
                Map<String, String> params = new HashMap<>();
                params.put("soru_id", questionId);
                params.put("sinif", String.valueOf(sinif));
                return params;
            }
        };
        // Uses a 90-second timeout with Volley's default retry count and backoff.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(90000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        App.getInstance().getRequestQueue().add(stringRequest);
    }

    /**
     * Lesson-note twin of fetchSolutionFromAPI; here a missing "solution" field throws
     * JSONException and lands in the generic error toast, and the error text falls back to a fixed
     * message.
     */
    private void fetchDersnotuFromAPI(String questionId, Runnable onComplete) {
        progressDialog.setMessage("Ders Notu Hazırlanıyor...");
        progressDialog.show();
        String url = URLGenerate.route("https://service.example/tumdersler/api/solve_question_konu.php");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                response -> {
                    progressDialog.dismiss();
                    try {
                        JSONObject jsonResponse = new JSONObject(response);
                        boolean success = jsonResponse.getBoolean("success");
                        if (success) {
                            String solutionText = jsonResponse.getString("solution");
                            String status = jsonResponse.optString("status", "Ders Notu");
                            showSolutionDialog(solutionText, status, "Ders Notu");
                        } else {
                            String errorMessage = jsonResponse.optString("error", "Bilinmeyen bir hata oluştu.");
                            Toast.makeText(this, "Hata: " + errorMessage, Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        Toast.makeText(this, "Sunucu yanıtı işlenirken bir hata oluştu.", Toast.LENGTH_SHORT).show();
                    } finally {
                        if (onComplete != null) onComplete.run();
                    }
                },
                error -> {
                    progressDialog.dismiss();
                    Toast.makeText(this, "Ders notu alınamadı. İnternet bağlantınızı kontrol edin.", Toast.LENGTH_LONG).show();
                    if (onComplete != null) onComplete.run();
                }) {
            @Override
            protected Map<String, String> getParams() {
                int sinif = Integer.parseInt(PreferencesManager.getPrefData(getApplicationContext(), "sinif"));
                Map<String, String> params = new HashMap<>();
                params.put("soru_id", questionId);
                params.put("sinif", String.valueOf(sinif));
                return params;
            }
        };
        // Allows 120 seconds, longer than the solution request.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        App.getInstance().getRequestQueue().add(stringRequest);
    }

    /**
     * Shows the text in a bottom sheet: a badge title chosen from the status, an HTML page built
     * from an asset template with the text in place of its placeholder, and copy and close
     * buttons.
     */
    private void showSolutionDialog(String solutionText, String status, String dialogTitle) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        DialogSolutionBottomsheetBinding bottomSheetBinding = DialogSolutionBottomsheetBinding.inflate(LayoutInflater.from(this));
        LinearLayout bottomSheetView = bottomSheetBinding.getRoot();

        TextView solutionTitle = bottomSheetBinding.solutionTitle;
        WebView webviewSolution = bottomSheetBinding.webviewSolution;
        Button copyButton = bottomSheetBinding.copyButton;
        Button closeButton = bottomSheetBinding.closeButton;

        // For lesson notes the status title is hidden, so the badge set below is only seen for
        // solutions.
        if ("Ders Notu".equals(dialogTitle)) {
            solutionTitle.setVisibility(View.GONE);
            copyButton.setText("Notu Kopyala");
        } else {
            solutionTitle.setVisibility(View.VISIBLE);
            copyButton.setText("Çözümü Kopyala");
        }

        // Example: status "Öğretmen Onaylı" gets the medal prefix, either verified status gets the
        // check mark, and any other value, including the defaults, gets the hourglass.
        if ("Öğretmen Onaylı".equals(status)) {
            solutionTitle.setText("🏅 " + status);
        } else if ("Doğrulanmış Çözüm".equals(status) || "Doğrulanmış Not".equals(status)) {
            solutionTitle.setText("✅ " + status);
        } else {
            solutionTitle.setText("⌛ " + status);
        }

        try {
            InputStream is = getAssets().open("solution_template.html");
            // The buffer is sized from available() and filled by a single read; new String then
            // decodes it with the platform default charset.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String htmlTemplate = new String(buffer);
            // solutionText is inserted as is, so any markup in it is rendered by the WebView,
            // which has JavaScript turned on.
            String finalHtml = htmlTemplate.replace("%%SOLUTION_CONTENT%%", solutionText);

            WebSettings webSettings = webviewSolution.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webviewSolution.setBackgroundColor(Color.TRANSPARENT);
            // The asset base URL lets relative references in the template resolve to files under
            // assets.
            webviewSolution.loadDataWithBaseURL("file:///android_asset/", finalHtml, "text/html", "UTF-8", null);

        } catch (IOException e) {
            Log.e("WebView", "Asset dosyası okunurken hata oluştu", e);
            // If the template cannot be read, a plain-text notice is shown instead.
            webviewSolution.loadData("İçerik görüntülenirken bir hata oluştu.", "text/plain", "UTF-8");
        }

        copyButton.setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the raw solution text, not the rendered page, labelled with the dialog title.
            ClipData clip = ClipData.newPlainText(dialogTitle, solutionText);
            if (clipboard != null) {
                clipboard.setPrimaryClip(clip);
                Toast.makeText(this, dialogTitle + " panoya kopyalandı!", Toast.LENGTH_SHORT).show();
            }
            bottomSheetDialog.dismiss();
        });

        closeButton.setOnClickListener(v -> bottomSheetDialog.dismiss());

        bottomSheetDialog.setContentView(bottomSheetView);
        bottomSheetDialog.show();
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Saves the clock, running flag and index; the list is saved only when non-empty, so a
        // recreation before the fetch ends fetches again and resets the stored answers.
        super.onSaveInstanceState(outState);
        outState.putInt("seconds", sec);
        outState.putBoolean("running", is_running);
        outState.putInt("soruid", soruid);
        if (questionlist != null && !questionlist.isEmpty()) outState.putSerializable("questions", questionlist);
    }

    /**
     * Starts a self-reposting one-second loop on the main handler that redraws mm:ss and advances
     * sec while is_running holds.
     */
    private void running_Timer() {
        final TextView t_View = binding.timeView;
        int secondsPerMinute = 60;
        int secondsPerHour = 60 * 60;
        // The timer runs on the handler that bitir and onDestroy clear.
        final Handler handle = handler;
        handle.post(new Runnable() {
            @Override
            public void run() {
                // Hours are dropped: sec 125 gives 02:05, and 3725 (one hour later) also gives
                // 02:05.
                int minutes = (sec % secondsPerHour) / secondsPerMinute;
                int seconds = sec % secondsPerMinute;
                @SuppressLint("DefaultLocale") String time = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
                t_View.setText(time);
                if (is_running) {
                    sec++;
                }
                // Reposts itself indefinitely; only removeCallbacksAndMessages on the handler, in
                // bitir or onDestroy, stops it.
                handle.postDelayed(this, 1000);
            }
        });
    }

    /**
     * Finishes on the last question and otherwise advances; the move is wrapped in a callback so
     * it can wait behind an interstitial.
     */
    public void gonext(View view) {
        String btnTag = "";
        Object tagObj = binding.examNext.getTag();
        if (tagObj != null) {
            btnTag = tagObj.toString();
        }
        if (TAG_FINISH.equals(btnTag)) {
            bitir();
        } else {
            Runnable action = () -> {
                // Skipped if the activity closed while the ad was up, so a late callback does not
                // touch a finished screen.
                if (!isFinishing() && !isDestroyed()) {
                    soruid++;
                    sorucek();
                }
            };
            // Shows the interstitial when leaving question numbers 3, 10, 17 and so on: soruid 2
            // gives 3 % 7 == 3, and soruid 9 gives 10 % 7 == 3.
            if ((soruid + 1) % 7 == 3) {
                AdManager.getInstance().showAd(this, getString(R.string.gecis), action);
            } else {
                action.run();
            }
        }
    }

    /**
     * Plays the asset named sound plus ".mp3" only when the "sound" preference is on, stopping any
     * earlier clip first; every failure is swallowed, so a missing file just stays silent.
     */
    void setSound(String sound) {
        if (PreferencesManager.getBoolPrefData(getApplicationContext(), "sound", false)) {
            try {
                stopsound();
                afd = getAssets().openFd(sound + ".mp3");
                mp = new MediaPlayer();
                mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                // The descriptor is closed once setDataSource has it; prepare then runs
                // synchronously on the main thread.
                afd.close();
                mp.prepare();
                mp.start();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Stops and releases the current player; it does nothing while the "sound" preference is off.
     */
    void stopsound() {
        if (PreferencesManager.getBoolPrefData(getApplicationContext(), "sound", false)) {
            try {
                if (mp != null) {
                    mp.stop();
                    mp.release();
                    mp = null;
                }
            } catch (Exception ignored) {}
        }
    }

    /**
     * Rebuilds the counts by scanning every stored answer value: "+" counts as right, "-" as
     * wrong, and anything else is ignored.
     */
    void refresh() {
        ds = 0;
        ys = 0;
        Map<String, ?> ansData = PreferencesManager.getAllAnsData(getApplicationContext());
        for (Map.Entry<String, ?> entry : ansData.entrySet()) {
            if (entry.getValue().toString().equals("+")) {
                ds++;
            }
            if (entry.getValue().toString().equals("-")) {
                ys++;
            }
        }
        binding.examFalseTxt.setText(String.valueOf(ys));
        binding.examTrueTxt.setText(String.valueOf(ds));
    }

    void inits() {
        // On a fresh start stored answers are wiped so the counts belong to this exam; after a
        // recreation they are kept.
        if (restoredQuestions == null) PreferencesManager.delAllAnsData(getApplicationContext());
        initViews();
        // Every control stays disabled until a question image finishes loading.
        setAllButtonsEnabled(false);
        // Without both the "limit" and "cat" extras the exam cannot be fetched, so the user is
        // sent to the category list.
        if (initIntentData()) {
            if (restoredQuestions == null) {
                getquestions();
            } else {
                questionlist = restoredQuestions;
                // Restored questions are shown at once from the saved index, and refresh reloads
                // the counts from the answers kept in preferences.
                sorucek();
                refresh();
            }
            initListeners();
            initOptionClicks();
        } else {
            IntentManager.goActivity(this, rndcategories.class);
            finish();
        }
    }

    private void initViews() {
        options = new TextView[]{binding.opt1, binding.opt2, binding.opt3, binding.opt4, binding.opt5};
        binding.examQuesTxt.setTypeface(TypefaceManager.BookItalic(getApplicationContext()));
        binding.examFalseTxt.setTypeface(TypefaceManager.Book(getApplicationContext()));
        binding.examTrueTxt.setTypeface(TypefaceManager.Book(getApplicationContext()));
    }

    /**
     * Reads the limit and category passed by the caller; both extras must be present for it to
     * return true.
     */
    private boolean initIntentData() {
        Intent oi = getIntent();
        if (oi.hasExtra("limit") && oi.hasExtra("cat")) {
            limit = oi.getStringExtra("limit");
            cat = oi.getStringExtra("cat");
            return true;
        }
        return false;
    }

    private void initOptionClicks() {
        for (TextView textView : options) {
            optclick(textView);
        }
    }

    /**
     * Stops the clock, counts blanks as questions neither right nor wrong, and opens the result
     * screen after an interstitial; for example, 10 questions with 6 right and 3 wrong send bos 1.
     */
    private void bitir() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        is_running = false;
        Intent results = new Intent(this, rndexamresult.class);
        results.putExtra("ds", String.valueOf(ds));
        results.putExtra("ys", String.valueOf(ys));
        int boslar = 0;
        if (questionlist != null) {
            boslar = questionlist.size() - ds - ys;
        }
        results.putExtra("bos", String.valueOf(boslar));
        // The score is read from the "rndcatpoint" preference and passed through as stored.
        results.putExtra("point", PreferencesManager.getPrefData(getApplicationContext(), "rndcatpoint"));
        results.putExtra("cat", cat);
        results.putExtra("saniye", String.valueOf(sec));
        Runnable action = () -> {
            if (!isFinishing() && !isDestroyed()) {
                startActivity(results);
                finish();
            }
        };
        AdManager.getInstance().showAd(this, getString(R.string.gecis), action);
    }

    /**
     * Shows the question at soruid, or calls bitir once the index passes the end, including the
     * case of an empty list from a fetch that returned no questions.
     */
    void sorucek() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (questionlist == null || soruid >= questionlist.size()) {
            bitir();
            return;
        }
        setAllButtonsEnabled(false);
        binding.imageLoadingBar.setVisibility(View.VISIBLE);
        binding.questionImage.setVisibility(View.GONE);
        int currentQuestionNumber = soruid + 1;
        int totalQuestions = questionlist.size();
        binding.examQuesTxt.setText(currentQuestionNumber + " / " + totalQuestions);
        // On the last question (for 10 questions, soruid 9 shows "10 / 10") the next button is
        // tagged to finish instead.
        if (currentQuestionNumber >= totalQuestions) {
            binding.examNext.setTag(TAG_FINISH);
        } else {
            binding.examNext.setTag("İleri");
        }
        // The question itself is an image address loaded below; the option strings only decide
        // which buttons optclear hides.
        questiontxt = questionlist.get(soruid).getQuestion();
        optionTexts = new String[]{
            questionlist.get(soruid).getOpt1(), questionlist.get(soruid).getOpt2(), questionlist.get(soruid).getOpt3(),
            questionlist.get(soruid).getOpt4(), questionlist.get(soruid).getOpt5()
        };
        answertxt = questionlist.get(soruid).getAnswer();
        quesid = questionlist.get(soruid).getId();
        adstxt = questionlist.get(soruid).getAds();
        // The buttons always read A to E; answers are judged by comparing this label with
        // answertxt.
        char ch = 'A';
        for (TextView textView : options) {
            textView.setText(String.valueOf(ch));
            ch++;
        }
        // Controls are re-enabled only when the image loads, fails or is cleared, so no answer can
        // be given before the question is visible.
        Glide.with(this)
                .asBitmap()
                .load(questiontxt)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        binding.imageLoadingBar.setVisibility(View.GONE);
                        binding.questionImage.setImageBitmap(resource);
                        binding.questionImage.setVisibility(View.VISIBLE);
                        // A mutable copy is kept because the delivered bitmap is owned by Glide,
                        // while goedit needs the pixels later.
                        bmp = resource.copy(resource.getConfig(), true);
                        setAllButtonsEnabled(true);
                    }
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        binding.imageLoadingBar.setVisibility(View.GONE);
                        setAllButtonsEnabled(true);
                    }
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        bmp = null;
                        binding.imageLoadingBar.setVisibility(View.GONE);
                        binding.questionImage.setImageResource(R.drawable.cancel);
                        binding.questionImage.setVisibility(View.VISIBLE);
                        setAllButtonsEnabled(true);
                    }
                });
        // Resets option backgrounds left from the previous answer; this runs right after the load
        // starts, before the image arrives.
        optclear();
        // The favourite icon shows whether a favqueslog row with this question id exists.
        List<favqueslog> fav = favqueslog.find(favqueslog.class, "soruid = ?", quesid);
        if (fav.size() > 0) {
            binding.favimg.setImageDrawable(getResources().getDrawable(R.drawable.exam_fav_remove));
        } else {
            binding.favimg.setImageDrawable(getResources().getDrawable(R.drawable.exam_fav_add));
        }
        // Cuts off the previous question's answer sound.
        stopsound();
    }

    void optclear() {
        // Restores every choice to the plain background and shows it, except choices whose option
        // text equals the marker value; the bound check covers a shorter optionTexts array.
        if (optionTexts == null) return;
        // Options carrying this marker value are hidden
        String removeOpt = "bdc6a9d55a26ee383a9b5e7bf8e42c83";
        for (int a = 0; a < options.length; a++) {
            options[a].setBackground(getDrawable(R.drawable.oval_exam_opt));
            if (a < optionTexts.length && removeOpt.equals(optionTexts[a])) {
                options[a].setVisibility(View.GONE);
            } else {
                options[a].setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fetches the list with the stored api code, limit and category; the list is replaced with an
     * empty one first, so the response appends into a fresh list.
     */
    void getquestions() {
        questionlist = new ArrayList<>();
        RequestQueue queue = App.getInstance().getRequestQueue();
        String apicode = PreferencesManager.getPrefData(getApplicationContext(), "apicode");
        StringRequest request = new StringRequest(Request.Method.GET,
            URLGenerate.setRndQuesURL(apicode, limit, cat),
            response -> {
                // A reply arriving after the screen closed is dropped.
                if (isFinishing() || isDestroyed()) return;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray questions = jsonObject.getJSONArray("rndquestions");
                    for (int i = 0; i < questions.length(); i++) {
                        JSONObject js = questions.getJSONObject(i);
                        catquestions question = new catquestions();
                        question.setId(js.optString("id"));
                        question.setQuestion(js.optString("question"));
                        // Missing fields become empty strings; an empty answer matches no button,
                        // so every pick counts as wrong and nothing is highlighted.
                        question.setAnswer(js.optString("answer", ""));
                        question.setOpt1(js.optString("opt1"));
                        question.setOpt2(js.optString("opt2"));
                        question.setOpt3(js.optString("opt3"));
                        question.setOpt4(js.optString("opt4"));
                        question.setOpt5(js.optString("opt5"));
                        // Every fetched question gets ads "0".
                        question.setAds("0");
                        questionlist.add(question);
                    }
                    sorucek();
                } catch (Exception e) {
                    Toast.makeText(this, "Sorular yüklenemedi. Lütfen tekrar deneyin.", Toast.LENGTH_LONG).show();
                    IntentManager.goActivity(this, rndcategories.class);
                    finish();
                }
            },
            error -> {
                if (isFinishing() || isDestroyed()) return;
                Toast.makeText(this, "İnternet bağlantınızı kontrol edip tekrar deneyin.", Toast.LENGTH_LONG).show();
                IntentManager.goActivity(this, rndcategories.class);
                finish();
            });
        queue.add(request);
    }

    void optclick(TextView opt) {
        // Each tap grades the shown letter against answertxt, colours the buttons, stores the
        // result and recounts; the options are then disabled until sorucek shows a question again.
        opt.setOnClickListener(v -> {
            String selectedAnswer = opt.getText().toString();
            boolean isCorrect = Objects.equals(selectedAnswer, answertxt);
            updateUIForAnswer(opt, isCorrect);
            String result = isCorrect ? "+" : "-";
            // Saved with the current question id, so answering a revisited question writes under
            // the same id again.
            PreferencesManager.saveAnsData(getApplicationContext(), quesid, result);
            refresh();
            setOptionsEnabled(false);
        });
    }

    void updateUIForAnswer(TextView opt, boolean isCorrect) {
        // The tapped button turns green or red, and the matching sound plays if enabled.
        opt.setBackground(getDrawable(isCorrect ? R.drawable.oval_opt_true : R.drawable.oval_opt_false));
        setSound(isCorrect ? "s_true" : "s_false");
        if (!isCorrect) {
            highlightCorrectAnswer();
        }
    }

    /**
     * Maps the answer letter to its button index (A to 0 through E to 4); an answer outside A to E
     * marks nothing.
     */
    void highlightCorrectAnswer() {
        char[] optionChars = {'A', 'B', 'C', 'D', 'E'};
        for (int i = 0; i < options.length; i++) {
            if (Objects.equals(answertxt, String.valueOf(optionChars[i]))) {
                options[i].setBackground(getDrawable(R.drawable.oval_opt_true));
                return;
            }
        }
    }

    void setOptionsEnabled(boolean enabled) {
        for (TextView option : options) {
            option.setEnabled(enabled);
        }
    }

    /**
     * Toggles the choices and the main controls together; sorucek turns them off while an image
     * loads.
     */
    void setAllButtonsEnabled(boolean enabled) {
        setOptionsEnabled(enabled);
        binding.duzenle.setEnabled(enabled);
        binding.examWrong.setEnabled(enabled);
        binding.favimg.setEnabled(enabled);
        binding.examNext.setEnabled(enabled);
        binding.exitexam.setEnabled(enabled);
        binding.solveButton.setEnabled(enabled);
        binding.examBack.setEnabled(enabled);
    }

    void initListeners() {
        // The report, back, exit and favourite handlers all act on the fields of the question
        // currently shown.
        binding.examWrong.setOnClickListener(view -> {
            AlertDialog.Builder builderSingle = new AlertDialog.Builder(rndexam.this);
            builderSingle.setTitle(getString(R.string.exam_alert_wq_title));
            final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(rndexam.this, android.R.layout.select_dialog_singlechoice);
            arrayAdapter.add(getString(R.string.exam_alert_wq_opt1));
            arrayAdapter.add(getString(R.string.exam_alert_wq_opt2));
            arrayAdapter.add(getString(R.string.exam_alert_wq_opt3));
            builderSingle.setNegativeButton(getString(R.string.exam_alert_wq_cancel), (dialog, which) -> dialog.dismiss());
            // The chosen reason is URL-encoded into the report address; only a reply with msg "1"
            // gives feedback, and errors or unreadable replies are ignored.
            builderSingle.setAdapter(arrayAdapter, (dialog, which) -> {
                String strName = arrayAdapter.getItem(which);
                RequestQueue queue = App.getInstance().getRequestQueue();
                String apicode = PreferencesManager.getPrefData(getApplicationContext(), "apicode");
                String wrongUrl = URLGenerate.setWrongQuesURL(apicode, quesid, Uri.encode(strName));
                StringRequest reportwrong = new StringRequest(Request.Method.GET, wrongUrl, response -> {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if ("1".equals(jsonObject.optString("msg"))) {
                            Toast.makeText(rndexam.this, getString(R.string.exam_wq_ok), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException ignored) {}
                }, error -> {});
                queue.add(reportwrong);
            });
            builderSingle.show();
        });
        binding.examBack.setOnClickListener(v -> {
            // On the first question, back does nothing.
            if (soruid > 0) {
                soruid--;
                sorucek();
            }
        });
        // Goes through the back dispatcher, so the exit confirmation is the same as for the system
        // back action.
        binding.exitexam.setOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());
        binding.favimg.setOnClickListener(v -> {
            // Toggles the favourite: an existing row for this question id is deleted, otherwise
            // one is inserted, and the icon is switched to match.
            int fsize = favqueslog.find(favqueslog.class, "soruid = ?", quesid).size();
            if (fsize > 0) {
                favqueslog.executeQuery("DELETE FROM favqueslog WHERE soruid=?;", quesid);
                binding.favimg.setImageDrawable(getResources().getDrawable(R.drawable.exam_fav_add));
            } else {
                favqueslog.executeQuery("INSERT INTO favqueslog (soruid) VALUES (?);", quesid);
                binding.favimg.setImageDrawable(getResources().getDrawable(R.drawable.exam_fav_remove));
            }
        });
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
        if (executorService != null && !executorService.isShutdown()) {
            executorService.shutdownNow();
        }
        if (cdt != null) {
            cdt.cancel();
        }
        if (handler != null) {
            // Nulling the handler makes bitir skip it; the timer loop holds its own reference but
            // has no pending posts left.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        stopsound();
        binding = null;
    }

    /**
     * Saves the question image to a cache JPEG off the main thread, then, after an interstitial,
     * opens the editor with the file path.
     */
    public void goedit(View view) {
        if (bmp == null) {
            Toast.makeText(this, "Görsel verisi yüklü değil", Toast.LENGTH_SHORT).show();
            return;
        }
        
        // Çift tıklamayı ve çoklu başlatmayı engellemek için butonu kapat
        view.setEnabled(false);

        executorService.execute(() -> {
            try {
                // The file name is fixed, so each edit overwrites the previous file.
                File tempFile = new File(getCacheDir(), "duzenlenecek_soru.jpg");
                try (FileOutputStream out = new FileOutputStream(tempFile)) {
                    // Written as JPEG at quality 95.
                    bmp.compress(Bitmap.CompressFormat.JPEG, 95, out);
                }
                
                // UI işlemleri ana thread'de yapılmalı
                runOnUiThread(() -> {
                    Runnable action = () -> {
                        if (!isFinishing() && !isDestroyed()) {
                            Intent intent = new Intent(rndexam.this, soruduzenle.class);
                            intent.putExtra("image_path", tempFile.getAbsolutePath());
                            startActivity(intent);
                        }
                        // The button is enabled again even when the screen closed and the editor
                        // was not opened.
                        view.setEnabled(true);
                    };
                    AdManager.getInstance().showAd(this, getString(R.string.gecis), action);
                });

            } catch (Exception e) {
                e.printStackTrace();
                // If the write fails, the button is freed and a toast is shown on the main thread.
                runOnUiThread(() -> {
                    view.setEnabled(true);
                    Toast.makeText(this, "Görsel düzenlemeye hazırlanamadı.", Toast.LENGTH_SHORT).show();
                });
            }
        });
    }
}
