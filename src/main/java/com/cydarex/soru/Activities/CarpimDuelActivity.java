/*
 * Runs one side of a live two-player multiplication and division duel, kept in a Firebase Realtime
 * Database room under carpim_duels. Each client marks its presence, listens to the whole room and
 * redraws from every snapshot in updateUI. The client mapped to player1 also writes the five
 * questions and, after each snapshot, judges the current turn: it either advances
 * currentState/currentTurn or writes the final result. Both clients write their own answers under
 * turns/<turn>/<apicode>, and a 10-second timer sends a timeout answer if none was chosen. When
 * status becomes finished, the screen passes the scores to DuelResultActivity after a two-second
 * pause.
 */
package com.cydarex.soru.Activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.cydarex.soru.R;
import com.cydarex.soru.Utils.App;
import com.cydarex.soru.Utils.PreferencesManager;
import com.cydarex.soru.Utils.URLGenerate;
import com.cydarex.soru.databinding.ActivityCarpimDuelBinding;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class CarpimDuelActivity extends AppCompatActivity {

    private static final String TAG = "CarpimDuelActivity";
    private ActivityCarpimDuelBinding binding;
    private FirebaseDatabase database;
    /**
     * duelRoomRef is the room node that every read and write here goes through. presenceRef is
     * this user's own entry under presence.
     */
    private DatabaseReference duelRoomRef, presenceRef;
    private ValueEventListener duelListener;
    private AdView mAdView;
    private MediaPlayer mediaPlayer;

    /**
     * opponentApiCode stays null until a snapshot with playersMap arrives, and updateUI resolves
     * it only once.
     */
    private String myApiCode, opponentApiCode, duelRoomId;
    /**
     * Decides which client generates questions and judges turns, and which on-screen slot (1 or 2)
     * each player's data is drawn into.
     */
    private boolean isPlayer1 = false;
    /**
     * Keeps player1 from writing a second question set while its own write is still echoing back
     * through the listener.
     */
    private boolean questionsGenerated = false;

    /**
     * The -1 start means the first turn from the room (0) always counts as new, so its question
     * gets loaded.
     */
    private int currentTurn = -1;
    /**
     * Held as a String, as the question stores it, so it can be compared directly with button text
     * and submitted answers.
     */
    private String correctAnswerForTurn = "";
    private Button[] cevapButonlari;
    private Drawable defaultButtonBackground;
    private CountDownTimer mainTimer;
    private final Random random = new Random();
    /**
     * Reset to false only when the next question is shown. Until then, a tap and a timer expiry
     * cannot both send an answer for the same turn.
     */
    private boolean answerSubmitted = false;

    // Düello bittiğini ve listener'ın kapatılacağını takip eden bayrak
    private boolean isGameFinishedNormally = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCarpimDuelBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());


        // Ads are built only when the noads preference is "0"; for any other value, the ad
        // container and its label are hidden.
        if (PreferencesManager.getPrefData(getApplicationContext(), "noads").equals("0"))
        {
            mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            mAdView.setAdUnitId(getString(R.string.banner));
            if (binding.adView != null) {
                binding.adView.addView(mAdView);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            }
        }else{
            binding.reklamtext.setVisibility(View.GONE);
            binding.adView.setVisibility(View.GONE);
        }


        setupViews();
        // Without a room id from the launching intent and a stored apicode, the screen cannot
        // address the room, so it closes straight away.
        duelRoomId = getIntent().getStringExtra("DUEL_ROOM_ID");
        myApiCode = PreferencesManager.getPrefData(getApplicationContext(), "apicode");

        if (duelRoomId == null || myApiCode == null) {
            Toast.makeText(this, "Düello bilgileri eksik!", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        database = FirebaseDatabase.getInstance();
        duelRoomRef = database.getReference("carpim_duels").child(duelRoomId);
        presenceRef = duelRoomRef.child("presence").child(myApiCode);

        // Marks this user present. The onDisconnect hook makes the server delete the entry if the
        // connection drops, even without onDestroy running.
        presenceRef.setValue(true);
        presenceRef.onDisconnect().removeValue();

        attachDuelListener();

        // Back presses are taken over so that leaving always goes through the withdrawal dialog.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                showExitConfirmationDialog();
            }
        });
    }

    /**
     * Every change anywhere in the room delivers the full room snapshot, so updateUI always works
     * from complete state rather than from deltas.
     */
    private void attachDuelListener() {
        duelListener = duelRoomRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Activity kapanmışsa işlem yapma
                if (isFinishing() || isDestroyed() || binding == null) return;

                if (snapshot.exists()) {
                    // Snapshot doluysa güncelle
                    Map<String, Object> data = (Map<String, Object>) snapshot.getValue();
                    updateUI(data);
                } else {
                    // Snapshot boşsa (odada veri yok veya silindi)

                    // EĞER OYUN NORMAL BİTTİYSE HİÇBİR ŞEY YAPMA
                    if (isGameFinishedNormally || isFinishing()) {
                        // After a normal finish or a withdrawal, the room may later be emptied;
                        // that must not show the "opponent left" toast.
                        return;
                    }

                    // Değilse (rakip çıktıysa) kullanıcıyı at
                    Toast.makeText(CarpimDuelActivity.this, "Rakip oyundan ayrıldı veya oda kapatıldı.", Toast.LENGTH_LONG).show();
                    finish();
                }
            }
            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Log.e(TAG, "Firebase Listener Error: " + error.getMessage());
            }
        });
    }


    /**
     * Order matters here. Scores are drawn first, a finished room stops all turn handling, and the
     * opponent is resolved before questions are generated or turns are judged.
     */
    private void updateUI(Map<String, Object> data) {
        // Veri yoksa işlemi bitir.
        if (data == null) return;

        String status = (String) data.get("status");

        // Puanları her zaman güncelle
        if (data.get("players") != null) {
            Map<String, Object> playersData = (Map<String, Object>) data.get("players");
            // Slot 1 on screen always shows player1, whichever device this is. Before the opponent
            // is known, one of these codes is null and its lookup finds nothing.
            String p1ApiCode = isPlayer1 ? myApiCode : opponentApiCode;
            String p2ApiCode = isPlayer1 ? opponentApiCode : myApiCode;

            Map<String, Object> p1Data = (Map<String, Object>) playersData.get(p1ApiCode);
            Map<String, Object> p2Data = (Map<String, Object>) playersData.get(p2ApiCode);

            if (p1Data != null && p1Data.get("toursWon") != null) {
                // Firebase returns whole numbers as Long, hence the cast before intValue.
                binding.tvPlayer1Score.setText(String.valueOf(((Long) p1Data.get("toursWon")).intValue()));
            }
            if (p2Data != null && p2Data.get("toursWon") != null) {
                binding.tvPlayer2Score.setText(String.valueOf(((Long) p2Data.get("toursWon")).intValue()));
            }
        }

        // --- OYUN BİTİŞ DURUMU ---
        if ("finished".equals(status)) {
            if (!isFinishing() && !isDestroyed()) {
                // The two-second pause leaves the last answer colors visible. The runnable uses
                // this snapshot's data, not any later one.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {

                    // Each finished snapshot posts its own runnable. Once the first one calls
                    // finish(), the others see isFinishing() and do nothing.
                    if (!isFinishing() && !isDestroyed()) {

                        // 1. OYUNUN NORMAL BİTTİĞİNİ İŞARETLE (Listener'a haber ver)
                        isGameFinishedNormally = true;

                        // 2. Timerları ve Listener'ı Kapat
                        cancelTimer();
                        if (duelListener != null) {
                            duelRoomRef.removeEventListener(duelListener);
                        }

                        Map<String, Object> result = (Map<String, Object>) data.get("result");
                        if (result != null) {
                            String winnerApiCode = (String) result.get("winner");
                            Map<String, Object> finalScores = (Map<String, Object>) result.get("finalScores");

                            Intent resultIntent = new Intent(CarpimDuelActivity.this, DuelResultActivity.class);
                            resultIntent.putExtra("myApiCode", myApiCode);
                            resultIntent.putExtra("opponentApiCode", opponentApiCode);
                            resultIntent.putExtra("winnerApiCode", winnerApiCode);

                            if (finalScores != null) {
                                // The final scores are passed on as the Long values read from the
                                // room.
                                resultIntent.putExtra("myFinalScore", (Serializable) finalScores.get(myApiCode));
                                resultIntent.putExtra("opponentFinalScore", (Serializable) finalScores.get(opponentApiCode));
                            }
                            startActivity(resultIntent);
                            finish();
                        }
                    }
                }, 2000);
            }
            return;
        }

        if (opponentApiCode == null) {
            // playersMap maps each apicode to a role string. The first key that is not this user's
            // becomes the opponent, and this user is player1 only if its value is "player1".
            Map<String, String> playersMap = (Map<String, String>) data.get("playersMap");
            if (playersMap != null) {
                isPlayer1 = "player1".equals(playersMap.get(myApiCode));
                for (Map.Entry<String, String> entry : playersMap.entrySet()) {
                    if (!entry.getKey().equals(myApiCode)) {
                        opponentApiCode = entry.getKey();
                        break;
                    }
                }
                setupPlayerInfos();
            }
        }

        if (data.get("questions") == null) {
            // Only player1 creates questions; player2 just waits for the snapshot that contains
            // them.
            if (isPlayer1 && !questionsGenerated) {
                generateAndSetQuestions();
            }
        } else {
            Map<String, Object> currentState = (Map<String, Object>) data.get("currentState");
            if (currentState == null) return;
            // currentTurn in the room is the 0-based index into the questions list.
            int newTurn = ((Long) currentState.get("currentTurn")).intValue();

            if (newTurn != currentTurn) {
                currentTurn = newTurn;
                // The turn is over: no tap or timeout may answer the new turn with the old question.
                cancelTimer();
                toggleButtons(false);
                // The two-second delay keeps the previous turn's colors visible before the buttons
                // are reset and the next question is drawn.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    // Gecikme sırasında activity kapandıysa işlem yapma
                    if (isFinishing() || isDestroyed() || binding == null) return;
                    answerSubmitted = false;
                    resetButtonColors();
                    toggleButtons(true);
                    List<Map<String, Object>> questions = (List<Map<String, Object>>) data.get("questions");
                    // The size check skips loading if the turn index runs past the question list.
                    if (questions != null && questions.size() > currentTurn) {
                        loadQuestion(questions.get(currentTurn));
                        // The counter is 1-based: turn index 0 of 5 questions shows "🔥 1 / 5".
                        binding.tvTurnCounter.setText("🔥 " + (currentTurn + 1) + " / " + questions.size());
                    }
                }, 2000);
            }
            // Judging runs on every snapshot, not just on new turns, because the deciding change
            // is usually an answer arriving for the current turn.
            if (isPlayer1) judgeTurn(data);
        }
    }

    /**
     * Player1 judges the turn, as DuelActivity's player1 does: once someone is right or both have
     * answered, it writes the turns won and the next turn, or at the end the result.
     */
    private void judgeTurn(Map<String, Object> data) {
        List<Map<String, Object>> turns = (List<Map<String, Object>>) data.get("turns");
        List<Map<String, Object>> questions = (List<Map<String, Object>>) data.get("questions");
        // turns holds entries indexed by turn number, and the current turn's entry stays absent
        // until someone answers it.
        if (turns == null || currentTurn < 0 || currentTurn >= turns.size() || turns.get(currentTurn) == null) return;
        Object answer = questions.get(currentTurn).get("answer");
        Map<String, Object> mine = (Map<String, Object>) turns.get(currentTurn).get(myApiCode);
        Map<String, Object> theirs = (Map<String, Object>) turns.get(currentTurn).get(opponentApiCode);
        // These flags mean "answered correctly", not just "answered": the stored answer string
        // must equal the question's answer string.
        boolean iAnswered = mine != null && answer.equals(mine.get("answer"));
        boolean opponentAnswered = theirs != null && answer.equals(theirs.get("answer"));
        // Judging waits unless someone is right or both have answered. For example, a wrong answer
        // from one player and nothing from the other returns here, while two wrong answers go on
        // and move to the next turn with no point.
        if (!iAnswered && !opponentAnswered && (mine == null || theirs == null)) return;
        cancelTimer();
        // Both correct: the earlier answer wins the point
        boolean iGetPoint = iAnswered && (!opponentAnswered || (Long) mine.get("timestamp") <= (Long) theirs.get("timestamp"));
        boolean opponentGetPoint = opponentAnswered && !iGetPoint;
        Map<String, Object> players = (Map<String, Object>) data.get("players");
        // New totals are built from the stored toursWon plus this turn's point, and written as
        // absolute values rather than increments.
        int myToursWon = toursWon(players, myApiCode) + (iGetPoint ? 1 : 0);
        int opponentToursWon = toursWon(players, opponentApiCode) + (opponentGetPoint ? 1 : 0);

        Map<String, Object> updates = new HashMap<>();
        updates.put("players/" + myApiCode + "/toursWon", myToursWon);
        updates.put("players/" + opponentApiCode + "/toursWon", opponentToursWon);
        updates.put("players/" + myApiCode + "/score", myToursWon);
        updates.put("players/" + opponentApiCode + "/score", opponentToursWon);
        // After the last question, the game ends instead of advancing. For example, with 5
        // questions and currentTurn 4, 4 + 1 >= 5.
        if (currentTurn + 1 >= questions.size()) {
            // "berabere" stands for a draw and matches neither apicode, so both players fall into
            // the draw case below.
            String winnerId = myToursWon > opponentToursWon ? myApiCode : opponentToursWon > myToursWon ? opponentApiCode : "berabere";
            // Winner +20, loser -5, draw +5 each
            updates.put("status", "finished");
            updates.put("result/winner", winnerId);
            // Worked example: 3 turns against 2 makes this user the winner with 3 + 20 = 23, and
            // the opponent gets 2 - 5 = -3. In a 2–2 draw, each gets 2 + 5 = 7.
            updates.put("result/finalScores/" + myApiCode, winnerId.equals(myApiCode) ? myToursWon + 20 : winnerId.equals(opponentApiCode) ? myToursWon - 5 : myToursWon + 5);
            updates.put("result/finalScores/" + opponentApiCode, winnerId.equals(opponentApiCode) ? opponentToursWon + 20 : winnerId.equals(myApiCode) ? opponentToursWon - 5 : opponentToursWon + 5);
            updates.put("result/correctAnswers/" + myApiCode, myToursWon);
            updates.put("result/correctAnswers/" + opponentApiCode, opponentToursWon);
        } else {
            // Advancing the turn triggers a new snapshot in which both clients see a new
            // currentTurn and load the next question.
            updates.put("currentState/currentTurn", currentTurn + 1);
        }
        duelRoomRef.updateChildren(updates);
    }

    /**
     * A missing players map, player entry or toursWon value counts as 0 won turns.
     */
    private static int toursWon(Map<String, Object> players, String code) {
        Map<String, Object> player = players == null ? null : (Map<String, Object>) players.get(code);
        return player == null || player.get("toursWon") == null ? 0 : ((Long) player.get("toursWon")).intValue();
    }

    /**
     * Builds five questions from two factors between 1 and 10. Questions are stored as a list, so
     * the index of each matches its turn number.
     */
    private void generateAndSetQuestions() {
        questionsGenerated = true;
        List<Map<String, Object>> questions = new ArrayList<>();
        String lastQuestionText = "";

        for (int i = 0; i < 5; i++) {
            String questionText;
            int correctAnswer;
            int questionType;
            int sayi1, sayi2;

            // Redraws only when the text equals the immediately previous question; earlier
            // questions may still repeat.
            do {
                sayi1 = random.nextInt(10) + 1;
                sayi2 = random.nextInt(10) + 1;
                questionType = random.nextInt(6);

                switch (questionType) {
                    case 0:
                        correctAnswer = sayi1 * sayi2;
                        questionText = sayi1 + " x " + sayi2 + " = ?";
                        break;
                    case 1:
                        correctAnswer = sayi2;
                        // Types 1 to 4 hide one factor and types 0 and 5 hide the product. For
                        // example, sayi1 3 and sayi2 4 give type 1 "12 ÷ 3 = ?" with answer 4, and
                        // type 5 "? ÷ 3 = 4" with answer 12.
                        questionText = (sayi1 * sayi2) + " ÷ " + sayi1 + " = ?";
                        break;
                    case 2:
                        correctAnswer = sayi2;
                        questionText = sayi1 + " x ? = " + (sayi1 * sayi2);
                        break;
                    case 3:
                        correctAnswer = sayi1;
                        questionText = (sayi1 * sayi2) + " ÷ ? = " + sayi2;
                        break;
                    case 4:
                        correctAnswer = sayi1;
                        questionText = "? x " + sayi2 + " = " + (sayi1 * sayi2);
                        break;
                    default:
                        correctAnswer = sayi1 * sayi2;
                        questionText = "? ÷ " + sayi1 + " = " + sayi2;
                        break;
                }
            } while (questionText.equals(lastQuestionText));

            lastQuestionText = questionText;

            List<Integer> options = new ArrayList<>();
            options.add(correctAnswer);
            // Options are distinct, so the loop keeps drawing until three unused values join the
            // correct one.
            while (options.size() < 4) {
                int randomOption;
                if (questionType >= 1 && questionType <= 4) {
                    // Cevap tek bir çarpan olduğunda çeldiriciler 1-10 arasından seçilir.
                    randomOption = random.nextInt(10) + 1; // 1'den 10'a kadar rastgele
                } else {
                    // Diğer işlemlerde çeldiriciler doğru cevaba yakın olmalı.
                    int min = Math.max(1, correctAnswer - 10);
                    int max = correctAnswer + 10;
                    // The window is answer ±10, clipped at 1. For an answer of 12, options come
                    // from 2 to 22; for an answer of 1, from 1 to 11, which still leaves enough
                    // distinct values.
                    randomOption = min + random.nextInt(max - min + 1);
                }
                if (!options.contains(randomOption)) {
                    options.add(randomOption);
                }
            }
            Collections.shuffle(options);

            Map<String, Object> questionData = new HashMap<>();
            questionData.put("text", questionText);
            // The answer is stored as a String so it compares equal to button text and to
            // submitted answers, while the options stay numbers.
            questionData.put("answer", String.valueOf(correctAnswer));
            questionData.put("options", options);
            questions.add(questionData);
        }

        Map<String, Object> updates = new HashMap<>();
        updates.put("questions", questions);
        updates.put("status", "ongoing");
        Map<String, Object> currentState = new HashMap<>();
        // Setting the turn to 0 together with the questions, in one update, lets both clients
        // start the first turn from the same snapshot.
        currentState.put("currentTurn", 0);
        updates.put("currentState", currentState);
        Map<String, Object> playerData = new HashMap<>();
        playerData.put("toursWon", 0);
        playerData.put("correctAnswers", 0);
        Map<String, Object> players = new HashMap<>();
        players.put(myApiCode, playerData);
        // The opponent's zeroed entry is written only if the opponent is already known at this
        // point.
        if (opponentApiCode != null) {
            players.put(opponentApiCode, playerData);
        }
        updates.put("players", players);

        duelRoomRef.updateChildren(updates);
    }


    private void loadQuestion(Map<String, Object> questionData) {
        if (isFinishing() || isDestroyed() || binding == null || questionData == null) return;

        binding.tvOyunSoru.setText((String) questionData.get("text"));
        correctAnswerForTurn = (String) questionData.get("answer");
        // Options come back from Firebase as Long values; String.valueOf turns each one into the
        // same text as the stored answer, for example "12".
        List<Number> options = (List<Number>) questionData.get("options");

        if (options != null) {
            // Fills one button per option and assumes at least four options exist.
            for (int i = 0; i < cevapButonlari.length; i++) {
                cevapButonlari[i].setText(String.valueOf(options.get(i)));
            }
        }
        // Each loaded question restarts the 10-second countdown.
        startTimer();
    }

    private void handleAnswerClick(Button clickedButton) {
        if (answerSubmitted) return;
        // The button text is the option value itself, so it is sent as the answer.
        submitAnswer(clickedButton.getText().toString());
    }

    private void submitAnswer(String answer) {
        if (answerSubmitted) return;
        answerSubmitted = true;

        // Buttons are disabled and colored locally at once; judging and scoring happen only when
        // player1 reads the written answer.
        toggleButtons(false);
        playSound(answer.equals(correctAnswerForTurn));
        showAnswerColors(answer);

        // Writes to turns/<currentTurn>/<myApiCode>. setValue replaces that entry, so each player
        // holds one answer per turn.
        DatabaseReference playerAnswerRef = duelRoomRef.child("turns").child(String.valueOf(currentTurn)).child(myApiCode);
        Map<String, Object> answerData = new HashMap<>();
        answerData.put("answer", answer);
        // This device's clock time is what judgeTurn compares when both players are right.
        answerData.put("timestamp", System.currentTimeMillis());
        playerAnswerRef.setValue(answerData);
    }


    private void startTimer() {
        cancelTimer();
        // Ticks once per second for 10 seconds. Integer division of the remaining milliseconds
        // shows whole seconds, for example 9500 shows 9.
        mainTimer = new CountDownTimer(10000L, 1000L) {
            public void onTick(long millisUntilFinished) {
                binding.tvTimer.setText(String.valueOf(millisUntilFinished / 1000));
            }
            public void onFinish() {
                binding.tvTimer.setText("0");
                if (!answerSubmitted) {
                    // The timeout value never matches a numeric answer, so it counts as a wrong
                    // answer. It still gives judgeTurn an entry, letting the turn end once both
                    // players have one.
                    submitAnswer("sure_bitti");
                }
            }
        }.start();
    }

    private void setupViews() {
        cevapButonlari = new Button[]{binding.btnOyunCevap1, binding.btnOyunCevap2, binding.btnOyunCevap3, binding.btnOyunCevap4};
        for (Button btn : cevapButonlari) {
            btn.setOnClickListener(v -> handleAnswerClick((Button) v));
        }
        // Taken before any color change, so resetButtonColors can restore the original look.
        defaultButtonBackground = binding.btnOyunCevap1.getBackground();
    }

    private void setupPlayerInfos() {
        if (isPlayer1) {
            fetchAndSetUserInfo(myApiCode, binding.tvPlayer1Name, binding.ivPlayer1Avatar, binding.tvPlayer1DuelScore);
            if(opponentApiCode != null) fetchAndSetUserInfo(opponentApiCode, binding.tvPlayer2Name, binding.ivPlayer2Avatar, binding.tvPlayer2DuelScore);
        } else {
            fetchAndSetUserInfo(myApiCode, binding.tvPlayer2Name, binding.ivPlayer2Avatar, binding.tvPlayer2DuelScore);
            if(opponentApiCode != null) fetchAndSetUserInfo(opponentApiCode, binding.tvPlayer1Name, binding.ivPlayer1Avatar, binding.tvPlayer1DuelScore);
        }
    }

    /**
     * Fetches a user's profile by apicode through the app's shared Volley queue and fills the
     * given name, avatar and rating views. A response containing an "error" key leaves the views
     * unchanged.
     */
    private void fetchAndSetUserInfo(String apiCode, TextView nameView, CircleImageView avatarView, TextView scoreView) {
        RequestQueue requestQueue = App.getInstance().getRequestQueue();
        String url = URLGenerate.route("https://app-host.example/tumdersler/api/nouser1.php?get=get_user_info_by_apicode&apicode=" + apiCode);
        requestQueue.add(new StringRequest(Request.Method.GET, url,
                response -> {
                    if(isFinishing() || isDestroyed()) return;

                    try {
                        JSONObject obj = new JSONObject(response);
                        if (!obj.has("error")) {
                            nameView.setText(obj.getString("username"));
                            // Glide refuses loads for a destroyed activity, so this is checked
                            // again right before loading the avatar.
                            if (!isFinishing() && !isDestroyed()) {
                                Glide.with(this).load(obj.getString("avatar")).placeholder(R.drawable.avatar).into(avatarView);
                            }
                            // duello_puan is shown as "(n Puan)", with "0" when the field is
                            // missing.
                            scoreView.setText("(" + obj.optString("duello_puan", "0") + " Puan)");
                        }
                    } catch (JSONException e) { e.printStackTrace(); }
                },
                error -> {
                    if(isFinishing() || isDestroyed()) return;
                    nameView.setText("Hata");
                    scoreView.setText("(Hata)");
                }));
    }

    /**
     * The correct option always turns green, and the chosen option turns red only if it was wrong.
     * On a timeout, no button matches the submitted value, so only the correct one is marked.
     */
    private void showAnswerColors(String submittedAnswer) {
        for (Button btn : cevapButonlari) {
            String btnText = btn.getText().toString();
            if (btnText.equals(correctAnswerForTurn)) {
                btn.setBackgroundColor(ContextCompat.getColor(this, R.color.opttrue));
            } else if (btnText.equals(submittedAnswer)) {
                btn.setBackgroundColor(ContextCompat.getColor(this, R.color.optfalse));
            }
        }
    }

    private void resetButtonColors() {
        for (Button btn : cevapButonlari) {
            // Each button gets its own copy: one drawable can belong to only one view.
            btn.setBackground(defaultButtonBackground.getConstantState().newDrawable());
        }
    }

    private void toggleButtons(boolean enabled) {
        for (Button btn : cevapButonlari) {
            btn.setEnabled(enabled);
        }
    }

    /**
     * Any earlier player is released before a new one is made, so at most one MediaPlayer is held
     * at a time.
     */
    private void playSound(boolean isCorrect) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            String soundFileName = isCorrect ? "s_true.mp3" : "s_false.mp3";
            AssetFileDescriptor afd = getAssets().openFd(soundFileName);
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            // prepare() is synchronous here, so playback starts only after the asset is loaded.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancelling the timer keeps a stale onFinish from sending a timeout answer for a question
     * that is no longer shown.
     */
    private void cancelTimer() {
        if (mainTimer != null) {
            mainTimer.cancel();
        }
    }

    private void showExitConfirmationDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Düellodan Çık")
                .setMessage("Düellodan çekilmek istediğinize emin misiniz? Maçı kaybedecek ve puan kaybedeceksiniz.")
                .setPositiveButton("Evet, Çekil", (dialog, which) -> {

                    // 1. ÇIKIŞ YAPTIĞINI İŞARETLE
                    isGameFinishedNormally = true;

                    // 2. PRESENCE'I SİL
                    if (presenceRef != null) {
                        // Removing presence tells the other client, through the room, that this
                        // player has left.
                        presenceRef.removeValue();
                    }

                    // 3. ACTIVITY'İ KAPAT
                    finish();
                })
                .setNegativeButton("İptal", null)
                .show();
    }

    @Override
    protected void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
        cancelTimer();
        // Detaching the listener stops further snapshots from reaching a destroyed screen.
        if (duelListener != null && duelRoomRef != null) {
            duelRoomRef.removeEventListener(duelListener);
        }

        // Presence temizliği
        if (presenceRef != null) {
            // Presence is removed here only if the game neither finished normally nor was left
            // through the dialog.
            if (!isGameFinishedNormally) {
                presenceRef.removeValue();
            }
        }

        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Posted runnables and the room listener check for a null binding and stop once the screen
        // is gone.
        binding = null;
    }
}
