/*
 * Runs a timed multiplication-and-division quiz. The player picks answers from four buttons
 * against a 60-second countdown, earning 10 points for each correct answer and losing 5 seconds
 * for each wrong one. Each answer stops the timer, records the exact time left and colors the
 * chosen button. 300 ms later it either asks the next question and restarts the timer from that
 * remaining time, or ends the round. At time-up a dialog offers a rewarded ad: if the reward is
 * earned, play resumes with 10 seconds, otherwise the result screen shows and a positive score is
 * sent to a server.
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

import com.android.volley.Request;
import com.android.volley.RequestQueue;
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
import com.cydarex.soru.databinding.ActivityCarpimYarismaBinding;
import com.cydarex.soru.databinding.DialogRewardConfirmationBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Listens for its own clicks: the four answer buttons and the three result-screen buttons all
 * route to onClick, which tells them apart by view id.
 */
public class CarpimYarismaActivity extends AppCompatActivity implements View.OnClickListener {

    private ActivityCarpimYarismaBinding binding;
    private AdView mAdView;
    private RewardedInterstitialAd mRewardedAd;

    /**
     * Grows by 10 for each correct answer and is reset only in startGame, so it is kept through
     * the 10 extra seconds granted by the ad.
     */
    private int skor = 0;
    /**
     * Whole seconds left, set by each timer tick and by each answer; after a 5-second penalty it
     * can drop below zero, which the delayed answer task treats as time up.
     */
    private int kalanSure = 60;
    // The milliseconds left beyond the whole seconds in kalanSure, so a restarted timer goes on
    // from the exact time left.
    private long kalanSureKesir = 0;
    // When the running timer reaches zero, on the elapsedRealtime clock, so an answer can take the
    // exact time left.
    private long sayacBitis;
    /**
     * Answer to the question on screen, compared with the parsed text of the tapped button.
     */
    private int dogruCevap;
    private CountDownTimer yarismaSayaci;
    private final Button[] cevapButonlari = new Button[4];
    /**
     * Text of the previous question, so yeniSoruUret never asks the same text twice in a row;
     * starts empty so any first question is accepted.
     */
    private String sonSorulanSoru = "";
    /**
     * Captured before any button is colored, so resetButtonColors can restore the original look.
     */
    private Drawable defaultButtonBackground;
    /**
     * Set once an answer is tapped; while set, every click, including the result-screen buttons,
     * is ignored.
     */
    private boolean isProcessingClick = false;
    private final Random random = new Random();
    /**
     * Bound to the main looper so the delayed answer task updates views on the UI thread; its
     * pending tasks are cleared in onDestroy.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by the reward listener while the rewarded ad is on screen, then read when the ad is
     * dismissed to choose between extra time and the result screen.
     */
    private boolean rewardGranted = false;
    /**
     * Guards against ending the round twice, since both the timer's onFinish and the delayed
     * answer task can detect that time is up.
     */
    private boolean isGameEnded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCarpimYarismaBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Must run before startGame, which writes answers into the button array filled here.
        initViews();
        startGame();

        AdManager.getInstance().loadAd(this, getString(R.string.gecis1));
        // Loaded at start so an ad is likely ready by the time the countdown runs out.
        loadRewardedVideoAd();

        // The banner appears only when the stored "noads" value is "0"; any other value hides the
        // ad container and its label.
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

