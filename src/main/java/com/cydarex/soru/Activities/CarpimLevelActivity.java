/*
 * Runs a timed multiplication and division quiz in which the player must get a fixed number of
 * answers right before a countdown ends. The flow runs from startLevel to yeniSoruUret and the
 * countdown timer, then through onClick to checkAnswer, and ends in showResultScreen. The time
 * left is kept in shared fields (whole seconds, leftover milliseconds and an end instant), so the
 * timer can be stopped and restarted without losing time. A wrong answer or an expired timer
 * offers a rewarded ad, and its dismissal callback either resumes play or shows the failure
 * result. Passing a level raises the level number, saves it locally and sends it to a backend.
 */
package com.cydarex.soru.Activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.cydarex.soru.R;
import com.cydarex.soru.Utils.AdManager;
import com.cydarex.soru.Utils.App;
import com.cydarex.soru.Utils.PreferencesManager;
import com.cydarex.soru.Utils.URLGenerate;
import com.cydarex.soru.databinding.ActivityCarpimLevelBinding;
import com.cydarex.soru.databinding.DialogRewardConfirmationBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * One instance plays one level at a time and reuses its views and fields when the next level or a
 * retry starts.
 */
public class CarpimLevelActivity extends AppCompatActivity implements View.OnClickListener {

    private ActivityCarpimLevelBinding binding;
    private AdView mAdView;
    private RewardedInterstitialAd mRewardedAd;
    private Drawable defaultButtonBackground;
    /**
     * Holds the four answer buttons filled in by initViews; setupCevapButonlari writes exactly
     * four options into them.
     */
    private final Button[] cevapButonlari = new Button[4];
    private CountDownTimer levelSayaci;
    /**
     * Set on the first tap on an answer and cleared only once the next question is ready or the
     * level ends, so a second tap during the 500 ms feedback pause is ignored.
     */
    private boolean isProcessingClick = false;
    /**
     * Set when the timer runs out, an answer is wrong or the goal is reached; it blocks answer
     * taps and keeps a late onFinish from opening a second dialog.
     */
    private boolean isLevelOver = false;
    private int currentLevel = 1;
    private int timeForLevel = 60;
    // The milliseconds left beyond the whole seconds in timeForLevel, so a restarted timer goes
    // on from the exact time left.
    private long timeForLevelKesir = 0;
    // When the running timer reaches zero, on the elapsedRealtime clock, so an answer can take the
    // exact time left.
    private long levelBitis;
    /**
     * dogruCevap is the value a tapped button must equal; dogruSayisi counts correct answers in
     * the current level and is reset by startLevel.
     */
    private int dogruCevap, dogruSayisi = 0;
    private static final int HEDEF_DOGRU = 10;
    /**
     * Holds the last question's text so that yeniSoruUret can redraw instead of showing the same
     * question twice in a row.
     */
    private String sonSorulanSoru = "";
    private final Random random = new Random();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * rewardGranted is set by the ad's reward callback, and rewardType records which reward the
     * dismissal handler should apply.
     */
    private boolean rewardGranted = false;
    private String rewardType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCarpimLevelBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        AdManager.getInstance().loadAd(this, getString(R.string.gecis1));
        loadRewardedVideoAd();
        // The saved level must be read before startLevel, because the time limit and the number
        // ranges depend on it.
        currentLevel = PreferencesManager.getCarpimLevel(this);

        initViews();
        startLevel();

        // The banner is added only when the stored "noads" value is "0"; any other value hides the
        // banner area and its label.
        if (PreferencesManager.getPrefData(getApplicationContext(), "noads").equals("0")) {
            mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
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
    }

