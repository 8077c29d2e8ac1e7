/*
 * Runs a timed multiple-choice quiz for one question category: it fetches the questions, shows
 * each as an image with five lettered option buttons, grades each tap and counts right and wrong
 * answers. Control starts in onCreate, which calls inits and then getquestions. The fetch response
 * fills questionlist and calls sorucek, which copies the question at index soruid into
 * per-question fields that optclick, the favorite toggle and the report dialog read. gonext and
 * the back button move soruid, and bitir passes the totals and elapsed seconds to examresult.
 * Solution and lesson-note requests are unlocked by a rewarded interstitial ad and shown in a
 * bottom sheet WebView, with two in-progress flags that stop them from running at the same time.
 */
package com.cydarex.soru.Activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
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
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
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
import com.android.volley.Response;
import com.android.volley.VolleyError;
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
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that owns the whole quiz screen: the question list, the current index, answer grading,
 * the timers and all ad and server calls.
 */
public class exam extends AppCompatActivity {
    /**
     * Tag put on the next button when the last question is showing; gonext compares against it to
     * finish instead of advancing.
     */
    private static final String TAG_FINISH = "Bitir";
    String id; int limit;
    List<String> opts;
    /**
     * Filled by sorucek from the current question; optclick, optclear and the report dialog read
     * them, so they always describe questionlist.get(soruid).
     */
    String opt1txt,opt2txt,opt3txt,opt4txt,opt5txt,answertxt,optnum,questiontxt,quesid,point,adstxt;
    ArrayList<catquestions> questionlist;
    MediaPlayer mp;
    Bitmap bmp;
    /**
     * handle drives the visible mm:ss timer from sec, while handler only counts saniye; bitir
     * sends sec, not saniye, to the result screen.
     */
    Handler handler, handle; int saniye; CountDownTimer cdt;
    AssetFileDescriptor afd;
    /**
     * soruid indexes questionlist and survives recreation; ds and ys are recomputed from the saved
     * answers by refresh rather than kept as running totals.
     */
    int soruid =0,ds=0,ys=0;
    private ActivityExamBinding binding;
    private ImageView solveButton;
    private ImageView dersnotu;

    private ProgressDialog progressDialog;

    /**
     * sec is the elapsed seconds shown and reported; it only grows while is_running is true.
     */
    private int sec = 0;
    private boolean is_running;
    /**
     * True only when onCreate received saved state, which keeps the stored answers and the
     * restored soruid instead of starting a new quiz.
     */
    private boolean restored;

    /**
     * Set while a solution or lesson-note request waits on an ad or the server; each click handler
     * refuses to start while either one is set.
     */
    private boolean isSolutionRequestInProgress = false;
    private boolean isDersnotuRequestInProgress = false;

    /**
     * Set by the reward listener while the ad is showing and read on dismissal, so the reward
     * action runs only if the user earned it.
     */
    private boolean adRewardEarned = false;

    /**
     * Action to run once the rewarded ad is dismissed with a reward; cleared after every
     * dismissal.
     */
    private Runnable onRewardAction = null;

    /**
     * One background thread that writes the question bitmap to a JPEG for goedit; onDestroy shuts
     * it down.
     */
    private final ExecutorService executorService = Executors.newSingleThreadExecutor();

    private RewardedInterstitialAd mRewardedAd;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityExamBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Loading starts before any click, so an ad is more likely to be ready when the user asks
        // for a solution.
        loadRewardedAd();

        // Restores the timer, the question index and the running flag after a recreation such as a
        // screen turn.
        if (savedInstanceState != null) {
            is_running = savedInstanceState.getBoolean("running");
            sec = savedInstanceState.getInt("seconds");
            soruid = savedInstanceState.getInt("soruid");
            restored = true;
        }

        // The timer loop starts and is_running is then set to true unconditionally, so a restored
        // false value does not stop the clock.
        running_Timer();
        is_running = true;

        // A grade level of zero or less sends the user back to splash. The preference must parse
        // as an integer, or parseInt throws a NumberFormatException here.
        if (Integer.parseInt(PreferencesManager.getPrefData(getApplicationContext(),"sinif"))<=0) {
            Intent i = new Intent(this,splash.class);
            SpannableStringBuilder ssb = new SpannableStringBuilder("Sınıf Seviyesi Seçmelisiniz.");
            // The span scales the whole message by the dp1 dimension's pixel value used as a size
            // proportion.
            ssb.setSpan(new RelativeSizeSpan(getResources().getDimension(R.dimen.dp1)),0,"Sınıf Seviyesi Seçmelisiniz.".length(),0);
            Toast.makeText(this, ssb, Toast.LENGTH_SHORT).show();
            startActivity(i);
            finish();
            // Return here skips the remaining setup, although the timer and the rewarded ad load
            // have already started above.
            return;
        }

