/*
 * Runs a practice quiz over the user's favourite questions, one question image at a time, with
 * paid-by-ad extras for each question. inits reads the saved favourite ids from the local table,
 * getquestions fetches their full records in one request, and sorucek shows the question at index
 * soruid, which the previous and next buttons move. Answers are kept as "+" or "-" per question id
 * in the preferences and recounted by refresh for the score labels. The solution and lesson-note
 * buttons first show a confirmation dialog, then a rewarded ad, and only fetch the text from the
 * server once the reward was earned. At most one of these two fetches runs at a time.
 */
package com.cydarex.soru.Activities;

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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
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
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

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
import com.cydarex.soru.databinding.ActivityFavquestionsBinding;
import com.cydarex.soru.databinding.DialogSolutionBottomsheetBinding;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity holds all quiz state itself; questionlist, soruid and the per-question fields below
 * are rewritten by sorucek each time the index changes.
 */
public class favquestions extends AppCompatActivity {

    /**
     * Tag put on the next button when the current question is the last one; the next-button
     * listener compares against it to end the quiz instead of advancing.
     */
    private static final String TAG_FINISH = "Bitir";

    private ActivityFavquestionsBinding binding;
    private AdView mAdView;

    // Reklam ve durum yönetimi
    private RewardedInterstitialAd mRewardedAd;
    /**
     * Together with isDersnotuRequestInProgress, blocks a second solution or lesson-note request
     * from starting while one is waiting on the ad or the server; both handlers check both flags.
     */
    private boolean isSolutionRequestInProgress = false;
    private boolean isDersnotuRequestInProgress = false;
    /**
     * Set by the reward listener during the ad and read when the ad is dismissed; only a true
     * value lets onRewardAction run.
     */
    private boolean adRewardEarned = false;
    private Runnable onRewardAction = null; // İzlenen reklam sonrası çalışacak görev

    /**
     * The five option views in A–E order; highlightCorrectAnswer relies on this order matching the
     * letters.
     */
    private TextView[] options;
    ArrayList<catquestions> questionlist;
    private ProgressDialog progressDialog;
    /**
     * A single background thread, used only by goedit to write the bitmap file off the UI thread;
     * shut down in onDestroy.
     */
    private final ExecutorService executorService = Executors.newSingleThreadExecutor();

    /**
     * Zero-based index into questionlist of the question on screen.
     */
    int soruid = 0;
    /**
     * Counts of correct (ds) and wrong (ys) answers, rebuilt from scratch by every refresh call.
     */
    int ds = 0, ys = 0;

    /**
     * questionIds is the comma-separated id list sent to the server; answertxt, quesid,
     * questiontxt and adstxt mirror the current question and are reset by sorucek.
     */
    String questionIds, answertxt, quesid, questiontxt, adstxt;
    /**
     * A mutable copy of the loaded question image, kept so goedit can write it to a file; null
     * while nothing has loaded or after a failed load.
     */
    Bitmap bmp;
    MediaPlayer mp;
    AssetFileDescriptor afd;
    /**
     * The raw option strings of the current question, used only by optclear to decide which option
     * views to hide.
     */
    private String[] optionTexts;
    private ImageView solveButton, dersnotu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before the view is inflated and set, as with any activity.
        super.onCreate(savedInstanceState);

        binding = ActivityFavquestionsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Preloads the shared interstitial that is shown later before advancing questions and
        // before opening the image editor.
        AdManager.getInstance().loadAd(this, getString(R.string.gecis));

        // Ödüllü reklamı ön belleğe al
        loadRewardedAd();