    private void loadRewardedVideoAd() {
        // No load once the activity is leaving, since the callbacks would act on a closing screen.
        if (isFinishing() || isDestroyed()) return;
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedInterstitialAd.load(this, getString(R.string.odullu), adRequest,
                new RewardedInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedInterstitialAd rewardedInterstitialAd) {
                        // Kept for promptToContinueWithAd, where a null value means no ad is
                        // available.
                        mRewardedAd = rewardedInterstitialAd;
                        Log.d("RewardedInterstitialAd", "Ödüllü geçiş reklamı yüklendi.");

                        // Attached at load time, so the show started in promptToContinueWithAd
                        // reports back through these callbacks.
                        mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.d("RewardedInterstitialAd", "Reklam gösterildi.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                Log.e("RewardedInterstitialAd", "Reklam gösterilemedi: " + adError.getMessage());
                                mRewardedAd = null;
                                // Showing failed, so the round ends at once instead of waiting on
                                // a reward that cannot come.
                                showResultScreen(); // reklamı gösteremezse boş geçmeyelim
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                Log.d("RewardedInterstitialAd", "Reklam kapatıldı.");
                                // Reklam tam ekran kapanınca kontrol
                                if (rewardGranted) {
                                    grantExtraTimeReward();
                                } else {
                                    showResultScreen();
                                }
                                // The shown ad is dropped and a new one loaded so a later time-up
                                // can offer the reward again.
                                mRewardedAd = null;
                                loadRewardedVideoAd();
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.e("RewardedInterstitialAd", "Reklam yüklenemedi: " + loadAdError.getMessage());
                        // A null ad makes the time-up prompt fall back to the result screen.
                        mRewardedAd = null;
                    }
                });
    }

    /**
     * Resumes the round with the score kept. The leftover milliseconds are zeroed so the new timer
     * runs exactly 10,000 ms, and isGameEnded is cleared so the next time-up can prompt again.
     */
    private void grantExtraTimeReward() {
        rewardGranted = true;
        isGameEnded = false; // 🔥 oyun tekrar devam edebilir

        kalanSure = 10;
        kalanSureKesir = 0;
        yeniSoruUret();
        startYarismaSayaci();
        isProcessingClick = false;
    }

    private void promptToContinueWithAd() {
        showCustomConfirmationDialog(R.drawable.video, "Süreniz Bitti!",
                "Kısa bir reklam izleyerek 10 saniye ek süre kazanmak ister misin?",
                () -> { // Evet tıklanırsa
                    if (mRewardedAd != null) {
                        // Cleared before showing so only a reward earned during this show counts;
                        // the choice between extra time and results is made later, when the ad is
                        // dismissed.
                        rewardGranted = false;
                        mRewardedAd.show(CarpimYarismaActivity.this, rewardItem -> {
                            rewardGranted = true; // 🔥 kullanıcı reklamı izledi
                        });
                    } else {
                        // No ad is loaded, so the round ends with a notice.
                        Toast.makeText(this, "Şu an devam etmek için reklam mevcut değil.", Toast.LENGTH_LONG).show();
                        showResultScreen();
                    }
                }, () -> { // Hayır tıklanırsa
                    showResultScreen();
                });
    }

    /**
     * Builds a non-cancelable dialog, so the user must press one of its buttons; each button runs
     * its callback, which may be null, and then dismisses the dialog.
     */
    public void showCustomConfirmationDialog(int iconResId, String title,String message, Runnable onConfirm, Runnable onCancel) {
        Dialog dialog = new Dialog(this);
        DialogRewardConfirmationBinding dialogBinding = DialogRewardConfirmationBinding.inflate(LayoutInflater.from(this));
        dialog.setContentView(dialogBinding.getRoot());
        if (dialog.getWindow() != null) {
            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(false);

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

    private void initViews() {
        cevapButonlari[0] = binding.btnOyunCevap1;
        cevapButonlari[1] = binding.btnOyunCevap2;
        cevapButonlari[2] = binding.btnOyunCevap3;
        cevapButonlari[3] = binding.btnOyunCevap4;

        for (Button btn : cevapButonlari) {
            btn.setOnClickListener(this);
        }
        binding.btnYeniden.setOnClickListener(this);
        binding.btnBitir.setOnClickListener(this);
        binding.btnLiderlik.setOnClickListener(this);
        // Taken from the first button only; resetButtonColors copies it onto all four.
        defaultButtonBackground = cevapButonlari[0].getBackground();
    }

    /**
     * Starts or restarts a round from a clean state; it is also called from the restart button.
     */
    private void startGame() {
        isGameEnded = false; // 🔥 sıfırlıyoruz
        skor = 0;
        kalanSure = 60;
        kalanSureKesir = 0;
        sonSorulanSoru = "";
        binding.tvSkor.setText("0");

        binding.layoutSonuc.setVisibility(View.GONE);
        binding.layoutOyun.setVisibility(View.VISIBLE);

        yeniSoruUret();
        startYarismaSayaci();

        // Back during play asks for confirmation and then just finishes, with no result screen and
        // no score save. The dispatcher runs the most recently added enabled callback, so this one
        // takes over again after a restart.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                showCustomConfirmationDialog(R.drawable.uyari, "Yarışmayı Bitir", getString(R.string.exam_alert),  () -> finish(), null);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (isProcessingClick) return;

        int buttonId = v.getId();

        // Each result-screen button first shows an interstitial, then acts in a callback that
        // checks the activity is still alive.
        if (buttonId == R.id.btn_yeniden) {
            Runnable onAdFinished = () -> { if (!isFinishing() && !isDestroyed()) startGame(); };
            AdManager.getInstance().showAd(this, getString(R.string.gecis1), onAdFinished);
        } else if (buttonId == R.id.btn_bitir) {
            Runnable onAdFinished = () -> { if (!isFinishing() && !isDestroyed()) {
                Intent intent = new Intent(CarpimYarismaActivity.this, CarpimModSecimActivity.class);
                // CLEAR_TOP returns to an existing mode-selection screen and removes the
                // activities above it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            } };
            AdManager.getInstance().showAd(this, getString(R.string.gecis1), onAdFinished);
        } else if (buttonId == R.id.btn_liderlik) {
            Intent intent = new Intent(CarpimYarismaActivity.this, CarpimLeaderboardActivity.class);
            Runnable onAdFinished = () -> { if (!isFinishing() && !isDestroyed()) startActivity(intent); };
            AdManager.getInstance().showAd(this, getString(R.string.gecis1), onAdFinished);
        } else {
            // Any other id is an answer button; the lock stays set until the next question is up
            // or the round is settled.
            isProcessingClick = true;
            gorselGeriBildirimVer((Button) v);
        }
    }

    /**
     * Picks x and y in 1..10 and one of six question forms with equal chance. Every form is built
     * from the product x*y, so each answer is a whole number. For example, x=3, y=7 and
     * tipSecici=3 give "21 ÷ ? = 7" with answer 3. Forms 1 to 4 answer x or y, within 1..10; forms
     * 0 and 5 answer the product, within 1..100.
     */
    private void yeniSoruUret() {
        resetButtonColors();
        toggleButtons(true);

        String soru;
        boolean isSimpleQuestion;

        do {
            int x = random.nextInt(10) + 1;
            int y = random.nextInt(10) + 1;
            int tipSecici = random.nextInt(6); // 1-4: cevap 1-10 arası, 0 ve 5: cevap çarpım

            switch (tipSecici) {
                case 0: // Çarpma (a x b = ?)
                    dogruCevap = x * y;
                    soru = x + " x " + y + " = ?";
                    isSimpleQuestion = false;
                    break;
                case 1: // Bölme (a / b = ?)
                    dogruCevap = y;
                    soru = (x * y) + " ÷ " + x + " = ?";
                    isSimpleQuestion = true;
                    break;
                case 2: // Soru işareti çarpma (a x ? = c)
                    dogruCevap = y;
                    soru = x + " x ? = " + (x * y);
                    isSimpleQuestion = true;
                    break;
                case 3: // Soru işareti bölme (a / ? = c)
                    dogruCevap = x;
                    soru = (x * y) + " ÷ ? = " + y;
                    isSimpleQuestion = true;
                    break;
                case 4: // Soru işareti çarpma (? x b = c)
                    dogruCevap = x;
                    soru = "? x " + y + " = " + (x * y);
                    isSimpleQuestion = true;
                    break;
                default: // Soru işareti bölme (? / a = c), tipSecici == 5
                    dogruCevap = x * y;
                    soru = "? ÷ " + x + " = " + y;
                    isSimpleQuestion = false; // geniş bir cevap aralığı gerektirir
                    break;
            }
        } while (soru.equals(sonSorulanSoru));

        setupCevapButonlari(dogruCevap, isSimpleQuestion);
        binding.tvOyunSoru.setText(soru);
        sonSorulanSoru = soru;
    }

    /**
     * Puts the correct answer in the list, then adds random distinct wrong answers until there are
     * four, skipping duplicates, and shuffles. Simple questions draw from 1..10, which always
     * leaves nine other values. Other questions draw from max(1, answer−10) to answer+10: answer 6
     * gives 1..16, and answer 1 gives 1..11, so at least 11 values are always there and the loop
     * ends.
     */
    private void setupCevapButonlari(int dogruCevap, boolean isSimpleQuestion) {
        List<Integer> siklar = new ArrayList<>();
        siklar.add(dogruCevap);

        while (siklar.size() < 4) {
            int yanlisSik;
            if (isSimpleQuestion) {
                // Kolay sorular için sıkları 1-10 aralığında üret
                yanlisSik = random.nextInt(10) + 1;
            } else {
                // Zor sorular için sıkları dinamik aralıkta üret
                int minCevap = Math.max(1, dogruCevap - 10);
                int maxCevap = dogruCevap + 10;
                // Adding one to the span makes the range include both ends, e.g. 1..16 gives
                // nextInt(16)+1.
                yanlisSik = random.nextInt(maxCevap - minCevap + 1) + minCevap;
            }
            if (!siklar.contains(yanlisSik)) {
                siklar.add(yanlisSik);
            }
        }

        Collections.shuffle(siklar);
        
        // The list holds exactly four values, matching the four buttons.
        for (int i = 0; i < cevapButonlari.length; i++) {
            cevapButonlari[i].setText(String.valueOf(siklar.get(i)));
        }
    }

    private void startYarismaSayaci() {
        // Only one timer may run. Each restart begins from the current kalanSure and its
        // milliseconds, so a 5-second penalty carries into the next question and no time is lost.
        if (yarismaSayaci != null) {
            yarismaSayaci.cancel();
        }

        binding.tvToplamZaman.setText(String.valueOf(kalanSure));

        // Ticks every 100 ms, so the seconds shown follow the clock closely.
        sayacBitis = SystemClock.elapsedRealtime() + kalanSure * 1000L + kalanSureKesir;
        yarismaSayaci = new CountDownTimer(kalanSure * 1000L + kalanSureKesir, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division rounds down, so 59,400 ms shows as 59; the 400 ms are kept.
                kalanSure = (int) (millisUntilFinished / 1000);
                kalanSureKesir = millisUntilFinished % 1000;
                binding.tvToplamZaman.setText(String.valueOf(kalanSure));
            }

            @Override
            public void onFinish() {
                // The delayed answer task may already have ended the round.
                if (isGameEnded) return; // 🔥 zaten bitmişse işlem yapma
                isGameEnded = true;
                kalanSure = 0;
                binding.tvToplamZaman.setText("0");
                promptToContinueWithAd();
            }
        };
        yarismaSayaci.start();
    }

    private void gorselGeriBildirimVer(Button secilenButon) {
        // Sayaç varsa iptal et
        if (yarismaSayaci != null) {
            yarismaSayaci.cancel();
            // The clock stops at the exact time left, not at the last tick's.
            long kalan = Math.max(0, sayacBitis - SystemClock.elapsedRealtime());
            kalanSure = (int) (kalan / 1000);
            kalanSureKesir = kalan % 1000;
        }

        toggleButtons(false);

        int dogruRenk = ContextCompat.getColor(this, R.color.opttrue);
        int yanlisRenk = ContextCompat.getColor(this, R.color.optfalse);

        // Button text always holds an integer written by setupCevapButonlari.
        if (Integer.parseInt(secilenButon.getText().toString()) == dogruCevap) {
            skor += 10;
            binding.tvSkor.setText(String.valueOf(skor));
            secilenButon.setBackgroundColor(dogruRenk);
        } else {
            // Only whole seconds are taken and the milliseconds are kept: 7 s and 650 ms become 2
            // s and 650 ms, so the next timer runs 2,650 ms. Starting from 3 s gives −2, which
            // counts as time up.
            kalanSure -= 5; // yanlış cevap ceza
            secilenButon.setBackgroundColor(yanlisRenk);
        }

        // Runs after 300 ms so the colored button stays visible before the next question replaces
        // it.
        Runnable geciciTask = () -> {
            try {
                if (kalanSure <= 0) {
                    // Eğer zaman zaten bittiyse, tekrar başlatma
                    if (isGameEnded) return;

                    isGameEnded = true;
                    kalanSure = 0;
                    binding.tvToplamZaman.setText("0");
                    promptToContinueWithAd();
                } else {
                    // Zaman varsa yeni soru üret
                    yeniSoruUret();
                    startYarismaSayaci();
                }
            } finally {
                // The lock is released only while time remains. At time-up it stays set until
                // showResultScreen or grantExtraTimeReward clears it, so answers can't be tapped
                // behind the prompt.
                if (kalanSure > 0) {
                    isProcessingClick = false;
                }
            }
        };

        handler.postDelayed(geciciTask, 300);
    }

    /**
     * Ends the round for good. It clears the click lock so the result buttons respond, stops any
     * timer, shows the score and sends it, and makes back go through an interstitial to mode
     * selection.
     */
    private void showResultScreen() {
        isProcessingClick = false;
        isGameEnded = true; // 🔥 kesin bitiş
        if (yarismaSayaci != null) yarismaSayaci.cancel();

        binding.layoutOyun.setVisibility(View.GONE);
        binding.layoutSonuc.setVisibility(View.VISIBLE);
        binding.tvSonucSkor.setText("Skorunuz: " + skor);
        saveScoreToServer(skor);

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Runnable onAdFinished = () -> { if (!isFinishing() && !isDestroyed()) {
                    Intent intent = new Intent(CarpimYarismaActivity.this, CarpimModSecimActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                } };
                AdManager.getInstance().showAd(CarpimYarismaActivity.this, getString(R.string.gecis1), onAdFinished);
            }
        });
    }

    /**
     * Sends the score only when a stored api code exists and the score is above zero, so a round
     * with no correct answer is not sent. The request uses the app-wide Volley queue, and its
     * response is only printed.
     */
    private void saveScoreToServer(int score) {
        String apiKey = PreferencesManager.getPrefData(getApplicationContext(), "apicode");
        if (apiKey != null && !apiKey.isEmpty() && score > 0) {
            String url = URLGenerate.route("https://scores.example/tumdersler/api/nouser1.php?get=save_carpim_yarism_score&apicode=" + apiKey + "&score=" + score);
            RequestQueue queue = App.getInstance().getRequestQueue();
            StringRequest request = new StringRequest(Request.Method.GET, url, response -> {
                // Printing is skipped once the activity is leaving.
                if (!isFinishing() && !isDestroyed()){
                System.out.println("Skor kaydedildi: " + response);}
            }, error -> {
                if (!isFinishing() && !isDestroyed()){
                System.out.println("Skor kaydedilemedi!");}
            });
            queue.add(request);
        }
    }

    /**
     * Disabled during the 300 ms feedback; yeniSoruUret enables them again.
     */
    private void toggleButtons(boolean enabled) {
        for (Button btn : cevapButonlari) {
            btn.setEnabled(enabled);
        }
    }

    /**
     * Removes the color set by setBackgroundColor after an answer.
     */
    private void resetButtonColors() {
        for (Button btn : cevapButonlari) {
            // Each button gets its own copy: one drawable can belong to only one view.
            btn.setBackground(defaultButtonBackground.getConstantState().newDrawable());
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the banner's resources.
        if (mAdView != null) mAdView.destroy();
        super.onDestroy();
        // Stops the timer so onFinish cannot open a dialog on a destroyed activity.
        if (yarismaSayaci != null) {
            yarismaSayaci.cancel();
        }
        // Drops any pending answer task, which would otherwise touch views after destroy.
        handler.removeCallbacksAndMessages(null);
        binding = null;
    }
}