        solveButton = binding.solveButton;
        dersnotu = binding.dersnotu;

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);

        solveButton.setOnClickListener(v -> handleSolutionButtonClick());
        dersnotu.setOnClickListener(v -> handleDersnotuButtonClick());

        // A recreation (a turn of the screen) goes on with the answers given so far.
        if (!restored) tmpques.executeQuery("DELETE FROM tmpques");
        // Clears the saved answers on a fresh start and begins loading the questions.
        inits();

        // A second one-second loop that reposts itself and increments saniye until onDestroy
        // removes its callbacks.
        saniye = 0;
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                saniye++;
                handler.postDelayed(this, 1000);
            }
        }, 1000);

        // The banner is created only while the noads preference is "0"; for any other value the
        // banner area and its label are hidden.
        if (PreferencesManager.getPrefData(getApplicationContext(), "noads").equals("0")) {
            mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.LARGE_BANNER);
            mAdView.setAdUnitId(getString(R.string.banner));

            // The AdView is added to the container only if the layout has one, and the ad request
            // is sent only after it is attached.
            if (binding.adView != null) {
                binding.adView.addView(mAdView);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            }
        } else {
            binding.reklamtext.setVisibility(View.GONE);
            binding.adView.setVisibility(View.GONE);
        }

        // Back presses always show a confirmation dialog. The positive exam_no button only closes
        // the dialog, and the negative exam_ok button ends the activity.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                ContextThemeWrapper ctw = new ContextThemeWrapper(exam.this, R.style.AlertDialogCustom);
                AlertDialog alertDialog = new AlertDialog.Builder(ctw)
                        .setTitle(getString(R.string.exam_alert))
                        .setPositiveButton(getText(R.string.exam_no), null)
                        .setNegativeButton(getText(R.string.exam_ok), (dialog, which) -> finish())
                        .show();
            }
        });
    }

    /**
     * Keeps at most one rewarded ad loaded and skips loading once the activity is going away.
     * After every show, dismissal or show failure it clears the ad and loads the next one. A load
     * failure only logs, and the next showRewardedAd call retries.
     */
    private void loadRewardedAd() {
        if (isFinishing() || isDestroyed()) return;
        if (mRewardedAd != null) return;
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedInterstitialAd.load(this, getString(R.string.odullu), adRequest,
                new RewardedInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedInterstitialAd ad) {
                        mRewardedAd = ad;
                        Log.d("RewardedInterstitialAd", "Ödüllü geçiş reklamı başarıyla yüklendi.");

                        mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.d("RewardedInterstitialAd", "Reklam gösterildi.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                Log.e("RewardedInterstitialAd", "Reklam gösterilemedi: " + adError.getMessage());
                                Toast.makeText(exam.this, "Reklam gösterilemedi.", Toast.LENGTH_SHORT).show();
                                // The reward action never runs when the ad fails to show, so both
                                // request flags and both buttons are reset here.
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
                                // With a reward earned, the stored action starts the fetch, and
                                // the fetch's own completion callback clears the flag. Without a
                                // reward, the flags and buttons are reset at once.
                                if (adRewardEarned && onRewardAction != null) {
                                    onRewardAction.run();
                                } else {
                                    isSolutionRequestInProgress = false;
                                    isDersnotuRequestInProgress = false;
                                    solveButton.setEnabled(true);
                                    dersnotu.setEnabled(true);
                                }
                                // Per-show state is reset so the next show starts with no reward
                                // and no pending action.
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
                        mRewardedAd = null;
                    }
                });
    }

    /**
     * Stores the action and shows the ad, then waits: the reward listener only sets
     * adRewardEarned, and the dismiss callback decides whether the action runs. With no ad loaded
     * it shows a toast and starts a load.
     */
    private void showRewardedAd(Runnable rewardAction) {
        if (mRewardedAd != null) {
            adRewardEarned = false;
            onRewardAction = rewardAction;
            mRewardedAd.show(this, rewardItem -> {
                adRewardEarned = true;
            });
        } else {
            Toast.makeText(this, "Reklam henüz hazır değil, lütfen tekrar deneyin.", Toast.LENGTH_SHORT).show();
            loadRewardedAd();
        }
    }

    /**
     * Runs only when no other request is pending and the current index points into a loaded list,
     * then asks for confirmation before showing the ad.
     */
    private void handleSolutionButtonClick() {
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
                        // The question id is read when the reward action runs, after the ad is
                        // dismissed, using soruid at that moment.
                        fetchSolutionFromAPI(questionlist.get(soruid).getId(), () -> {
                            isSolutionRequestInProgress = false;
                            solveButton.setEnabled(true);
                        });
                    });
                    // showRewardedAd leaves mRewardedAd non-null while the ad is showing, so null
                    // here means no ad was ready and the flag and button are restored at once.
                    if (mRewardedAd == null) {
                        isSolutionRequestInProgress = false;
                        solveButton.setEnabled(true);
                    }
                }
        );
    }

    /**
     * Same flow as the solution button, but for the lesson-note request and its own flag and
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
                        fetchDersnotuFromAPI(questionlist.get(soruid).getId(), () -> {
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
     * The dialog can't be cancelled, so only its two buttons close it. Confirm runs onConfirm
     * before dismissing, and cancel dismisses without running anything.
     */
    private void showFeatureConfirmationDialog(String title, String message, Runnable onConfirm) {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_reward_confirmation);

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        dialog.setCancelable(false);

        TextView dialogTitle = dialog.findViewById(R.id.dialog_title);
        TextView dialogMessage = dialog.findViewById(R.id.dialog_message);
        dialogTitle.setText(title);
        dialogMessage.setText(message);

        Button confirmButton = dialog.findViewById(R.id.btn_dialog_confirm);
        Button cancelButton = dialog.findViewById(R.id.btn_dialog_cancel);

        confirmButton.setOnClickListener(v -> {
            if (onConfirm != null) {
                onConfirm.run();
            }
            dialog.dismiss();
        });

        cancelButton.setOnClickListener(v -> {
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * Posts the question id and grade to the solution endpoint and shows the progress dialog until
     * a reply or error arrives. onFinished runs on every path, success, error reply, parse error
     * or network error, so the caller's flag is always cleared.
     */
    private void fetchSolutionFromAPI(String soruId, Runnable onFinished) {
        progressDialog.setMessage("Çözüm Hazırlanıyor...");
        progressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                URLGenerate.route("https://soru-api.example/tumdersler/api/solve_question.php"),
                response -> {
                    progressDialog.dismiss();
                    try {
                        JSONObject jsonResponse = new JSONObject(response);
                        // getBoolean throws if "success" is missing or not a boolean, and the
                        // JSONException branch below handles that case.
                        if (jsonResponse.getBoolean("success")) {
                            if (jsonResponse.has("solution")) {
                                showSolutionDialog(
                                        jsonResponse.getString("solution"),
                                        jsonResponse.optString("status", "Çözüm"),
                                        "Çözüm"
                                );
                            } else {
                                Toast.makeText(this, "Çözüm verisi alınamadı.", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // optString returns an empty string when "error" is absent, so the
                            // toast then reads "Hata: " with nothing after it.
                            String errorMessage = jsonResponse.optString("error");
                            Toast.makeText(this, "Hata: " + errorMessage, Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        Toast.makeText(this, "Sunucu yanıtı işlenirken bir hata oluştu.", Toast.LENGTH_SHORT).show();
                    } finally {
                        onFinished.run();
                    }
                },
                error -> {
                    progressDialog.dismiss();
                    Toast.makeText(this, "Çözüm alınamadı. İnternet bağlantınızı kontrol edin.", Toast.LENGTH_LONG).show();
                    onFinished.run();
                }) {
            @Override
            protected Map<String, String> getParams() {
                // getParams runs when Volley builds the body, so the grade is read from
                // preferences at send time.
                int sinifNumarasi = Integer.parseInt(
                        PreferencesManager.getPrefData(getApplicationContext(), "sinif"));
                Map<String, String> params = new HashMap<>();
                params.put("soru_id", soruId);
                params.put("sinif", String.valueOf(sinifNumarasi));
                return params;
            }
        };
        // A 90000 ms timeout with one retry and backoff 1.0: Volley adds timeout times multiplier
        // on retry, so the second attempt may wait 180000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(90000, 1, 1.0f));
        App.getInstance().getRequestQueue().add(stringRequest);
    }

    /**
     * Same request pattern as fetchSolutionFromAPI against the lesson-note endpoint. onFinished is
     * null-checked before it runs.
     */
    private void fetchDersnotuFromAPI(String soruId, Runnable onFinished) {
        progressDialog.setMessage("Ders Notu Hazırlanıyor...");
        progressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                URLGenerate.route("https://soru-api.example/tumdersler/api/solve_question_konu.php"),
                response -> {
                    progressDialog.dismiss();
                    try {
                        JSONObject jsonResponse = new JSONObject(response);
                        // There is no has("solution") check here: a missing solution makes
                        // getString throw, which ends in the parse-error toast.
                        if (jsonResponse.getBoolean("success")) {
                            showSolutionDialog(
                                    jsonResponse.getString("solution"),
                                    jsonResponse.optString("status", "Ders Notu"),
                                    "Ders Notu"
                            );
                        } else {
                            String errorMessage = jsonResponse.optString("error", "Bilinmeyen bir hata oluştu.");
                            Toast.makeText(this, "Hata: " + errorMessage, Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        Toast.makeText(this, "Sunucu yanıtı işlenirken bir hata oluştu.", Toast.LENGTH_SHORT).show();
                    } finally {
                        if (onFinished != null) onFinished.run();
                    }
                },
                error -> {
                    progressDialog.dismiss();
                    Toast.makeText(this, "Ders notu alınamadı. İnternet bağlantınızı kontrol edin.", Toast.LENGTH_LONG).show();
                    if (onFinished != null) onFinished.run();
                }) {

            @Override
            protected Map<String, String> getParams() {
                int sinifNumarasi = Integer.parseInt(
                        PreferencesManager.getPrefData(getApplicationContext(), "sinif"));
                Map<String, String> params = new HashMap<>();
                params.put("soru_id", soruId);
                params.put("sinif", String.valueOf(sinifNumarasi));
                return params;
            }
        };
        // A 120000 ms first attempt; with one retry and backoff 1.0 the retry may wait 240000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 1, 1.0f));
        App.getInstance().getRequestQueue().add(stringRequest);
    }

    /**
     * Builds a bottom sheet that renders the returned text inside an HTML template. The title is
     * hidden for lesson notes, and its prefix icon depends on the status string. The copy button
     * puts the raw text, not the HTML, on the clipboard.
     */
    private void showSolutionDialog(String solution, String status, String actionType) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        DialogSolutionBottomsheetBinding b = DialogSolutionBottomsheetBinding.inflate(LayoutInflater.from(this));

        LinearLayout rootView = b.getRoot();
        TextView solutionTitleTextView = b.solutionTitle;
        WebView webViewSolution = b.webviewSolution;
        Button copyButton = b.copyButton;
        Button closeButton = b.closeButton;

        if ("Ders Notu".equals(actionType)) {
            solutionTitleTextView.setVisibility(View.GONE);
            copyButton.setText("Notu Kopyala");
        } else {
            solutionTitleTextView.setVisibility(View.VISIBLE);
            copyButton.setText("Çözümü Kopyala");
        }

        // For example, "Öğretmen Onaylı" gets the medal, "Doğrulanmış Not" gets the check mark,
        // and the defaults "Çözüm" or "Ders Notu" get the hourglass.
        if ("Öğretmen Onaylı".equals(status)) {
            solutionTitleTextView.setText("🏅 " + status);
        } else if ("Doğrulanmış Çözüm".equals(status) || "Doğrulanmış Not".equals(status)) {
            solutionTitleTextView.setText("✅ " + status);
        } else {
            solutionTitleTextView.setText("⌛ " + status);
        }

        try {
            InputStream is = getAssets().open("solution_template.html");
            // available() is taken as the full asset length, and one read fills the buffer; new
            // String uses the platform default charset, which is UTF-8 on Android.
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();

            String htmlTemplate = new String(buffer);
            // The server text is placed into the template as is, in place of every
            // %%SOLUTION_CONTENT%% marker.
            String htmlData = htmlTemplate.replace("%%SOLUTION_CONTENT%%", solution);

            WebSettings webSettings = webViewSolution.getSettings();
            webSettings.setJavaScriptEnabled(true);

            webViewSolution.setBackgroundColor(Color.TRANSPARENT);
            // The asset base URL lets relative script and style references in the template load
            // from the app's assets.
            webViewSolution.loadDataWithBaseURL("file:///android_asset/", htmlData, "text/html", "UTF-8", null);
        } catch (IOException e) {
            Log.e("WebView", "Asset dosyası okunurken hata oluştu", e);
            // If the template can't be read, plain text is shown instead of a blank view.
            webViewSolution.loadData("İçerik görüntülenirken bir hata oluştu.", "text/plain", "UTF-8");
        }

        copyButton.setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // The ClipData label is the action type, and the content is the unformatted solution
            // or note string.
            ClipData clip = ClipData.newPlainText(actionType, solution);
            if (clipboard != null) {
                clipboard.setPrimaryClip(clip);
                Toast.makeText(this, actionType + " panoya kopyalandı!", Toast.LENGTH_SHORT).show();
            }
            bottomSheetDialog.dismiss();
        });

        closeButton.setOnClickListener(v -> bottomSheetDialog.dismiss());
        bottomSheetDialog.setContentView(rootView);
        bottomSheetDialog.show();
    }

    /**
     * Only the timer, the index and the running flag are saved. The question list is fetched again
     * after recreation, and sorucek then shows the restored index.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putInt("seconds", sec);
        savedInstanceState.putInt("soruid", soruid);
        savedInstanceState.putBoolean("running", is_running);
    }

    /**
     * Shows sec as minutes and seconds once a second, starting immediately; the loop keeps
     * reposting until onDestroy removes its callbacks.
     */
    private void running_Timer() {
        final TextView t_View = binding.timeView;
        handle = new Handler();
        handle.post(new Runnable() {
            @Override
            public void run() {
                // Hours are dropped: 3725 seconds gives 3725 % 3600 = 125, shown as 02:05.
                String timer = String.format(Locale.getDefault(),"%02d:%02d", sec % 3600 / 60, sec % 60);
                t_View.setText(timer);
                // The label updates even when stopped; only the count depends on is_running.
                if (is_running) sec++;
                handle.postDelayed(this, 1000);
            }
        });
    }


    /**
     * Cancels cdt if one is set and ignores any exception.
     */
    void stoptimer() {
        try { if (cdt!=null) cdt.cancel(); } catch (Exception e) {
        }
    }

    /**
     * Plays an asset named stxt plus ".mp3" only when the sound preference is on, for example
     * "s_true" plays s_true.mp3. Each call makes a new player in mp, and all errors are ignored.
     */
    void setSound(String stxt) {
        if (PreferencesManager.getBoolPrefData(getApplicationContext(), "sound", false)) {
            try {
                afd = getAssets().openFd(stxt + ".mp3");
                mp = new MediaPlayer();
                mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                // The player gets the descriptor, offset and length before the asset descriptor is
                // closed.
                afd.close();
                mp.prepare();
                mp.start();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Stops and releases the last player, again only when the sound preference is on, and ignores
     * any exception.
     */
    void stopsound() {
        if (PreferencesManager.getBoolPrefData(getApplicationContext(), "sound", false)) {
            try {
                if (mp != null) {
                    mp.stop();
                    mp.release();
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Recounts both totals from every stored answer, so overwriting an answer never double counts.
     * For example, entries +, -, + give ds 2 and ys 1, and values other than "+" or "-" are
     * ignored.
     */
    void refresh() {
        ds = 0; ys = 0;
        for (Map.Entry<String, ?> entry : PreferencesManager.getAllAnsData(getApplicationContext()).entrySet()) {
            if (entry.getValue().toString().equals("+")) ds++;
            if (entry.getValue().toString().equals("-")) ys++;
        }
        binding.examFalseTxt.setText(String.valueOf(ys));
        binding.examTrueTxt.setText(String.valueOf(ds));
    }

    /**
     * Disabled while questions load and re-enabled by sorucek, so no button acts on an empty list.
     */
    void setControlsEnabled(boolean val) {
        binding.opt1.setEnabled(val);
        binding.opt2.setEnabled(val);
        binding.opt3.setEnabled(val);
        binding.opt4.setEnabled(val);
        binding.opt5.setEnabled(val);
        binding.examNext.setEnabled(val);
        binding.examBack.setEnabled(val);
        binding.examWrong.setEnabled(val);
        binding.favimg.setEnabled(val);
        binding.exitexam.setEnabled(val);
    }


    /**
     * Needs an "id" extra naming the category; without one it goes to categories. On a fresh start
     * the stored answers are cleared, together with the tmpques delete in onCreate. Buttons are
     * disabled before the request, and listeners are attached before any question appears.
     */
    void inits() {
        if (!restored) PreferencesManager.delAllAnsData(getApplicationContext());
        binding.examQuesTxt.setTypeface(TypefaceManager.BookItalic(getApplicationContext()));
        binding.examFalseTxt.setTypeface(TypefaceManager.Book(getApplicationContext()));
        binding.examTrueTxt.setTypeface(TypefaceManager.Book(getApplicationContext()));
        Intent intent = getIntent();
        if (intent.hasExtra("id")) {
            id = intent.getStringExtra("id");
            optnum = intent.getStringExtra("optnum");
            setControlsEnabled(false);
            binding.examQuesTxt.setText("Yükleniyor...");
            getquestions();
            setclickevents();
            // All five option buttons share one grading listener, which works out which option was
            // tapped from the button's text.
            optclick(binding.opt1);
            optclick(binding.opt2);
            optclick(binding.opt3);
            optclick(binding.opt4);
            optclick(binding.opt5);
        } else {
            IntentManager.goActivity(exam.this, categories.class);
        }
    }

    /**
     * Sends the totals to examresult after the interstitial flow completes. Blank is the list size
     * minus answered questions: 20 questions with 12 right and 5 wrong send bos 3.
     */
    void bitir() {
        final Intent intent = new Intent(this, examresult.class);
        intent.putExtra("gizle", "hayir");
        intent.putExtra("ds", String.valueOf(ds));
        intent.putExtra("ys", String.valueOf(ys));
        intent.putExtra("bos", String.valueOf(questionlist.size() - ds - ys));
        intent.putExtra("tid", id);
        intent.putExtra("point", point);
        intent.putExtra("saniye", String.valueOf(sec));

        Runnable runAfterAd = () -> {
            // The ad may finish after the user has left, so the result screen opens only while
            // this activity is still alive.
            if (!isFinishing() && !isDestroyed()) {
                startActivity(intent);
                finish();
            }
        };

        AdManager.getInstance().showAd(exam.this, getString(R.string.gecis), runAfterAd);
    }

    /**
     * Shows questionlist.get(soruid), so soruid must already be within the list. It sets the "3 /
     * 20" style counter, loads the question image, resets the options and refreshes the favorite
     * icon.
     */
    void sorucek() {
        setControlsEnabled(true);
        binding.examQuesTxt.setText((soruid + 1) + " / " + questionlist.size());

        // With 20 questions the finish tag is set at soruid 19, since 19 + 1 >= 20; every earlier
        // index gets the forward tag.
        if (soruid + 1 >= questionlist.size()) binding.examNext.setTag(TAG_FINISH); else binding.examNext.setTag("İleri");

        questiontxt = questionlist.get(soruid).getQuestion();
        opt1txt = questionlist.get(soruid).getOpt1();
        opt2txt = questionlist.get(soruid).getOpt2();
        opt3txt = questionlist.get(soruid).getOpt3();
        opt4txt = questionlist.get(soruid).getOpt4();
        opt5txt = questionlist.get(soruid).getOpt5();
        answertxt = questionlist.get(soruid).getAnswer();
        quesid = questionlist.get(soruid).getId();
        adstxt = questionlist.get(soruid).getAds();

        // The buttons always show bare letters, so grading compares the answer and option fields
        // with these letters, not with option text.
        binding.opt1.setText("A");
        binding.opt2.setText("B");
        binding.opt3.setText("C");
        binding.opt4.setText("D");
        binding.opt5.setText("E");

        // The question field is used as the image source for Glide, and the loading bar is hidden
        // on success, failure or clear.
        Glide.with(this)
                .asBitmap()
                .load(questiontxt)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        binding.imageLoadingBar.setVisibility(View.GONE);

                        binding.questionImage.setImageBitmap(resource);
                        binding.questionImage.setVisibility(View.VISIBLE);

                        // A mutable copy is kept so goedit has its own bitmap rather than the one
                        // Glide manages and may reuse.
                        bmp = resource.copy(resource.getConfig(), true);
                    }
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        // Only the loading bar is hidden; the image view keeps whatever was last
                        // set.
                        binding.imageLoadingBar.setVisibility(View.GONE);
                    }
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // With bmp null, goedit refuses to open the editor for this question.
                        bmp = null;
                        binding.imageLoadingBar.setVisibility(View.GONE);
                        binding.questionImage.setImageResource(R.drawable.cancel);
                        binding.questionImage.setVisibility(View.VISIBLE);
                    }
                });

        optclear();
        List<favqueslog> fav = favqueslog.find(favqueslog.class, "soruid = ?", quesid);
        // The icon shows what the next tap does: a remove icon when a favorite row exists for this
        // question, an add icon otherwise.
        if (fav.size() > 0)
            binding.favimg.setImageDrawable(getResources().getDrawable(R.drawable.exam_fav_remove));
        else
            binding.favimg.setImageDrawable(getResources().getDrawable(R.drawable.exam_fav_add));

        // Stops any sound still playing from the previous question.
        stopsound();
    }


    /**
     * Re-enables the option buttons and resets their backgrounds after the previous question's
     * grading. An option whose text equals the marker value is hidden: the first becomes INVISIBLE
     * and keeps its space, while the others become GONE and collapse.
     */
    void optclear() {
        binding.opt1.setEnabled(true);
        binding.opt2.setEnabled(true);
        binding.opt3.setEnabled(true);
        binding.opt4.setEnabled(true);
        binding.opt5.setEnabled(true);
        binding.opt1.setBackground(getDrawable(R.drawable.oval_exam_opt));
        binding.opt2.setBackground(getDrawable(R.drawable.oval_exam_opt));
        binding.opt3.setBackground(getDrawable(R.drawable.oval_exam_opt));
        binding.opt4.setBackground(getDrawable(R.drawable.oval_exam_opt));
        binding.opt5.setBackground(getDrawable(R.drawable.oval_exam_opt));
        if (opt1txt.equals("bdc6a9d55a26ee383a9b5e7bf8e42c83")) binding.opt1.setVisibility(View.INVISIBLE); else binding.opt1.setVisibility(View.VISIBLE);
        if (opt2txt.equals("bdc6a9d55a26ee383a9b5e7bf8e42c83")) binding.opt2.setVisibility(View.GONE); else binding.opt2.setVisibility(View.VISIBLE);
        if (opt3txt.equals("bdc6a9d55a26ee383a9b5e7bf8e42c83")) binding.opt3.setVisibility(View.GONE); else binding.opt3.setVisibility(View.VISIBLE);
        if (opt4txt.equals("bdc6a9d55a26ee383a9b5e7bf8e42c83")) binding.opt4.setVisibility(View.GONE); else binding.opt4.setVisibility(View.VISIBLE);
        if (opt5txt.equals("bdc6a9d55a26ee383a9b5e7bf8e42c83")) binding.opt5.setVisibility(View.GONE); else binding.opt5.setVisibility(View.VISIBLE);
    }


    /**
     * Fetches the category's questions into a new list and then shows the question at soruid and
     * the totals. Every field except answer is required: a missing one throws, and the whole load
     * falls back to categories with a toast.
     */
    void getquestions() {
        questionlist = new ArrayList<catquestions>();
        RequestQueue queue = App.getInstance().getRequestQueue();
        final StringRequest stringRequest = new StringRequest(Request.Method.GET, URLGenerate.setDefaultURLwithID("catquestions",PreferencesManager.getPrefData(getApplicationContext(), "apicode"), id),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A reply arriving after the user has left is dropped, so no UI is touched
                        // on a finished activity.
                        if (isFinishing() || isDestroyed()) return;
                        try {
                            JSONArray jsonItems = new JSONObject(response).getJSONArray("catquestions");
                            for (int i = 0; i < jsonItems.length(); i++) {
                                JSONObject jsonObject = jsonItems.getJSONObject(i);
                                catquestions catqu = new catquestions();
                                // Encoding to UTF-8 and decoding back gives the same string, so
                                // each value is stored unchanged.
                                catqu.setId(new String(jsonObject.getString("id").getBytes("UTF-8"), "UTF-8"));
                                catqu.setQuestion(new String(jsonObject.getString("question").getBytes("UTF-8"), "UTF-8"));
                                // answer defaults to an empty string, which no lettered button
                                // matches, so any tap on such a question is graded wrong.
                                catqu.setAnswer(new String(jsonObject.optString("answer", "").getBytes("UTF-8"), "UTF-8"));
                                catqu.setAds(new String(jsonObject.getString("ads").getBytes("UTF-8"), "UTF-8"));
                                catqu.setOpt1(new String(jsonObject.getString("opt1").getBytes("UTF-8"), "UTF-8"));
                                catqu.setOpt2(new String(jsonObject.getString("opt2").getBytes("UTF-8"), "UTF-8"));
                                catqu.setOpt3(new String(jsonObject.getString("opt3").getBytes("UTF-8"), "UTF-8"));
                                catqu.setOpt4(new String(jsonObject.getString("opt4").getBytes("UTF-8"), "UTF-8"));
                                catqu.setOpt5(new String(jsonObject.getString("opt5").getBytes("UTF-8"), "UTF-8"));
                                questionlist.add(catqu);
                            }
                            // sorucek runs before refresh, so the first question shows before the
                            // counters are filled; after a recreation it shows the restored index.
                            sorucek();
                            refresh();
                        } catch (Exception e) {
                            Toast.makeText(exam.this, "Sorular yüklenemedi. Lütfen tekrar deneyin.", Toast.LENGTH_LONG).show();
                            IntentManager.goActivity(exam.this, categories.class);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (isFinishing() || isDestroyed()) return;
                Toast.makeText(exam.this, "İnternet bağlantınızı kontrol edip tekrar deneyin.", Toast.LENGTH_LONG).show();
                IntentManager.goActivity(exam.this, categories.class);
            }
        });
        queue.add(stringRequest);
    }

    /**
     * Grades a tap by comparing the button letter with the question's fields. It records the
     * choice in tmpques, saves "+" or "-" for the question id and recounts the totals. On a wrong
     * answer it also marks the correct button, and then it locks all five options until sorucek
     * shows another question.
     */
    void optclick(final TextView option) {
        option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The letter stays "-" when no option field equals the tapped label.
                String letter = "-";
                stoptimer();
                if (opt1txt.equals(removeval(option.getText().toString())))
                    letter = "A";
                else if (opt2txt.equals(removeval(option.getText().toString())))
                    letter = "B";
                else if (opt3txt.equals(removeval(option.getText().toString())))
                    letter = "C";
                else if (opt4txt.equals(removeval(option.getText().toString())))
                    letter = "D";
                else if (opt5txt.equals(removeval(option.getText().toString())))
                    letter = "E";
                // One tmpques row per question: an existing row is updated, so answering again
                // after going back replaces the earlier choice.
                List<tmpques> saved = tmpques.find(tmpques.class, "qid = ?", quesid);
                if (saved.size() > 0)
                    tmpques.executeQuery("UPDATE tmpques SET uans=?,ans=?,ansval=? WHERE qid=?", removeval(option.getText().toString()), answertxt, letter, quesid);
                else
                    tmpques.executeQuery("INSERT INTO tmpques (qid,ans,uans,ansval) VALUES (?,?,?,?);", quesid, answertxt, removeval(option.getText().toString()), letter);
                // For example, with answer "C", tapping the third button, labelled C, is graded
                // right and turns green.
                if (answertxt != null && answertxt.equals(removeval(option.getText().toString()))) {
                    option.setBackground(getDrawable(R.drawable.oval_opt_true));
                    setSound("s_true");
                    // The answer store is keyed by question id, so a later answer to the same
                    // question overwrites the earlier mark.
                    PreferencesManager.saveAnsData(getApplicationContext(), quesid, "+");
                    refresh();
                }
                else {
                    option.setBackground(getDrawable(R.drawable.oval_opt_false));
                    setSound("s_false");
                    PreferencesManager.saveAnsData(getApplicationContext(), quesid, "-");
                    refresh();
                    if (answertxt != null) {
                        // Every button whose letter equals the answer gets the correct background
                        // next to the wrong choice.
                        if (answertxt.equals(removeval(binding.opt1.getText().toString())))
                            binding.opt1.setBackground(getDrawable(R.drawable.oval_opt_true));
                        if (answertxt.equals(removeval(binding.opt2.getText().toString())))
                            binding.opt2.setBackground(getDrawable(R.drawable.oval_opt_true));
                        if (answertxt.equals(removeval(binding.opt3.getText().toString())))
                            binding.opt3.setBackground(getDrawable(R.drawable.oval_opt_true));
                        if (answertxt.equals(removeval(binding.opt4.getText().toString())))
                            binding.opt4.setBackground(getDrawable(R.drawable.oval_opt_true));
                        if (answertxt.equals(removeval(binding.opt5.getText().toString())))
                            binding.opt5.setBackground(getDrawable(R.drawable.oval_opt_true));
                    }
                }
                // Locking here stops a second tap from regrading; optclear re-enables the buttons
                // when the next question is shown.
                binding.opt1.setEnabled(false);
                binding.opt2.setEnabled(false);
                binding.opt3.setEnabled(false);
                binding.opt4.setEnabled(false);
                binding.opt5.setEnabled(false);
            }
        });
    }

    /**
     * Wires the report, back, exit and favorite buttons. All of them act on the current quesid and
     * soruid at tap time.
     */
    void setclickevents() {
        binding.examWrong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(exam.this);
                alertDialog.setTitle(getString(R.string.exam_alert_wq_title));
                final ArrayAdapter<String> itemlist = new ArrayAdapter<String>(exam.this, android.R.layout.select_dialog_singlechoice);
                itemlist.add(getString(R.string.exam_alert_wq_opt1));
                itemlist.add(getString(R.string.exam_alert_wq_opt2));
                itemlist.add(getString(R.string.exam_alert_wq_opt3));
                alertDialog.setNegativeButton(getString(R.string.exam_alert_wq_cancel),
                        (dialog, which) -> dialog.dismiss());
                // The chosen reason is URL-encoded and sent with the question id. Only a reply
                // whose msg parses to 1 shows a toast, and network errors are ignored.
                alertDialog.setAdapter(itemlist, (dialog, i) -> {
                    try {
                        String reason = itemlist.getItem(i);
                        RequestQueue queue = App.getInstance().getRequestQueue();
                        final StringRequest stringRequest = new StringRequest(Request.Method.GET,
                                URLGenerate.setWrongQuesURL(PreferencesManager.getPrefData(getApplicationContext(),"apicode"),quesid,Uri.encode(reason)),
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        try {
                                            JSONObject obj = new JSONObject(response);
                                            int msg = Integer.parseInt(obj.getString("msg"));
                                            if (msg == 1) {
                                                SpannableStringBuilder ssb = new SpannableStringBuilder(getString(R.string.exam_wq_ok));
                                                ssb.setSpan(new RelativeSizeSpan(getResources().getDimension(R.dimen.dp1)), 0, getString(R.string.exam_wq_ok).length(), 0);
                                                Toast.makeText(exam.this, ssb, Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                        catch (JSONException e) { e.printStackTrace(); }
                                    }
                                }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {}
                        });
                        queue.add(stringRequest);
                    } catch (SecurityException e) {  e.printStackTrace();  }
                });
                alertDialog.show();
            }
        });
        binding.examBack.setOnClickListener(v -> {
            // Going back stops at the first question, since index 0 can't go lower.
            if (soruid > 0) {
                soruid -= 1;
                sorucek();
            }
        });
        // Exit goes through the back dispatcher, so it shows the same confirmation dialog as the
        // back key.
        binding.exitexam.setOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());
        // Toggles a favqueslog row for the current question and switches the icon to match the new
        // state.
        binding.favimg.setOnClickListener(v -> {
            List<favqueslog> fav = favqueslog.find(favqueslog.class, "soruid = ?", quesid);
            if (fav.size() > 0) {
                favqueslog.executeQuery("DELETE FROM favqueslog WHERE soruid=?;", quesid);
                binding.favimg.setImageDrawable(getResources().getDrawable(R.drawable.exam_fav_add));
            } else {
                favqueslog.executeQuery("INSERT INTO favqueslog (soruid) VALUES (?);", quesid);
                binding.favimg.setImageDrawable(getResources().getDrawable(R.drawable.exam_fav_remove));
            }
        });
    }

    /**
     * On the last question it finishes the quiz; otherwise it advances, sometimes after an
     * interstitial. soruid changes only inside runAfterAd, after the ad flow hands control back.
     */
    public void gonext(View v) {
        String btnTag = (String) binding.examNext.getTag();
        if (TAG_FINISH.equals(btnTag)) {
            bitir();
        } else {
            Runnable runAfterAd = () -> {
                if (!isFinishing() && !isDestroyed()) {
                    soruid += 1;
                    sorucek();
                }
            };

            // Interstitial ad on every seventh step
            if ((soruid + 1) % 7 == 3) {
                // The ad is shown when moving on from the 3rd, 10th, 17th question and so on:
                // soruid 2 gives 3 % 7 == 3, and soruid 9 gives 10 % 7 == 3.
                AdManager.getInstance().showAd(exam.this, getString(R.string.gecis), runAfterAd);
            } else {
                runAfterAd.run();
            }
        }
    }

    /**
     * Removes every "A) " through "E) " sequence, wherever it appears, and turns null into an
     * empty string. For example, "B) 42" becomes "42" and a bare "B" stays "B".
     */
    public String removeval(String txt) {
        if (txt == null) return "";
        txt = txt.replace("A) ","");
        txt = txt.replace("B) ","");
        txt = txt.replace("C) ","");
        txt = txt.replace("D) ","");
        txt = txt.replace("E) ","");
        return txt;
    }


    /**
     * Needs a loaded question bitmap. The view is disabled to stop repeat taps, and the JPEG is
     * written off the main thread. Then, back on the UI thread, the interstitial flow runs and the
     * editor opens with the file path. The view is re-enabled on every path.
     */
    public void goedit(View v) {
        if (bmp == null) {
            Toast.makeText(this, "Görsel verisi yüklü değil", Toast.LENGTH_SHORT).show();
            return;
        }

        v.setEnabled(false);

        executorService.execute(() -> {
            try {
                // A fixed cache file name, so each edit overwrites the previous image.
                File tempFile = new File(getCacheDir(), "duzenlenecek_soru.jpg");

                FileOutputStream out = new FileOutputStream(tempFile);
                bmp.compress(Bitmap.CompressFormat.JPEG, 95, out);
                out.close();

                // Ads and activity starts must run on the main thread, so control returns there
                // after the file write.
                runOnUiThread(() -> {
                    Runnable runAfterAd = () -> {
                        if (!isFinishing() && !isDestroyed()) {
                            Intent intent = new Intent(this, soruduzenle.class);
                            intent.putExtra("image_path", tempFile.getAbsolutePath());
                            startActivity(intent);
                        }
                        // Re-enabled even when the activity is finishing, so the button is never
                        // left disabled.
                        v.setEnabled(true);
                    };

                    AdManager.getInstance().showAd(exam.this, getString(R.string.gecis), runAfterAd);
                });

            } catch (Exception e) {
                e.printStackTrace();
                // On a write failure the button is restored and a toast is shown on the main
                // thread.
                runOnUiThread(() -> {
                    v.setEnabled(true);
                    Toast.makeText(this, "Görsel düzenlemeye hazırlanamadı.", Toast.LENGTH_SHORT).show();
                });
            }
        });
    }

    /**
     * Releases everything that could outlive the screen: the banner, the background writer, both
     * one-second loops and the sound player.
     */
    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        if (executorService != null && !executorService.isShutdown()) {
            // shutdownNow interrupts a JPEG write that is still running and drops any task that
            // has not started.
            executorService.shutdownNow();
        }
        try {
            if (cdt != null) cdt.cancel();
            if (handler != null) handler.removeCallbacksAndMessages(null); // Handler'dan tüm mesajları ve callback'leri kaldır
            if (handle != null) handle.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Releases the player only when the sound preference is on, as stopsound does.
        stopsound();
        super.onDestroy();
        // The binding is cleared after super.onDestroy, so no callback may touch views after this
        // point.
        binding = null;
    }
}