        // A "noads" value of "0" means the banner is shown; any other value hides the banner area
        // and its label.
        if (PreferencesManager.getPrefData(getApplicationContext(), "noads").equals("0")) {
            mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.LARGE_BANNER);
            mAdView.setAdUnitId(getString(R.string.banner));
            // The banner is only attached and loaded when the layout actually contains the
            // container.
            if (binding.adView != null) {
                binding.adView.addView(mAdView);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            }
        } else {
            binding.reklamtext.setVisibility(View.GONE);
            binding.adView.setVisibility(View.GONE);
        }

        solveButton=binding.solveButton;

        dersnotu=binding.dersnotu;

        // One non-cancelable progress dialog is reused for both server fetches; each fetch sets
        // its own message before showing it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);

        solveButton.setOnClickListener(view -> handleSolutionButtonClick());

        dersnotu.setOnClickListener(view -> handleDersnotuButtonClick());

        // Needs the option views to exist, so it runs after the binding is set; it may finish the
        // activity at once when there are no favourites.
        inits();

        // Back simply closes the screen; the exit button also routes here through the dispatcher.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finish();
            }
        });
    }

    /**
     * Ödüllü reklamı yükler ve callback'leri ayarlar.
     */
    private void loadRewardedAd() {
        // Skips loading when the activity is going away or when an ad is already held, so only one
        // rewarded ad is ever cached.
        if (isFinishing() || isDestroyed() || mRewardedAd != null) {
            return;
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedInterstitialAd.load(this, getString(R.string.odullu), adRequest,
                new RewardedInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedInterstitialAd rewardedAd) {
                        // The full-screen callback is attached as soon as the ad loads, so it is
                        // in place before showRewardedAd can display it.
                        mRewardedAd = rewardedAd;
                        Log.d("RewardedInterstitialAd", "Ödüllü geçiş reklamı başarıyla yüklendi.");
                        mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.d("RewardedInterstitialAd", "Reklam gösterildi.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                Log.e("RewardedInterstitialAd", "Reklam gösterilemedi: " + adError.getMessage());
                                // If the ad cannot be shown, no reward will come, so both busy
                                // flags and both buttons are reset here and a fresh ad is
                                // requested.
                                isSolutionRequestInProgress = false;
                                isDersnotuRequestInProgress = false;
                                solveButton.setEnabled(true);
                                dersnotu.setEnabled(true);
                                mRewardedAd = null;
                                loadRewardedAd(); // Bir sonraki reklamı yükle
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                Log.d("RewardedInterstitialAd", "Reklam kapatıldı.");
                                // The stored action runs only when the reward listener fired
                                // before dismissal; closing the ad early takes the else branch and
                                // just unlocks the buttons.
                                if (adRewardEarned && onRewardAction != null) {
                                    onRewardAction.run(); // Kullanıcı ödülü kazandıysa işlemi yap
                                } else {
                                    isSolutionRequestInProgress = false;
                                    isDersnotuRequestInProgress = false;
                                    solveButton.setEnabled(true);
                                    dersnotu.setEnabled(true);
                                }
                                // Reward state and the pending action are cleared after every
                                // dismissal so a later ad cannot run an old task; the used ad is
                                // dropped and the next one is loaded.
                                adRewardEarned = false;
                                onRewardAction = null;
                                mRewardedAd = null;
                                loadRewardedAd(); // Bir sonraki reklamı yükle
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.e("RewardedInterstitialAd", "Reklam yüklenemedi: " + loadAdError.getMessage());
                        // No retry here; the next load attempt happens when showRewardedAd finds
                        // no ad or when the activity is recreated.
                        mRewardedAd = null;
                    }
                });
    }

    /**
     * Reklamı gösterir ve ödül kazanılınca belirtilen işlemi yapar.
     * @param actionToRun Reklam izlenip ödül verildikten sonra çalışacak görev.
     */
    private void showRewardedAd(Runnable actionToRun) {
        // The pending action is stored before show is called so the dismiss callback always sees
        // it; the ad object stays non-null until that callback clears it.
        if (mRewardedAd != null) {
            adRewardEarned = false;
            onRewardAction = actionToRun; // Yapılacak işlemi sakla
            mRewardedAd.show(this, rewardItem -> {
                adRewardEarned = true; // Kullanıcıyı ödüllendir
            });
        } else {
            // When no ad is ready the action is simply dropped; callers detect this case by
            // checking mRewardedAd afterwards.
            Toast.makeText(this, "Reklam henüz hazır değil, lütfen tekrar deneyin.", Toast.LENGTH_SHORT).show();
            loadRewardedAd(); // Reklam yüklenemediyse tekrar yüklemeyi dene
        }
    }

    /**
     * Çözümü Gör butonu için reklamlı akış.
     */
    private void handleSolutionButtonClick() {
        // Either busy flag blocks this button, so the solution and lesson-note requests never
        // overlap.
        if (isSolutionRequestInProgress || isDersnotuRequestInProgress) {
            Toast.makeText(this, "Lütfen diğer işlemin bitmesini bekleyin...", Toast.LENGTH_SHORT).show();
            return;
        }
        // Requires a loaded question list and a valid index, since the fetch reads the id at
        // soruid.
        if (questionlist == null || questionlist.isEmpty() || soruid >= questionlist.size()) {
            Toast.makeText(this, "Lütfen soru yüklenene kadar bekleyin.", Toast.LENGTH_SHORT).show();
            return;
        }

        // The lambda runs only when the user confirms; cancelling the dialog leaves all state
        // untouched.
        showFeatureConfirmationDialog("Çözümü Gör", "Bu sorunun çözümünü görmek için kısa bir reklam izlemek ister misin?", () -> {
            isSolutionRequestInProgress = true;
            solveButton.setEnabled(false); // Butonu anında pasif yap

            // The nested action runs after the ad is dismissed with a reward and reads the
            // question at soruid at that moment; its completion callback clears the busy flag
            // whether the fetch succeeds or fails.
            showRewardedAd(() -> {
                // Bu kod, reklamdan döndükten sonra çalışır.
                fetchSolutionFromAPI(questionlist.get(soruid).getId(), () -> {
                    isSolutionRequestInProgress = false;
                    solveButton.setEnabled(true);
                });
            });

            // Bu kontrol, reklam gösterilemezse butonu geri açar.
            if (mRewardedAd == null) {
                // Reached only when showRewardedAd found no ad and just showed a toast, because a
                // shown ad keeps mRewardedAd set until its dismissal callback.
                isSolutionRequestInProgress = false;
                solveButton.setEnabled(true);
            }
        });
    }

    /**
     * Ders Notu butonu için reklamlı akış.
     */
    private void handleDersnotuButtonClick() {
        // Same guards as the solution button, checking both busy flags so only one request is ever
        // pending.
        if (isSolutionRequestInProgress || isDersnotuRequestInProgress) {
            Toast.makeText(this, "Lütfen diğer işlemin bitmesini bekleyin...", Toast.LENGTH_SHORT).show();
            return;
        }
        if (questionlist == null || questionlist.isEmpty() || soruid >= questionlist.size()) {
            Toast.makeText(this, "Lütfen soru yüklenene kadar bekleyin.", Toast.LENGTH_SHORT).show();
            return;
        }

        showFeatureConfirmationDialog("Ders Notu", "Bu sorunun ders notunu görmek için kısa bir reklam izlemek ister misin?", () -> {
            isDersnotuRequestInProgress = true;
            dersnotu.setEnabled(false); // Butonu anında pasif yap

            // Runs after a rewarded dismissal; the completion callback clears the lesson-note flag
            // and re-enables its button on success or error.
            showRewardedAd(() -> {
                // Bu kod, reklamdan döndükten sonra çalışır.
                fetchDersnotuFromAPI(questionlist.get(soruid).getId(), () -> {
                    isDersnotuRequestInProgress = false;
                    dersnotu.setEnabled(true);
                });
            });

            // Bu kontrol, reklam gösterilemezse butonu geri açar.
            if (mRewardedAd == null) {
                // Undoes the busy state when no ad was available, since in that case the action
                // above will never run.
                isDersnotuRequestInProgress = false;
                dersnotu.setEnabled(true);
            }
        });
    }

    /**
     * Builds a modal confirmation dialog that cannot be dismissed by tapping outside; only its two
     * buttons close it.
     */
    private void showFeatureConfirmationDialog(String title, String message, Runnable onConfirm) {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_reward_confirmation);

        if (dialog.getWindow() != null) {
            // A transparent window background lets the custom layout's own shape show instead of
            // the default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(false);

        TextView titleTextView = dialog.findViewById(R.id.dialog_title);
        TextView messageTextView = dialog.findViewById(R.id.dialog_message);
        titleTextView.setText(title);
        messageTextView.setText(message);

        Button confirmButton = dialog.findViewById(R.id.btn_dialog_confirm);
        Button cancelButton = dialog.findViewById(R.id.btn_dialog_cancel);

        // The confirm action runs before the dialog closes, so it starts the ad flow while the
        // dialog is still attached.
        confirmButton.setOnClickListener(v -> {
            if (onConfirm != null) {
                onConfirm.run();
            }
            dialog.dismiss();
        });

        cancelButton.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }

    /**
     * POSTs the question id and class level and shows the returned solution; onComplete is always
     * called exactly once, from finally on a response or from the error listener.
     */
    private void fetchSolutionFromAPI(String soruId, Runnable onComplete) {
        progressDialog.setMessage("Çözüm Hazırlanıyor...");
        progressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                URLGenerate.route("https://service.example/tumdersler/api/solve_question.php"),
                response -> {
                    progressDialog.dismiss();
                    try {
                        JSONObject jsonResponse = new JSONObject(response);
                        // getBoolean throws when "success" is missing or not boolean, which lands
                        // in the catch below and shows the parse error toast.
                        if (jsonResponse.getBoolean("success")) {
                            if (jsonResponse.has("solution")) {
                                String solution = jsonResponse.getString("solution");
                                // When the server sends no status the dialog badge shows the
                                // default text, which falls into the hourglass case of
                                // showSolutionDialog.
                                String status = jsonResponse.optString("status", "Çözüm");
                                showSolutionDialog(solution, status, "Çözüm");
                            } else {
                                Toast.makeText(favquestions.this, "Çözüm verisi alınamadı.", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            String error = jsonResponse.optString("error");
                            Toast.makeText(favquestions.this, "Hata: " + error, Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        Toast.makeText(favquestions.this, "Sunucu yanıtı işlenirken bir hata oluştu.", Toast.LENGTH_SHORT).show();
                    } finally {
                        // Runs after success, server error and malformed JSON alike, so the busy
                        // flag and button are always restored.
                        onComplete.run();
                    }
                },
                error -> {
                    progressDialog.dismiss();
                    Toast.makeText(favquestions.this, "Çözüm alınamadı. İnternet bağlantınızı kontrol edin.", Toast.LENGTH_LONG).show();
                    onComplete.run();
                }) {
            @Override
            protected Map<String, String> getParams() {
                // The "sinif" preference must hold an integer string; it is parsed and turned back
                // into a string for the "sinif" form field.
                int sinif = Integer.parseInt(PreferencesManager.getPrefData(getApplicationContext(), "sinif"));
                Map<String, String> params = new HashMap<>();
                params.put("soru_id", soruId);
                params.put("sinif",String.valueOf(sinif));
                return params;
            }
        };

        // Allows each attempt 90 seconds, since the server may take long to produce a solution;
        // retry count and backoff keep Volley's defaults.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(90000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        App.getInstance().getRequestQueue().add(stringRequest);
    }

    /**
     * Same flow as the solution fetch, against a different endpoint, with a default status label
     * of "Ders Notu" and a null-tolerant completion callback.
     */
    private void fetchDersnotuFromAPI(String soruId, Runnable onComplete) {
        progressDialog.setMessage("Ders Notu Hazırlanıyor...");
        progressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                URLGenerate.route("https://service.example/tumdersler/api/solve_question_konu.php"),
                response -> {
                    progressDialog.dismiss();
                    try {
                        JSONObject jsonResponse = new JSONObject(response);
                        if (jsonResponse.getBoolean("success")) {
                            // Unlike the solution fetch there is no has() check; a missing
                            // "solution" key throws and is reported by the catch below.
                            String solution = jsonResponse.getString("solution");
                            String status = jsonResponse.optString("status", "Ders Notu");
                            showSolutionDialog(solution, status, "Ders Notu");
                        } else {
                            String error = jsonResponse.optString("error", "Bilinmeyen bir hata oluştu.");
                            Toast.makeText(this, "Hata: " + error, Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        Toast.makeText(this, "Sunucu yanıtı işlenirken bir hata oluştu.", Toast.LENGTH_SHORT).show();
                    } finally {
                        // Always restores the lesson-note busy state, whatever the outcome of
                        // parsing.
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
                params.put("soru_id", soruId);
                params.put("sinif", String.valueOf(sinif));
                return params;
            }
        };

        // Each attempt may take up to 120 seconds, longer than the solution request.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        App.getInstance().getRequestQueue().add(stringRequest);
    }

    /**
     * Shows the fetched text in a bottom sheet, rendered as HTML through a template asset, with a
     * badge chosen from the status string and a button to copy the raw text.
     */
    private void showSolutionDialog(String solutionText, String statusText, String solutionType) {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        DialogSolutionBottomsheetBinding dialogBinding = DialogSolutionBottomsheetBinding.inflate(LayoutInflater.from(this));
        LinearLayout rootView = dialogBinding.getRoot();

        TextView solutionTitle = dialogBinding.solutionTitle;
        WebView webviewSolution = dialogBinding.webviewSolution;
        Button copyButton = dialogBinding.copyButton;
        Button closeButton = dialogBinding.closeButton;

        // solutionType is the literal passed by the callers; lesson notes hide the title line,
        // solutions show it.
        if ("Ders Notu".equals(solutionType)) {
            solutionTitle.setVisibility(View.GONE);
            copyButton.setText("Notu Kopyala");
        } else {
            solutionTitle.setVisibility(View.VISIBLE);
            copyButton.setText("Çözümü Kopyala");
        }

        // Exact status strings pick the badge: teacher-approved gets a medal, the two verified
        // strings a check mark, and any other value, including the defaults, an hourglass.
        if ("Öğretmen Onaylı".equals(statusText)) {
            solutionTitle.setText("🏅 " + statusText);
        } else if ("Doğrulanmış Çözüm".equals(statusText) || "Doğrulanmış Not".equals(statusText)) {
            solutionTitle.setText("✅ " + statusText);
        } else {
            solutionTitle.setText("⌛ " + statusText);
        }

        try {
            // The template is read whole into a buffer sized by available(), then decoded with the
            // platform default charset.
            InputStream is = getAssets().open("solution_template.html");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String rawHtml = new String(buffer);

            // SADECE ÇÖZÜM METNİNİ YERLEŞTİRİYORUZ
            String finalHtml = rawHtml.replace("%%SOLUTION_CONTENT%%", solutionText);

            webviewSolution.getSettings().setJavaScriptEnabled(true);
            webviewSolution.setBackgroundColor(Color.TRANSPARENT);
            // Using the assets folder as base URL lets the template refer to other asset files by
            // relative paths.
            webviewSolution.loadDataWithBaseURL("file:///android_asset/", finalHtml, "text/html", "UTF-8", null);
        } catch (IOException e) {
            Log.e("WebView", "Asset dosyası okunurken hata oluştu", e);
            // If the template cannot be read, a plain message is shown instead so the sheet still
            // opens.
            webviewSolution.loadData("İçerik görüntülenirken bir hata oluştu.", "text/plain", "UTF-8");
        }

        copyButton.setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // The clipboard gets the original server text, not the rendered page, labelled with
            // the solution type.
            ClipData clip = ClipData.newPlainText(solutionType, solutionText);
            if (clipboard != null) {
                clipboard.setPrimaryClip(clip);
                Toast.makeText(favquestions.this, solutionType + " panoya kopyalandı!", Toast.LENGTH_SHORT).show();
            }
            dialog.dismiss();
        });

        closeButton.setOnClickListener(v -> dialog.dismiss());

        dialog.setContentView(rootView);
        dialog.show();
    }

    /**
     * Clears all stored answers first, so the score counts only answers given in this visit, then
     * loads the favourite ids from the local table.
     */
    void inits() {
        PreferencesManager.delAllAnsData(getApplicationContext());
        initViews();
        List<favqueslog> list = favqueslog.listAll(favqueslog.class);

        if (list.size() > 0) {
            StringBuilder questionIdsBuilder = new StringBuilder();
            for (favqueslog log : list) {
                questionIdsBuilder.append(log.getSoruid()).append(",");
            }
            // Drops the trailing comma; for saved ids 12 and 40 the builder holds "12,40," and
            // this yields "12,40".
            questionIds = questionIdsBuilder.substring(0, questionIdsBuilder.length() - 1);
            // Everything stays disabled until the first question image finishes loading or fails
            // in sorucek.
            setAllButtonsEnabled(false);
            binding.examQuesTxt.setText("Yükleniyor...");
            getquestions();
            initListeners();
            initOptionClicks();
        } else {
            // With no favourites there is nothing to quiz, so a message is shown and the screen
            // closes.
            Toast.makeText(this, getString(R.string.fav_exit_msg), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void initViews() {
        // The order here defines which view is A through E.
        options = new TextView[]{binding.opt1, binding.opt2, binding.opt3, binding.opt4, binding.opt5};
        binding.examQuesTxt.setTypeface(TypefaceManager.BookItalic(getApplicationContext()));
        binding.examFalseTxt.setTypeface(TypefaceManager.Book(getApplicationContext()));
        binding.examTrueTxt.setTypeface(TypefaceManager.Book(getApplicationContext()));
    }

    private void initOptionClicks() {
        for (TextView option : options) {
            optclick(option);
        }
    }

    /**
     * Ends the quiz with a message; called after the last question, on an empty server list, or
     * when the index runs past the list.
     */
    void bitir() {
        Toast.makeText(this, getString(R.string.fav_msg), Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Plays a short asset sound only when the "sound" preference is on; any previous player is
     * stopped first so sounds never overlap.
     */
    void setSound(String soundName) {
        if (PreferencesManager.getBoolPrefData(getApplicationContext(), "sound", false)) {
            try {
                stopsound();
                afd = getAssets().openFd(soundName + ".mp3");
                mp = new MediaPlayer();
                mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                // The descriptor can be closed once setDataSource has returned; the player keeps
                // its own reference.
                afd.close();
                mp.prepare();
                // Failures, such as a missing asset, are silently ignored, so answering still
                // works without sound.
                mp.start();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Releases the current player and clears the field; does nothing when the sound preference is
     * off.
     */
    void stopsound() {
        if (PreferencesManager.getBoolPrefData(getApplicationContext(), "sound", false)) {
            try {
                if (mp != null) {
                    mp.stop();
                    mp.release();
                    mp = null;
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Recounts every stored answer entry, so answering the same question again overwrites its
     * single entry instead of adding one; for entries {"7":"+","9":"-","12":"+"} this gives ds 2
     * and ys 1.
     */
    void refresh() {
        ds = 0;
        ys = 0;
        Map<String, ?> allEntries = PreferencesManager.getAllAnsData(getApplicationContext());
        for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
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

    /**
     * Loads the question at soruid into the screen: progress label, finish tag, option labels,
     * image, option visibility and favourite icon.
     */
    void sorucek() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // An index past the end means the quiz is over, so the screen closes instead of throwing.
        if (questionlist == null || soruid >= questionlist.size()) {
            bitir();
            return;
        }

        setAllButtonsEnabled(false);
        binding.imageLoadingBar.setVisibility(View.VISIBLE);
        binding.questionImage.setVisibility(View.GONE);

        // Shows a one-based position; at soruid 2 in a list of 5 this reads "3 / 5".
        binding.examQuesTxt.setText((soruid + 1) + " / " + questionlist.size());

        // For 5 questions the last index 4 gives 5 >= 5, so the next button becomes the finish
        // button on the last question.
        if (soruid + 1 >= questionlist.size()) {
            binding.examNext.setTag(TAG_FINISH);
        } else {
            binding.examNext.setTag("İleri");
        }

        // The question field holds the image address that Glide loads below, not text to display.
        questiontxt = questionlist.get(soruid).getQuestion();
        optionTexts = new String[]{
                questionlist.get(soruid).getOpt1(), questionlist.get(soruid).getOpt2(),
                questionlist.get(soruid).getOpt3(), questionlist.get(soruid).getOpt4(),
                questionlist.get(soruid).getOpt5()
        };
        answertxt = questionlist.get(soruid).getAnswer();
        quesid = questionlist.get(soruid).getId();
        adstxt = questionlist.get(soruid).getAds();

        // The option views always show the letters A–E, and optclick compares that letter with
        // answertxt.
        char optionLetter = 'A';
        for (TextView option : options) {
            option.setText(String.valueOf(optionLetter));
            optionLetter++;
        }

        // Each callback hides the spinner and re-enables the buttons, so the screen never stays
        // locked whether the image loads, fails or is cleared.
        Glide.with(this)
                .asBitmap()
                .load(questiontxt)
                .into(new CustomTarget<android.graphics.Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull android.graphics.Bitmap resource, @Nullable Transition<? super android.graphics.Bitmap> transition) {
                        binding.imageLoadingBar.setVisibility(View.GONE);
                        binding.questionImage.setImageBitmap(resource);
                        binding.questionImage.setVisibility(View.VISIBLE);
                        // A mutable copy is kept because the image Glide hands over may be reused
                        // by its pool after the target is cleared.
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
                        // On failure a placeholder icon is shown and bmp is cleared, so goedit
                        // refuses to open the editor.
                        binding.questionImage.setImageResource(R.drawable.cancel);
                        binding.questionImage.setVisibility(View.VISIBLE);
                        setAllButtonsEnabled(true);
                    }
                });

        optclear();

        // The icon reflects whether the current id is still in the local favourites table, which
        // can change during the visit.
        List<favqueslog> flog = favqueslog.find(favqueslog.class, "soruid = ?", quesid);
        if (flog.size() > 0) {
            binding.favimg.setImageDrawable(getResources().getDrawable(R.drawable.exam_fav_remove));
        } else {
            binding.favimg.setImageDrawable(getResources().getDrawable(R.drawable.exam_fav_add));
        }

        stopsound();
    }

    /**
     * Resets the option backgrounds and enables the options, hiding any option whose text equals
     * the fixed marker string so that option is left out of the choices.
     */
    void optclear() {
        // Nothing to do before the first question has been loaded.
        if (optionTexts == null) return;
        setOptionsEnabled(true);

        for (int i = 0; i < options.length; i++) {
            TextView optionView = options[i];
            optionView.setBackground(getDrawable(R.drawable.oval_exam_opt));

            if (i < optionTexts.length && "bdc6a9d55a26ee383a9b5e7bf8e42c83".equals(optionTexts[i])) {
                optionView.setVisibility(View.GONE);
            } else {
                optionView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fetches the full records for questionIds in one GET and then shows the first question; any
     * failure sends the user back to the main screen.
     */
    void getquestions() {
        questionlist = new ArrayList<>();
        RequestQueue queue = App.getInstance().getRequestQueue();
        String url = URLGenerate.setDefaultURLwithID("favquestions", PreferencesManager.getPrefData(getApplicationContext(), "apicode"), questionIds);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                response -> {
                    // The response may arrive after the user has left, so it is ignored in that
                    // case.
                    if (isFinishing() || isDestroyed()) return;
                    try {
                        JSONObject jsonbody = new JSONObject(response);
                        JSONArray array = jsonbody.getJSONArray("favquestions");
                        // An empty list ends the quiz right away, the same way as reaching the
                        // end.
                        if (array.length() == 0) {
                            bitir();
                            return;
                        }
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            catquestions question = new catquestions();
                            question.setId(object.optString("id"));
                            question.setQuestion(object.optString("question"));
                            question.setAnswer(object.optString("answer", ""));
                            question.setOpt1(object.optString("opt1"));
                            question.setOpt2(object.optString("opt2"));
                            question.setOpt3(object.optString("opt3"));
                            question.setOpt4(object.optString("opt4"));
                            question.setOpt5(object.optString("opt5"));
                            // Favourite questions are always stored with ads set to "0".
                            question.setAds("0");
                            questionlist.add(question);
                        }
                        sorucek();
                    } catch (Exception e) {
                        Toast.makeText(favquestions.this, "Favori sorular yüklenemedi.", Toast.LENGTH_SHORT).show();
                        IntentManager.goActivity(this, MainActivity.class);
                        finish();
                    }
                },
                error -> {
                    if (isFinishing() || isDestroyed()) return;
                    Toast.makeText(favquestions.this, "Favori sorular yüklenemedi. İnternet bağlantınızı kontrol edin.", Toast.LENGTH_SHORT).show();
                    IntentManager.goActivity(this, MainActivity.class);
                    finish();
                });
        queue.add(stringRequest);
    }

    /**
     * Checks the tapped option's letter against the answer, records the result under the question
     * id, updates the score and locks the options until the next question.
     */
    void optclick(final TextView optview) {
        optview.setOnClickListener(view -> {
            String selectedOption = optview.getText().toString();
            boolean isCorrect = Objects.equals(selectedOption, answertxt);
            updateUIForAnswer(optview, isCorrect);
            // Saving under quesid means going back to a question and answering again replaces its
            // earlier result.
            PreferencesManager.saveAnsData(getApplicationContext(), quesid, isCorrect ? "+" : "-");
            refresh();
            setOptionsEnabled(false);
        });
    }

    /**
     * Marks the chosen option green or red and plays the matching sound; a wrong pick also shows
     * the right one.
     */
    void updateUIForAnswer(TextView selectedOption, boolean isCorrect) {
        int backgroundResource = isCorrect ? R.drawable.oval_opt_true : R.drawable.oval_opt_false;
        selectedOption.setBackground(getDrawable(backgroundResource));
        setSound(isCorrect ? "s_true" : "s_false");
        if (!isCorrect) {
            highlightCorrectAnswer();
        }
    }

    /**
     * Maps the answer letter to its view; for answer "C" the loop stops at index 2 and colours the
     * third option. An answer outside A–E colours nothing.
     */
    void highlightCorrectAnswer() {
        char[] optionLetters = {'A', 'B', 'C', 'D', 'E'};
        for (int i = 0; i < options.length; i++) {
            if (Objects.equals(answertxt, String.valueOf(optionLetters[i]))) {
                options[i].setBackground(getDrawable(R.drawable.oval_opt_true));
                break;
            }
        }
    }

    void setOptionsEnabled(boolean isEnabled) {
        for (TextView option : options) {
            option.setEnabled(isEnabled);
        }
    }

    /**
     * Locks or unlocks the options and the main controls together, used while a question image is
     * loading.
     */
    void setAllButtonsEnabled(boolean isEnabled) {
        setOptionsEnabled(isEnabled);
        binding.duzenle.setEnabled(isEnabled);
        binding.examWrong.setEnabled(isEnabled);
        binding.favimg.setEnabled(isEnabled);
        binding.examNext.setEnabled(isEnabled);
        binding.exitexam.setEnabled(isEnabled);
        binding.solveButton.setEnabled(isEnabled);
        binding.examPrevious.setEnabled(isEnabled);
    }

    void initListeners() {
        // Lets the user report the question with one of three fixed reasons; the reason is
        // URL-encoded into the request.
        binding.examWrong.setOnClickListener(view -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.exam_alert_wq_title));
            final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice);
            arrayAdapter.add(getString(R.string.exam_alert_wq_opt1));
            arrayAdapter.add(getString(R.string.exam_alert_wq_opt2));
            arrayAdapter.add(getString(R.string.exam_alert_wq_opt3));

            builder.setNegativeButton(getString(R.string.exam_alert_wq_cancel), (dialog, which) -> dialog.dismiss());
            builder.setAdapter(arrayAdapter, (dialog, which) -> {
                String reason = arrayAdapter.getItem(which);
                RequestQueue queue = App.getInstance().getRequestQueue();
                String url = URLGenerate.setWrongQuesURL(PreferencesManager.getPrefData(getApplicationContext(),"apicode"), quesid, Uri.encode(reason));
                StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                        response -> {
                            try {
                                JSONObject jsonbody = new JSONObject(response);
                                // Success is signalled only by a "msg" of "1"; any other reply,
                                // parse error or network error is silently ignored.
                                if ("1".equals(jsonbody.optString("msg"))) {
                                    Toast.makeText(favquestions.this, getString(R.string.exam_wq_ok), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException ignored) {}
                        },
                        error -> {});
                queue.add(stringRequest);
            });
            builder.show();
        });

        binding.examPrevious.setOnClickListener(view -> {
            // At the first question there is nothing to go back to, so only a message is shown.
            if (soruid == 0) {
                Toast.makeText(favquestions.this, getString(R.string.exam_alert_fq), Toast.LENGTH_SHORT).show();
            } else {
                soruid--;
                sorucek();
            }
        });

        binding.examNext.setOnClickListener(view -> {
            // A missing tag is treated as an empty string, which advances rather than finishes.
            String buttonTag = binding.examNext.getTag() != null ? binding.examNext.getTag().toString() : "";
            if (TAG_FINISH.equals(buttonTag)) {
                bitir();
            } else {
                // The step re-checks the lifecycle because it may run later, after an interstitial
                // ad closes.
                Runnable action = () -> {
                    if (!isFinishing() && !isDestroyed()) {
                        soruid++;
                        sorucek();
                    }
                };
                int sayac = soruid + 1;
                // An interstitial comes first when leaving question numbers 3, 13, 23 and so on;
                // at soruid 2, sayac is 3 and 3 % 10 is 3.
                if (sayac % 10 == 3) {
                    AdManager.getInstance().showAd(this, getString(R.string.gecis), action);
                } else {
                    action.run();
                }
            }
        });

        // Toggles the current question in the local favourites table and swaps the icon;
        // questionlist is not changed, so a removed question stays in this quiz.
        binding.favimg.setOnClickListener(view -> {
            List<favqueslog> flog = favqueslog.find(favqueslog.class, "soruid = ?", quesid);
            if (flog.size() > 0) {
                favqueslog.executeQuery("DELETE FROM favqueslog WHERE soruid=?;", quesid);
                binding.favimg.setImageDrawable(getResources().getDrawable(R.drawable.exam_fav_add));
            } else {
                favqueslog.executeQuery("INSERT INTO favqueslog (soruid) VALUES (?);", quesid);
                binding.favimg.setImageDrawable(getResources().getDrawable(R.drawable.exam_fav_remove));
            }
        });

        // Goes through the back dispatcher so the same callback that finishes the activity handles
        // it.
        binding.exitexam.setOnClickListener(view -> getOnBackPressedDispatcher().onBackPressed());
    }

    @Override
    public void onDestroy() {
        // Releases the banner, stops background work, dismisses a visible progress dialog so its
        // window is not left attached, and stops sound before the activity is torn down.
        if (mAdView != null) {
            mAdView.destroy();
        }
        if (executorService != null && !executorService.isShutdown()) {
            executorService.shutdownNow();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        stopsound();
        super.onDestroy();
        // Cleared after super.onDestroy, so nothing may use the binding once the activity is
        // destroyed.
        binding = null;
    }

    /**
     * Sends the current question image to the editor screen: it is written to a fixed cache file
     * on the background thread, then an interstitial is shown before the editor starts.
     */
    public void goedit(View view) {
        if (bmp == null) {
            Toast.makeText(this, "Görsel verisi yüklü değil", Toast.LENGTH_SHORT).show();
            return;
        }
        // The view stays disabled until the editor starts or an error is reported, which blocks
        // repeated taps while the file is being written.
        view.setEnabled(false);

        executorService.execute(() -> {
            try {
                // The same file name is used each time, so each call overwrites the previous
                // image.
                File cacheFile = new File(getCacheDir(), "duzenlenecek_soru.jpg");
                FileOutputStream out = new FileOutputStream(cacheFile);
                bmp.compress(android.graphics.Bitmap.CompressFormat.JPEG, 95, out);
                out.close();

                // The ad and the activity start must run on the UI thread, so control returns
                // there after the file is written.
                runOnUiThread(() -> {
                    Runnable startIntentTask = () -> {
                        // The task may run after the ad closes, by which time the activity could
                        // be finishing; the view is re-enabled and nothing is started then.
                        if (isFinishing() || isDestroyed()) {
                            view.setEnabled(true);
                            return;
                        }
                        Intent i = new Intent(this, soruduzenle.class);
                        i.putExtra("image_path", cacheFile.getAbsolutePath());
                        startActivity(i);
                        view.setEnabled(true);
                    };
                    AdManager.getInstance().showAd(this, getString(R.string.gecis), startIntentTask);
                });

            } catch (Exception e) {
                e.printStackTrace();
                // Any failure to write the file restores the button and informs the user on the UI
                // thread.
                runOnUiThread(() -> {
                    view.setEnabled(true);
                    Toast.makeText(this, "Görsel düzenlemeye hazırlanamadı.", Toast.LENGTH_SHORT).show();
                });
            }
        });
    }
}