    /**
     * Loads one rewarded interstitial into mRewardedAd and, on dismissal, loads the next one.
     * While no ad is loaded, the field is null.
     */
    private void loadRewardedVideoAd() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedInterstitialAd.load(this, getString(R.string.odullu), adRequest,
                new RewardedInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedInterstitialAd rewardedInterstitialAd) {
                        mRewardedAd = rewardedInterstitialAd;
                        Log.d("RewardedInterstitialAd", "Ödüllü geçiş reklamı yüklendi.");
                        // After the ad is dismissed, the reward flag and type choose between
                        // resuming play and showing the failure screen.
                        mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                mRewardedAd = null;
                                showResultScreen(false);
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {}

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // If the user closes the ad before earning the reward,
                                // rewardGranted is still false, so the level ends as failed.
                                if (rewardGranted) {
                                    if ("continue".equals(rewardType)) {
                                        grantContinueReward();
                                    } else if ("add_time".equals(rewardType)) {
                                        grantAddTimeReward();
                                    }
                                } else {
                                    showResultScreen(false);
                                }
                                mRewardedAd = null;
                                // Reloading at once means a later wrong answer or timeout in the
                                // same session can offer another ad.
                                loadRewardedVideoAd();
                            }
                        });
                    }
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.e("RewardedInterstitialAd", "Reklam yüklenemedi: " + loadAdError.getMessage());
                        mRewardedAd = null;
                    }
                });
    }

    /**
     * Resumes after a wrong answer with a new question. The time left is kept but raised to at
     * least 10 seconds, so 4 s left becomes 10 s while 25 s stays 25 s.
     */
    private void grantContinueReward() {
        rewardGranted = true;
        isLevelOver = false;
        isProcessingClick = false;
        yeniSoruUret();
        // The leftover milliseconds in timeForLevelKesir are not reset here, so the restart adds
        // them on top.
        if (timeForLevel < 10) timeForLevel = 10;
        startLevelTimer();
    }

    /**
     * Adds 10 seconds to whatever the stopped timer left and continues with a fresh question.
     */
    private void grantAddTimeReward() {
        rewardGranted = true;
        isLevelOver = false;
        isProcessingClick = false;
        timeForLevel += 10;
        yeniSoruUret();
        startLevelTimer();
    }

    /**
     * If no ad is loaded yet, the level ends as failed right away, so the player is never left
     * without a way forward.
     */
    private void showRewardedAd(String type) {
        if (mRewardedAd != null) {
            rewardGranted = false;
            rewardType = type;
            // The lambda runs only when the reward is earned. The decision waits for
            // onAdDismissedFullScreenContent, so play resumes only after the ad has closed.
            mRewardedAd.show(this, rewardItem -> rewardGranted = true);
        } else {
            Toast.makeText(this, "Şu an reklam mevcut değil.", Toast.LENGTH_SHORT).show();
            showResultScreen(false);
        }
    }

    /**
     * Shows a modal dialog that can't be cancelled, so only its two buttons close it. Either
     * callback may be null, and the dialog is dismissed after the callback runs.
     */
    public void showCustomConfirmationDialog(int iconResource, String title, String message, Runnable onConfirm, Runnable onCancel) {
        Dialog dialog = new Dialog(this);
        DialogRewardConfirmationBinding dialogBinding = DialogRewardConfirmationBinding.inflate(LayoutInflater.from(this));
        dialog.setContentView(dialogBinding.getRoot());

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(false);

        dialogBinding.dialogIcon.setImageResource(iconResource);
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

    /**
     * The untouched background of the first button is captured before any answer colouring, so
     * resetButtonColors can restore it later.
     */
    private void initViews() {
        cevapButonlari[0] = binding.btnOyunCevap1;
        cevapButonlari[1] = binding.btnOyunCevap2;
        cevapButonlari[2] = binding.btnOyunCevap3;
        cevapButonlari[3] = binding.btnOyunCevap4;
        for (Button b : cevapButonlari) {
            b.setOnClickListener(this);
        }
        binding.btnSonrakiLevel.setOnClickListener(this);
        binding.btnBitir.setOnClickListener(this);
        defaultButtonBackground = cevapButonlari[0].getBackground();
    }

    /**
     * Resets the per-level state and starts the current level. It serves the first start, "next
     * level" and "try again", since only showResultScreen changes currentLevel.
     */
    private void startLevel() {
        isProcessingClick = false;
        isLevelOver = false;
        dogruSayisi = 0;
        sonSorulanSoru = "";
        // Time limit in seconds: one second less per level, with a floor of 15. Level 1 gets 60,
        // level 21 gets 40, and any level from 46 up gets 15.
        timeForLevel = 60 - (currentLevel - 1);
        if (timeForLevel < 15) timeForLevel = 15;
        timeForLevelKesir = 0;

        binding.layoutSonuc.setVisibility(View.GONE);
        binding.layoutOyun.setVisibility(View.VISIBLE);

        updateUI();
        yeniSoruUret();
        startLevelTimer();

        // During play, back asks for confirmation before closing the activity.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                showCustomConfirmationDialog(R.drawable.uyari, "Leveli Bitir", getString(R.string.exam_alert),
                        () -> finish(), null);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The two result-screen buttons first show the interstitial ad and then run their action
        // through AdManager; every other click is an answer button.
        if (id == R.id.btn_sonraki_level || id == R.id.btn_bitir) {
            Runnable action;
            if (id == R.id.btn_sonraki_level) {
                action = this::startLevel;
            } else {
                action = () -> finish();
            }
            AdManager.getInstance().showAd(this, getString(R.string.gecis1), action);
            return;
        }

        // Answer taps are dropped while feedback is pending or the level has ended.
        if (isProcessingClick || isLevelOver) return;
        isProcessingClick = true;
        checkAnswer((Button) v);
    }

    private void updateUI() {
        binding.tvLevel.setText("Level: " + currentLevel);
        binding.tvHedef.setText("Hedef: " + dogruSayisi + "/" + HEDEF_DOGRU);
    }

    /**
     * Builds a question unlike the previous one, resets the buttons, shows the text and fills in
     * the options.
     */
    private void yeniSoruUret() {
        resetButtonColors();
        toggleButtons(true);
        String yeniSoru;
        // true: cevap 1-10 arası tek bir çarpan, yanlış şıklar da o aralıktan seçilir
        boolean cevapBirOnArasi;
        // Above level 10 both factors come from 2–9, which leaves out the trivial 1 and 10;
        // otherwise they come from 1–10.
        do {
            int sayi1, sayi2;
            if (currentLevel > 10) {
                sayi1 = random.nextInt(8) + 2;
                sayi2 = random.nextInt(8) + 2;
            } else {
                sayi1 = random.nextInt(10) + 1;
                sayi2 = random.nextInt(10) + 1;
            }
            // Picks one of six forms built from a single product. With 3 and 7: "3 x 7 = ?" (21),
            // "21 ÷ 3 = ?" (7), "3 x ? = 21" (7), "21 ÷ ? = 7" (3), "? x 7 = 21" (3), "? ÷ 3 = 7"
            // (21).
            int soruTipi = random.nextInt(6);
            cevapBirOnArasi = true;
            switch (soruTipi) {
                case 0:
                    dogruCevap = sayi1 * sayi2;
                    yeniSoru = sayi1 + " x " + sayi2 + " = ?";
                    cevapBirOnArasi = false;
                    break;
                case 1:
                    dogruCevap = sayi2;
                    yeniSoru = (sayi1 * sayi2) + " ÷ " + sayi1 + " = ?";
                    break;
                case 2:
                    dogruCevap = sayi2;
                    yeniSoru = sayi1 + " x ? = " + (sayi1 * sayi2);
                    break;
                case 3:
                    dogruCevap = sayi1;
                    yeniSoru = (sayi1 * sayi2) + " ÷ ? = " + sayi2;
                    break;
                case 4:
                    dogruCevap = sayi1;
                    yeniSoru = "? x " + sayi2 + " = " + (sayi1 * sayi2);
                    break;
                default:
                    dogruCevap = sayi1 * sayi2;
                    yeniSoru = "? ÷ " + sayi1 + " = " + sayi2;
                    cevapBirOnArasi = false;
                    break;
            }
        } while (yeniSoru.equals(sonSorulanSoru));
        setupCevapButonlari(dogruCevap, cevapBirOnArasi);
        binding.tvOyunSoru.setText(yeniSoru);
        sonSorulanSoru = yeniSoru;
    }

    /**
     * Puts the correct answer and three distinct wrong answers on the buttons in random order.
     */
    private void setupCevapButonlari(int dogruCevap, boolean cevapBirOnArasi) {
        List<Integer> optList = new ArrayList<>();

        optList.add(dogruCevap);

        // This loop always ends. For the 1–10 case the pool has ten values, and otherwise the
        // range holds at least 11 values, since the answer is at least 1.
        while (optList.size() < 4) {
            int fakeOpt;
            if (cevapBirOnArasi) {
                fakeOpt = (random.nextInt(10) + 1);
            } else {
                // Wrong answers lie within 10 of the product but never below 1. For a product of 4
                // the range is 1–14, and for 56 it is 46–66.
                int min = Math.max(1, dogruCevap - 10);
                int max = dogruCevap + 10;
                fakeOpt = random.nextInt(max - min + 1) + min;
            }
            if (!optList.contains(fakeOpt)) {
                optList.add(fakeOpt);
            }
        }
        Collections.shuffle(optList);
        for (int i = 0; i < cevapButonlari.length; i++) {
            cevapButonlari[i].setText(String.valueOf(optList.get(i)));
        }
    }

    /**
     * Restarts the countdown from the time stored in timeForLevel and timeForLevelKesir, and
     * records levelBitis so checkAnswer can read the exact time left.
     */
    private void startLevelTimer() {
        // Cancelling first ensures only one timer ever writes the time fields or fires onFinish.
        if (levelSayaci != null) levelSayaci.cancel();
        binding.tvToplamZaman.setText(String.valueOf(timeForLevel));
        // Ticks every 100 ms, so the seconds shown follow the clock closely.
        levelBitis = SystemClock.elapsedRealtime() + timeForLevel * 1000L + timeForLevelKesir;
        levelSayaci = new CountDownTimer(timeForLevel * 1000L + timeForLevelKesir, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Remaining seconds and milliseconds are written back, so restarting the timer
                // after a reward or a correct answer resumes from exactly what was left rather
                // than from the full level time.
                timeForLevel = (int) (millisUntilFinished / 1000);
                timeForLevelKesir = millisUntilFinished % 1000;
                binding.tvToplamZaman.setText(String.valueOf(timeForLevel));
            }
            @Override
            public void onFinish() {
                // The guard keeps a timer that ends after the level has already ended from opening
                // a second dialog.
                if (isLevelOver) return;
                isLevelOver = true;
                binding.tvToplamZaman.setText("0");
                showCustomConfirmationDialog(R.drawable.video, "Süreniz Bitti!", "Kısa bir reklam izleyerek 10 saniye kazanmak ister misin?",
                        () -> showRewardedAd("add_time"),
                        () -> showResultScreen(false));
            }
        }.start();
    }

    /**
     * Stops the clock before judging, so the 500 ms feedback pause and any dialog time are not
     * counted against the player.
     */
    private void checkAnswer(Button clickedButton) {
        toggleButtons(false);
        if (levelSayaci != null) levelSayaci.cancel();
        // The clock stops at the exact time left, not at the last tick's.
        long kalan = Math.max(0, levelBitis - SystemClock.elapsedRealtime());
        // For example, 23,400 ms left becomes 23 seconds plus 400 ms, which startLevelTimer later
        // rejoins.
        timeForLevel = (int) (kalan / 1000);
        timeForLevelKesir = kalan % 1000;
        int dogruColor = ContextCompat.getColor(this, R.color.opttrue);
        int yanlisColor = ContextCompat.getColor(this, R.color.optfalse);

        // The button text is always a number written by setupCevapButonlari, so parsing it gives
        // the option's value.
        if (Integer.parseInt(clickedButton.getText().toString()) == dogruCevap) {
            clickedButton.setBackgroundColor(dogruColor);
            dogruSayisi++;
            updateUI();
            // On reaching the goal, isLevelOver is set before the delayed result, so the stopped
            // timer and further taps can't end the level again.
            if (dogruSayisi >= HEDEF_DOGRU) {
                isLevelOver = true;
                handler.postDelayed(() -> showResultScreen(true), 500);
            } else {
                // The new question and the restarted timer come after a short delay so the green
                // highlight is seen. The finally block makes sure taps are re-enabled even if
                // setup throws.
                handler.postDelayed(() -> {
                    try {
                        yeniSoruUret();
                        startLevelTimer();
                    } finally {
                        isProcessingClick = false;
                    }
                }, 500);
            }
        } else {
            // A wrong answer ends play and offers a rewarded continue. Confirming leads to
            // showRewardedAd, and declining shows the failure result.
            if (isLevelOver) return;
            isLevelOver = true;
            clickedButton.setBackgroundColor(yanlisColor);
            showCustomConfirmationDialog(R.drawable.video, "Yanlış Cevap!", "Kısa bir reklam izleyerek kaldığın yerden devam etmek ister misin?",
                    () -> showRewardedAd("continue"),
                    () -> showResultScreen(false));
        }
    }

    /**
     * Ends the level in every path by stopping the timer, marking the level over and swapping the
     * game layout for the result layout.
     */
    private void showResultScreen(boolean success) {
        isProcessingClick = false;
        isLevelOver = true;
        if (levelSayaci != null) levelSayaci.cancel();

        binding.layoutOyun.setVisibility(View.GONE);
        binding.layoutSonuc.setVisibility(View.VISIBLE);

        if (success) {
            binding.tvSonucBaslik.setText("LEVEL GEÇİLDİ!");
            binding.tvSonucBaslik.setTextColor(ContextCompat.getColor(this, R.color.opttrue));
            // The level goes up only on success, so "Tekrar Dene" replays the same level through
            // startLevel.
            currentLevel++;
            PreferencesManager.saveCarpimLevel(this, currentLevel);//veri kaydetme
            saveLevelToServer(currentLevel);// backedn kaydetme

            binding.tvSonucMesaj.setText("Harika! Şimdi " + currentLevel + ". levele hazır mısın?");
            binding.btnSonrakiLevel.setText("Sonraki Level");
        } else {
            binding.tvSonucBaslik.setText("BAŞARAMADIN!");
            binding.tvSonucBaslik.setTextColor(ContextCompat.getColor(this, R.color.optfalse));
            binding.tvSonucMesaj.setText(dogruSayisi + " doğru yaptın, " + HEDEF_DOGRU + " doğru hedefine ulaşamadın.");
            binding.btnSonrakiLevel.setText("Tekrar Dene");
        }

        // On the result screen, back shows an interstitial ad and then returns to
        // CarpimModSecimActivity, but only while this activity is still alive.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Runnable action = () -> {
                    if (!isFinishing() && !isDestroyed()) {
                        Intent intent = new Intent(CarpimLevelActivity.this, CarpimModSecimActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    }
                };
                AdManager.getInstance().showAd(CarpimLevelActivity.this, getString(R.string.gecis1), action);
            }
        });
    }

    // Seviyeyi backend'e kaydediyor
    private void saveLevelToServer(int level) {
        // Without a stored API code the level is kept only on the device.
        String apiCode = PreferencesManager.getPrefData(getApplicationContext(), "apicode");
        if (apiCode == null || apiCode.isEmpty()) return;

        String url = URLGenerate.route("https://app-backend.example/tumdersler/api/nouser1.php?get=save_carpim_level&apicode=" + apiCode + "&level=" + level);
        StringRequest request = new StringRequest(com.android.volley.Request.Method.GET, url,
                response -> {
                    if (!isFinishing() && !isDestroyed()) System.out.println("Seviye sunucuya kaydedildi: " + response);
                },
                error -> {
                    if (!isFinishing() && !isDestroyed()) System.out.println("Seviye kaydedilemedi!");
                });
        // The request runs on the app-wide request queue. Its result is only logged, so a failed
        // save does not affect play.
        App.getInstance().getRequestQueue().add(request);
    }

    private void toggleButtons(boolean enabled) {
        for (Button b : cevapButonlari) {
            b.setEnabled(enabled);
        }
    }

    /**
     * Removes the green or red answer colouring left from the previous question.
     */
    private void resetButtonColors() {
        for (Button b : cevapButonlari) {
            // Each button gets its own copy: one drawable can belong to only one view.
            b.setBackground(defaultButtonBackground.getConstantState().newDrawable());
        }
    }

    @Override
    protected void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
        // The timer and any pending delayed posts are stopped here, so neither can reach the
        // binding after it is set to null.
        if (levelSayaci != null) levelSayaci.cancel();
        handler.removeCallbacksAndMessages(null);
        binding = null;
    }
}
