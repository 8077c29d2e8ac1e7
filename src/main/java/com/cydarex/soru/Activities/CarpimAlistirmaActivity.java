/*
 * Runs a timed multiplication and division drill, either for one chosen number or, in the two
 * mixed modes, for random factors from 1 to 10. onCreate reads the mode from the intent and either
 * starts play at once or first shows the number's tables with three start buttons. Each round,
 * yeniSoruUret builds a question, setupCevapButonlari fills four answer buttons and startTimer
 * counts down. A wrong answer or a timeout goes to showResultScreen, which offers a continue paid
 * with a diamond through a server call or with a rewarded ad; otherwise proceedToShowResultScreen
 * ends the game. The flags isGameActive, isProcessingClick and isShowingResultScreen are shared by
 * the timer, click, ad and network callbacks so that a round cannot end or advance twice.
 */
package com.cydarex.soru.Activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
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
import com.cydarex.soru.databinding.ActivityCarpimAlistirmaBinding;
import com.cydarex.soru.databinding.DialogRewardConfirmationBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class CarpimAlistirmaActivity extends AppCompatActivity implements View.OnClickListener {

    private ActivityCarpimAlistirmaBinding binding;
    /**
     * The four answer buttons in layout order. Index order matters only for wiring clicks; the
     * answers are shuffled across them each round.
     */
    private final Button[] cevapButonlari = new Button[4];
    /**
     * secilenSayi is the table number from the intent and stays 0 in the mixed modes. dogruCevap
     * is the answer to the question on screen and is compared against button text.
     */
    private int secilenSayi, dogruCevap;
    private CountDownTimer countDownTimer;
    /**
     * mevcutSoruSuresi is the countdown length in seconds. It starts at 10 in startGame and
     * shrinks with correct answers, down to a floor of 2.
     */
    private int dogruSayisi = 0, yanlisSayisi = 0, mevcutSoruSuresi = 10;
    /**
     * Text of the previous question, kept so that yeniSoruUret can reroll instead of repeating the
     * same question twice in a row.
     */
    private String sonSorulanSoru = "";
    /**
     * Set while an answer's feedback is on screen. onClick ignores every button, including the
     * start buttons, until it is cleared.
     */
    private boolean isProcessingClick = false;
    private final Random random = new Random();
    /**
     * Bound to the main looper so the delayed feedback steps run on the UI thread. onDestroy
     * clears it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Captured once from the first answer button so that resetButtonColors can undo the green and
     * red feedback colors.
     */
    private Drawable defaultButtonBackground;

    private AdView mAdView;
    private RewardedInterstitialAd mRewardedAd;
    /**
     * Set by the rewarded ad's reward listener and read when the ad is dismissed, to decide
     * between continuing and ending.
     */
    private boolean rewardGranted = false;

    private boolean isShowingResultScreen = false;
    private OnBackPressedCallback backPressedCallback, resultBackCallback;
    /**
     * True from startGame until proceedToShowResultScreen. The timer's finish and the wrong-answer
     * path do nothing once it is false.
     */
    private boolean isGameActive = false;

    /**
     * The NORMAL modes drill secilenSayi as one factor. The KARMA modes draw both factors at
     * random and never count toward completing a table.
     */
    private enum GameMode {
        NORMAL_CARPMA, NORMAL_BOLME, NORMAL_KARMA, KARMA_CARPMA, KARMA_BOLME
    }

    private GameMode currentGameMode;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCarpimAlistirmaBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        AdManager.getInstance().loadAd(this, getString(R.string.gecis1));
        loadRewardedVideoAd();

        // -1 and -2 select the mixed modes. Any other value is the table number, and the mode
        // stays null until a start button in onClick sets it, so no question is generated before
        // then.
        int tempSecilenSayi = getIntent().getIntExtra("secilen_sayi", 1);
        if (tempSecilenSayi == -1) {
            currentGameMode = GameMode.KARMA_CARPMA;
        } else if (tempSecilenSayi == -2) {
            currentGameMode = GameMode.KARMA_BOLME;
        } else {
            currentGameMode = null;
            secilenSayi = tempSecilenSayi;
        }

        initViews();

        // Created disabled. startGame enables it and proceedToShowResultScreen disables it, so
        // back asks for confirmation only during play.
        backPressedCallback = new OnBackPressedCallback(false) {
            @Override
            public void handleOnBackPressed() {
                showCustomConfirmationDialog(
                        R.drawable.uyari,
                        "Antrenmanı Bitir",
                        getString(R.string.exam_alert),
                        CarpimAlistirmaActivity.this::finish,
                        null
                );
            }
        };
        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);

        setupAlıstırmaEkrani();

        // The banner is built only when the "noads" preference reads "0". In any other case, both
        // the ad container and its label are hidden.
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
     * Loads a rewarded interstitial into mRewardedAd. showResultScreen offers the ad continue only
     * while this field is non-null, so a failed load just removes that option.
     */
    private void loadRewardedVideoAd() {
        if (isFinishing() || isDestroyed()) return;
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedInterstitialAd.load(this, getString(R.string.odullu), adRequest, new RewardedInterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull RewardedInterstitialAd rewardedAd) {
                mRewardedAd = rewardedAd;
                Log.d("RewardedInterstitialAd", "Ödüllü geçiş reklamı yüklendi.");
                mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        Log.d("RewardedInterstitialAd", "Reklam gösterildi.");
                    }
                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        // If the ad cannot be shown, the player gets no continue and the result
                        // screen is forced.
                        mRewardedAd = null;
                        proceedToShowResultScreen(true);
                    }
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // rewardGranted was reset to false in showRewardedAd and set to true only
                        // by the reward listener, so closing the ad early ends the game. A fresh
                        // ad is then loaded for the next failure.
                        if (rewardGranted) {
                            grantContinueGameReward();
                        } else {
                            proceedToShowResultScreen(true);
                        }
                        mRewardedAd = null;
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
     * Continues after a paid miss. Taking one off yanlisSayisi cancels the miss that was just
     * counted, and clearing isShowingResultScreen lets a later failure prompt again. isGameActive
     * was never cleared, so the timer and answer paths keep working.
     */
    private void grantContinueGameReward() {
        rewardGranted = true;
        isShowingResultScreen = false;
        yanlisSayisi--;
        updateSkorBoard();
        yeniSoruUret();
        isProcessingClick = false;
    }

    /**
     * Called from the confirm button of the ad dialog. With no ad loaded at that moment, the game
     * ends instead.
     */
    private void showRewardedAd() {
        if (mRewardedAd != null) {
            rewardGranted = false;
            mRewardedAd.show(this, rewardItem -> rewardGranted = true);
        } else {
            Toast.makeText(this, "Şu an reklam mevcut değil.", Toast.LENGTH_SHORT).show();
            proceedToShowResultScreen(true);
        }
    }

    /**
     * Asks the server to spend one diamond for the player identified by the stored "apicode". Any
     * server refusal, unparsable reply or network error ends the game with force, so the player is
     * never left on a dead screen.
     */
    private void deductJoker(Runnable onSuccess) {
        String url = URLGenerate.setDefaultURL("deljoker", PreferencesManager.getPrefData(getApplicationContext(), "apicode"));
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                response -> {
                    // The reply can arrive after the activity is closing, so UI work is skipped
                    // then.
                    if (isFinishing() || isDestroyed()) return;
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // A msg of "1" means the server took one diamond. The continue action runs
                        // only then, using the count the server returned; otherwise the game ends.
                        if (jsonObject.optString("msg").equals("1")) {
                            String newJokerCount = jsonObject.optString("joker", "0");
                            PreferencesManager.savePrefData(getApplicationContext(), "joker", newJokerCount);
                            if (onSuccess != null) onSuccess.run();
                        } else {
                            Toast.makeText(this, "Elmas kullanılamadı.", Toast.LENGTH_SHORT).show();
                            proceedToShowResultScreen(true);
                        }
                    } catch (JSONException e) {
                        Toast.makeText(this, "Elmas kullanılırken hata oluştu.", Toast.LENGTH_SHORT).show();
                        proceedToShowResultScreen(true);
                    }
                },
                error -> {
                    if (isFinishing() || isDestroyed()) return;
                    Toast.makeText(this, "Ağ hatası oluştu.", Toast.LENGTH_SHORT).show();
                    proceedToShowResultScreen(true);
                });
        App.getInstance().getRequestQueue().add(stringRequest);
    }

    /**
     * Shows a non-cancelable dialog, so only its two buttons close it. Each button runs its
     * action, if one is given, before dismissing.
     */
    public void showCustomConfirmationDialog(int iconResId, String title, String message, Runnable onConfirmAction, Runnable onCancelAction) {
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
            if (onConfirmAction != null) onConfirmAction.run();
            dialog.dismiss();
        });

        dialogBinding.btnDialogCancel.setOnClickListener(v -> {
            if (onCancelAction != null) onCancelAction.run();
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * Routes every answer and control button to onClick. The background is captured here, before
     * any feedback color has been applied.
     */
    private void initViews() {
        cevapButonlari[0] = binding.btnOyunCevap1;
        cevapButonlari[1] = binding.btnOyunCevap2;
        cevapButonlari[2] = binding.btnOyunCevap3;
        cevapButonlari[3] = binding.btnOyunCevap4;
        for (Button b : cevapButonlari) b.setOnClickListener(this);
        binding.btnCarpmayaBasla.setOnClickListener(this);
        binding.btnBolmeyeBasla.setOnClickListener(this);
        binding.btnKarmaBasla.setOnClickListener(this);
        binding.btnYeniden.setOnClickListener(this);
        binding.btnBitir.setOnClickListener(this);
        defaultButtonBackground = cevapButonlari[0].getBackground();
    }

    /**
     * Mixed modes skip the tables and start at once. For a number such as 7, the left columns read
     * "7 x 1 = 7" through "7 x 5 = 35" and "7 ÷ 7 = 1" through "35 ÷ 7 = 5"; the right columns
     * cover 6 to 10. trim drops the trailing newline.
     */
    private void setupAlıstırmaEkrani() {
        if (currentGameMode == GameMode.KARMA_CARPMA || currentGameMode == GameMode.KARMA_BOLME) {
            oyunuBaslat();
        } else {
            binding.layoutAlistirma.setVisibility(View.VISIBLE);
            binding.layoutOyunContainer.setVisibility(View.GONE);

            String vowelHarmonySuffix = getVowelHarmonySuffix(secilenSayi);

            binding.tvCarpimTablosuBaslik.setText(getString(R.string.carpim_tablosu_baslik_template, secilenSayi, vowelHarmonySuffix));
            binding.tvBolmeTablosuBaslik.setText(getString(R.string.bolme_tablosu_baslik_template, secilenSayi, vowelHarmonySuffix));

            StringBuilder solCarpim = new StringBuilder(), sagCarpim = new StringBuilder();
            for (int i = 1; i <= 5; i++) solCarpim.append(String.format("%d x %d = %d\n", secilenSayi, i, secilenSayi * i));
            for (int i = 6; i <= 10; i++) sagCarpim.append(String.format("%d x %d = %d\n", secilenSayi, i, secilenSayi * i));
            binding.tvCarpimTablosuSol.setText(solCarpim.toString().trim());
            binding.tvCarpimTablosuSag.setText(sagCarpim.toString().trim());

            StringBuilder solBolme = new StringBuilder(), sagBolme = new StringBuilder();
            for (int i = 1; i <= 5; i++) solBolme.append(String.format("%d ÷ %d = %d\n", i * secilenSayi, secilenSayi, i));
            for (int i = 6; i <= 10; i++) sagBolme.append(String.format("%d ÷ %d = %d\n", i * secilenSayi, secilenSayi, i));
            binding.tvBolmeTablosuSol.setText(solBolme.toString().trim());
            binding.tvBolmeTablosuSag.setText(sagBolme.toString().trim());
        }
    }

    /**
     * Picks the Turkish suffix used in both table titles, for example 6 gives "'lar" and 7 gives
     * "'ler".
     */
    private String getVowelHarmonySuffix(int number) {
        // Son ünlüsü kalın olan sayılar (altı, dokuz, on) 'lar, diğerleri 'ler eki alır.
        if (number == 6 || number == 9 || number == 10) {
            return "'lar";
        } else {
            return "'ler";
        }
    }

    private void oyunuBaslat() {
        binding.layoutAlistirma.setVisibility(View.GONE);
        binding.layoutOyunContainer.setVisibility(View.VISIBLE);
        startGame();
    }

    /**
     * Resets scores and the countdown to 10 seconds for a new run, and is used both for the first
     * start and for replay. Removing resultBackCallback gives back control to the confirmation
     * dialog again.
     */
    private void startGame() {
        binding.layoutSonuc.setVisibility(View.GONE);
        binding.panelSkor.setVisibility(View.VISIBLE);
        binding.layoutOyun.setVisibility(View.VISIBLE);
        isGameActive = true;
        if (resultBackCallback != null) resultBackCallback.remove();
        backPressedCallback.setEnabled(true);
        dogruSayisi = 0;
        yanlisSayisi = 0;
        mevcutSoruSuresi = 10;
        updateSkorBoard();
        yeniSoruUret();
    }

    @Override
    public void onClick(View v) {
        if (isProcessingClick) return;
        int id = v.getId();

        // Each start button fixes the mode before play. Replay and finish pass their action to
        // AdManager.showAd, and the action checks that the activity is still alive when it runs.
        if (id == R.id.btn_carpmaya_basla) {
            currentGameMode = GameMode.NORMAL_CARPMA;
            oyunuBaslat();
        } else if (id == R.id.btn_bolmeye_basla) {
            currentGameMode = GameMode.NORMAL_BOLME;
            oyunuBaslat();
        } else if (id == R.id.btn_karma_basla) {
            currentGameMode = GameMode.NORMAL_KARMA;
            oyunuBaslat();
        } else if (id == R.id.btn_yeniden) {
            Runnable proceedAction = () -> {
                if (isFinishing() || isDestroyed()) return;
                startGame();
            };
            AdManager.getInstance().showAd(this, getString(R.string.gecis1), proceedAction);
        } else if (id == R.id.btn_bitir) {
            Runnable proceedAction = () -> {
                if (isFinishing() || isDestroyed()) return;
                finish();
            };
            AdManager.getInstance().showAd(this, getString(R.string.gecis1), proceedAction);
        } else {
            // Any other view is an answer button. The timer is stopped first so that it cannot
            // count a timeout while the feedback is on screen.
            isProcessingClick = true;
            if (countDownTimer != null) countDownTimer.cancel();
            toggleButtons(false);
            gorselGeriBildirimVer((Button) v);
        }
    }

    /**
     * Builds one question from factors m and n. For example, with m=7 and n=3, type 0 asks "7 x 3
     * = ?" (21), type 1 "21 ÷ 7 = ?" (3), type 2 "7 x ? = 21" (3), type 3 "21 ÷ ? = 7" (3), type 4
     * "? x 3 = 21" (7) and type 5 "? ÷ 7 = 3" (21). The loop redraws while the text matches the
     * previous question.
     */
    @SuppressLint("SetTextI18n")
    private void yeniSoruUret() {
        resetButtonColors();
        toggleButtons(true);

        String soru;
        boolean cevapBirOnArasi;

        do {
            int m;
            // In normal modes m is fixed to secilenSayi, so only n and the question type vary
            // between rounds.
            if (currentGameMode == GameMode.KARMA_CARPMA || currentGameMode == GameMode.KARMA_BOLME) {
                m = random.nextInt(10) + 1;
            } else {
                m = secilenSayi;
            }
            int n = random.nextInt(10) + 1;

            // Soru tipleri: 0, 2, 4 çarpma; 1, 3, 5 bölme soruları
            List<Integer> allowedQuestionTypes = new ArrayList<>();
            switch (currentGameMode) {
                case NORMAL_CARPMA:
                case KARMA_CARPMA:
                    allowedQuestionTypes.add(0); allowedQuestionTypes.add(2); allowedQuestionTypes.add(4); break;
                case NORMAL_BOLME:
                case KARMA_BOLME:
                    allowedQuestionTypes.add(1); allowedQuestionTypes.add(3); allowedQuestionTypes.add(5); break;
                case NORMAL_KARMA:
                    allowedQuestionTypes.add(0); allowedQuestionTypes.add(1); allowedQuestionTypes.add(2);
                    allowedQuestionTypes.add(3); allowedQuestionTypes.add(4); allowedQuestionTypes.add(5); break;
            }

            int questionType = allowedQuestionTypes.get(random.nextInt(allowedQuestionTypes.size()));
            // Cevap 1-10 aralığındaysa yanlış seçenekler de bu aralıktan seçilir
            cevapBirOnArasi = true;

            switch (questionType) {
                // Types 0 and 5 have a product as the answer, which can exceed 10, so their wrong
                // options are drawn near the answer instead.
                case 0: dogruCevap = m * n; soru = m + " x " + n + " = ?"; cevapBirOnArasi = false; break;
                case 1: dogruCevap = n; soru = (n * m) + " ÷ " + m + " = ?"; break;
                case 2: dogruCevap = n; soru = m + " x ? = " + (m * n); break;
                case 3: dogruCevap = n; soru = (n * m) + " ÷ ? = " + m; break;
                case 4: dogruCevap = m; soru = "? x " + n + " = " + (m * n); break;
                case 5: default: dogruCevap = m * n; soru = "? ÷ " + m + " = " + n; cevapBirOnArasi = false; break;
            }
        } while (soru.equals(sonSorulanSoru));

        setupCevapButonlari(dogruCevap, cevapBirOnArasi);
        binding.tvOyunSoru.setText(soru);
        sonSorulanSoru = soru;
        startTimer();
    }

    /**
     * Adds three distinct wrong options to the correct answer and shuffles them. With
     * cevapBirOnArasi true, the options come from 1 to 10. Otherwise they come from max(1,
     * answer-10) to answer+10; for example, 42 gives 32 to 52. Both ranges hold at least 10
     * values, so the loop always finds three distinct options.
     */
    private void setupCevapButonlari(int dogruCevap, boolean cevapBirOnArasi) {
        List<Integer> secenekler = new ArrayList<>();
        secenekler.add(dogruCevap);
        while (secenekler.size() < 4) {
            int yanlisCevap;
            if (cevapBirOnArasi) {
                yanlisCevap = random.nextInt(10) + 1;
            } else {
                int min = Math.max(1, dogruCevap - 10);
                int max = dogruCevap + 10;
                yanlisCevap = random.nextInt(max - min + 1) + min;
            }
            if (!secenekler.contains(yanlisCevap)) secenekler.add(yanlisCevap);
        }
        Collections.shuffle(secenekler);
        for (int i = 0; i < cevapButonlari.length; i++) {
            cevapButonlari[i].setText(String.valueOf(secenekler.get(i)));
        }
    }

    /**
     * Runs mevcutSoruSuresi seconds with one-second ticks, and the display shows whole seconds
     * left. A change in the length takes effect at the next question.
     */
    private void startTimer() {
        if (countDownTimer != null) countDownTimer.cancel();
        binding.tvOyunZaman.setText(String.valueOf(mevcutSoruSuresi));
        countDownTimer = new CountDownTimer(mevcutSoruSuresi * 1000L, 1000L) {
            public void onTick(long millisUntilFinished) {binding.tvOyunZaman.setText(String.valueOf(millisUntilFinished / 1000));}
            // A timeout counts as a miss and opens the continue offer, unless the game has already
            // ended.
            public void onFinish() {
                if (!isGameActive) return;
                yanlisSayisi++;
                updateSkorBoard();
                showResultScreen();
            }
        }.start();
    }

    /**
     * On a correct answer, the button turns green for one second before the next question.
     * isProcessingClick is cleared in finally so clicks come back even if building the question
     * throws.
     */
    @SuppressLint("SetTextI18n")
    private void gorselGeriBildirimVer(Button secilenButon) {
        int greenColor = ContextCompat.getColor(CarpimAlistirmaActivity.this, R.color.opttrue);
        int redColor = ContextCompat.getColor(CarpimAlistirmaActivity.this, R.color.optfalse);
        if (secilenButon != null && Integer.parseInt(secilenButon.getText().toString()) == dogruCevap) {
            secilenButon.setBackgroundColor(greenColor);
            dogruSayisi++;
            // The countdown shortens by one second at every fifth correct answer: 5 correct gives
            // 9 seconds, and 40 correct gives the floor of 2.
            if (dogruSayisi % 5 == 0 && mevcutSoruSuresi > 2) mevcutSoruSuresi--;
            updateSkorBoard();
            handler.postDelayed(() -> {
                try {yeniSoruUret();} finally {isProcessingClick = false;}
            }, 1000);
        } else {
            // On a miss, the correct button is shown in green and the chosen one in red, and the
            // continue offer opens one second later.
            if (!isGameActive) return;
            yanlisSayisi++;
            updateSkorBoard();
            Button dogruButon = findCorrectButton();
            if (dogruButon != null) dogruButon.setBackgroundColor(greenColor);
            if (secilenButon != null) secilenButon.setBackgroundColor(redColor);
            handler.postDelayed(this::showResultScreen, 1000);
        }
    }

    /**
     * Opens at most one continue offer at a time, so a timeout and a wrong answer cannot both
     * prompt. A diamond takes priority over an ad. A stored count that cannot be parsed counts as
     * 0, and with neither option the game ends at once.
     */
    private void showResultScreen() {
        if (isShowingResultScreen) return;
        isShowingResultScreen = true;
        int currentJoker = 0;
        try {
            currentJoker = Integer.parseInt(PreferencesManager.getPrefData(getApplicationContext(), "joker"));
        } catch (NumberFormatException ignored) {}

        if (currentJoker > 0) {
            // Declining calls proceedToShowResultScreen with force false, which does nothing if
            // something else has already ended the game.
            showCustomConfirmationDialog(R.drawable.buyjoker_item_img, "Başaramadın!", "1 elmas kullanarak kaldığın yerden devam etmek ister misin?", () -> deductJoker(this::grantContinueGameReward), () -> proceedToShowResultScreen(false));
        } else {
            if (mRewardedAd != null) {
                showCustomConfirmationDialog(R.drawable.video, "Başaramadın!", "Kısa bir reklam izleyerek kaldığın yerden devam etmek ister misin?", this::showRewardedAd, () -> proceedToShowResultScreen(false));
            } else {
                proceedToShowResultScreen(true);
            }
        }
    }

    /**
     * Ends the run: it clears the play flags and shows the result panel. With force false it
     * returns when the game is no longer active; every other caller passes true.
     */
    private void proceedToShowResultScreen(boolean force) {
        if (!isGameActive && !force) return;
        isGameActive = false;
        isProcessingClick = false;
        backPressedCallback.setEnabled(false);
        isShowingResultScreen = false;
        binding.panelSkor.setVisibility(View.GONE);
        binding.layoutOyun.setVisibility(View.GONE);
        binding.layoutSonuc.setVisibility(View.VISIBLE);
        binding.tvSonucDogruSayisi.setText("Doğru Sayısı: " + dogruSayisi);

        // Only normal modes with 30 or more correct answers mark secilenSayi's table as completed.
        // For example, 30 correct in NORMAL_BOLME for 4 records table 4.
        if (dogruSayisi >= 30 && currentGameMode != GameMode.KARMA_CARPMA && currentGameMode != GameMode.KARMA_BOLME) {
            binding.tvSonucMesaj.setText(getString(R.string.basarili_mesaj, secilenSayi));
            PreferencesManager.setCarpimTamamlandi(this, secilenSayi);
        } else {
            binding.tvSonucMesaj.setText(R.string.tekrar_gerekli_mesaj);
        }

        // This callback is added after backPressedCallback and is enabled, so it takes priority
        // until startGame removes it. From the result screen, back shows an interstitial and then
        // finishes.
        getOnBackPressedDispatcher().addCallback(this, resultBackCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Runnable proceedAction = () -> {
                    if (isFinishing() || isDestroyed()) return;
                    finish();
                };
                AdManager.getInstance().showAd(CarpimAlistirmaActivity.this, getString(R.string.gecis1), proceedAction);
            }
        });
    }

    /**
     * setupCevapButonlari always puts dogruCevap on one of the buttons, so a match is expected.
     * null is still handled by the caller.
     */
    private Button findCorrectButton() {
        for (Button b : cevapButonlari) {
            if (Integer.parseInt(b.getText().toString()) == dogruCevap) return b;
        }
        return null;
    }

    /**
     * The correct count goes through a string resource, while the wrong count is shown as a bare
     * number.
     */
    private void updateSkorBoard() {
        binding.tvDogruSayisi.setText(getString(R.string.dogru_sayisi, dogruSayisi));
        binding.tvYanlisSayisi.setText(String.valueOf(yanlisSayisi));
    }

    private void toggleButtons(boolean isEnabled) {
        for (Button b : cevapButonlari) b.setEnabled(isEnabled);
    }

    /**
     * Called at the start of each question so that the previous round's green and red colors are
     * cleared.
     */
    private void resetButtonColors() {
        // Each button gets its own copy: one drawable can belong to only one view.
        for (Button b : cevapButonlari) b.setBackground(defaultButtonBackground.getConstantState().newDrawable());
    }

    /**
     * Stopping the timer and removing pending handler posts keeps delayed feedback and timeouts
     * from touching the binding after it is set to null.
     */
    @Override
    protected void onDestroy() {
        if (mAdView != null) mAdView.destroy();
        super.onDestroy();
        if (countDownTimer != null) countDownTimer.cancel();
        handler.removeCallbacksAndMessages(null);
        binding = null;
    }
}
