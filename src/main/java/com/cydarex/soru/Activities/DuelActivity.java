/*
 * Runs a two-player, turn-based quiz duel whose shared state lives in one Firebase Realtime
 * Database room node that both devices listen to. Every room change reaches updateUI. It refreshes
 * the score labels, reads the player roles once and, on player 1's device only, seeds the question
 * list. It also advances the local turn when the server turn changes, and on player 1's device it
 * resolves each turn and writes points, the next turn or the final result. Each turn's question is
 * fetched over Volley and its image loaded with Glide. The countdown starts only after that, and
 * answers go back to the room under the turn's index with a timestamp. A bottom bar adds
 * favourites in a local table, a paid solution lookup, image editing and a confirmed exit.
 */
package com.cydarex.soru.Activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.cydarex.soru.Dbmodels.favqueslog;
import com.cydarex.soru.R;
import com.cydarex.soru.Utils.App;
import com.cydarex.soru.Utils.PreferencesManager;
import com.cydarex.soru.Utils.URLGenerate;
import com.cydarex.soru.databinding.ActivityDuelBinding;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All fields below are read and written from main-thread callbacks: Firebase listeners, Volley
 * responses, Handler posts and CountDownTimers created on the main thread.
 */
public class DuelActivity extends AppCompatActivity {

    private static final String TAG = "DuelActivity";

    private ActivityDuelBinding binding;
    /**
     * Filled in the order opt1 to opt5 by populateOptionViewsList; every loop that enables,
     * colours or wires the options goes through this list.
     */
    private List<TextView> optionTextViews = new ArrayList<>();
    private MediaPlayer mediaPlayer;
    private com.google.android.gms.ads.AdView mAdView;
    private CountDownTimer mainTimer, bonusTimer;
    /**
     * Set from the "ans" field of the loaded question; answers are compared with it as text, so a
     * choice counts as correct only when its displayed text equals this string exactly.
     */
    private String correctAnswerForTurn = "";
    /**
     * Set while a joker deduction and the following solution request are pending, so a second tap
     * cannot start another paid lookup.
     */
    private boolean isSolutionRequestInProgress = false;
    private ProgressDialog progressDialog;
    /**
     * opponentApiCode stays null until setupPlayerInfo finds it as the playersMap key that differs
     * from myApiCode.
     */
    private String duelRoomId, myApiCode, opponentApiCode;
    /**
     * presenceRef points at duels/<room>/presence/<myApiCode>; it holds true while this screen has
     * the room open.
     */
    private DatabaseReference duelRoomRef, presenceRef;
    private ValueEventListener duelListener;
    /**
     * True when playersMap maps this device's apicode to "player1"; that device seeds the
     * questions and acts as referee for every turn.
     */
    private boolean isPlayer1 = false;
    /**
     * Set before the question request is sent, so the many snapshots that arrive while it is
     * pending do not start a second fetch.
     */
    private boolean questionsFetched = false;
    /**
     * Starts at -1 so the first server turn, 0, always counts as a new turn.
     */
    private int currentTurn = -1;
    /**
     * Taken once from the first snapshot that carries it and never refreshed afterwards.
     */
    private Map<String, String> playersMap;
    private String currentQuestionId;

    /**
     * Allows one answer per turn; cleared only when the next turn's question is shown.
     */
    private boolean answerSubmitted = false;
    /**
     * Copy of the current question image, used by the edit button; null when the image failed to
     * load.
     */
    private Bitmap currentQuestionBitmap;
    private boolean bonusTimeStarted = false;

    /**
     * Set when results are shown or the user confirms leaving; it suppresses the "room closed"
     * toast and the presence removal in onDestroy.
     */
    private boolean isGameFinishedNormally = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDuelBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The option list must be filled before click listeners are attached, because
        // setupOptionClickListeners loops over it.
        populateOptionViewsList();
        setupOptionClickListeners();
        setupBottomBarListeners();
        setupProgressDialog();

        // The banner is built only when the "noads" preference equals "0"; otherwise the banner
        // area and its label are hidden.
        if (PreferencesManager.getPrefData(getApplicationContext(),"noads").equals("0")) {
            mAdView = new com.google.android.gms.ads.AdView(this);
            mAdView.setAdSize(AdSize.LARGE_BANNER); mAdView.setAdUnitId(getString(R.string.banner));
            if (binding.adView != null) { binding.adView.addView(mAdView); AdRequest adRequest = new AdRequest.Builder().build(); mAdView.loadAd(adRequest); }
        } else { binding.reklamtext.setVisibility(View.GONE); binding.adView.setVisibility(View.GONE); }

        duelRoomId = getIntent().getStringExtra("DUEL_ROOM_ID");
        myApiCode = PreferencesManager.getPrefData(getApplicationContext(), "apicode");

        // Without a room id or the user's apicode no room path can be built, so the screen closes
        // before any Firebase reference is created.
        if (duelRoomId == null || myApiCode == null) { Toast.makeText(this, "Düello bilgileri eksik!", Toast.LENGTH_SHORT).show(); finish(); return; }

        duelRoomRef = FirebaseDatabase.getInstance().getReference("duels").child(duelRoomId);
        presenceRef = duelRoomRef.child("presence").child(myApiCode);
        // Presence is marked now, and the onDisconnect hook is registered with the server so the
        // entry disappears even if the connection drops before onDestroy runs.
        presenceRef.setValue(true);
        presenceRef.onDisconnect().removeValue();

        // From here on the game is driven entirely by room snapshots delivered to updateUI.
        attachDuelListener();

        // The system back action opens the withdrawal dialog instead of closing the screen
        // directly.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                showExitConfirmationDialog();
            }
        });
    }

    private void attachDuelListener() {
        // The returned listener is kept so goToResultsScreen and onDestroy can detach it.
        duelListener = duelRoomRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Snapshots can still arrive while the screen is closing or after onDestroy has
                // cleared binding, so those are ignored.
                if (isFinishing() || isDestroyed() || binding == null) return;
                if (snapshot.exists()) {
                    Map<String, Object> data = (Map<String, Object>) snapshot.getValue();
                    updateUI(data);
                } else {
                    // A missing room node means the room was deleted; unless the game already
                    // ended here, the user is told and the screen closes.
                    if (!isGameFinishedNormally && !isFinishing()) {
                        Toast.makeText(DuelActivity.this, "Rakip oyundan ayrıldı veya oda kapatıldı.", Toast.LENGTH_LONG).show();
                        finish();
                    }
                }
            }
            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // Listener errors are only logged; the screen keeps showing its last state.
                Log.e(TAG, "Firebase Listener Error: " + error.getMessage());
            }
        });
    }

    private void updateUI(Map<String, Object> data) {
        if (data == null || isFinishing()) return;

        // Scores are refreshed before the finished check, so the final points also appear on the
        // snapshot that ends the game.
        String status = (String) data.get("status");

        // On the first snapshot isPlayer1 and opponentApiCode are not set yet, because
        // setupPlayerInfo runs below; the labels fill in on later snapshots.
        updatePlayerScores(data);

        if ("finished".equals(status)) {
            goToResultsScreen(data);
            return;
        }

        // setupPlayerInfo sets isPlayer1 and opponentApiCode, which the turn handling and
        // refereeing below depend on.
        if (playersMap == null) {
            playersMap = (Map<String, String>) data.get("playersMap");
            if (playersMap != null) setupPlayerInfo();
        }

        // Until questionIds exists the room is unseeded, and every device returns here on each
        // snapshot until player 1's write adds it.
        if (data.get("questionIds") == null) {
            // Only player 1 requests the question set and seeds the room
            if (isPlayer1 && !questionsFetched) { fetchAndSetQuestions(PreferencesManager.getPrefData(getApplicationContext(),"sinif")); }
            return;
        }

        // The seeding write creates currentState together with questionIds, so a missing
        // currentState means there is no turn to show yet.
        Map<String, Object> currentState = (Map<String, Object>) data.get("currentState");
        if (currentState == null) return;

        // Firebase hands whole numbers back as Long, so the value is unboxed through Long before
        // narrowing to int.
        int serverTurn = ((Long) currentState.get("currentTurn")).intValue();

        // Only a change of the server turn starts a new local turn; snapshots caused by answer
        // writes within the same turn skip this block.
        if (serverTurn != currentTurn) {
            currentTurn = serverTurn;
            bonusTimeStarted = false;
            isPlayer1 = "player1".equals(playersMap.get(myApiCode));

            // turnWinner was written when the previous turn was resolved; if the opponent took it
            // while this device never answered, the countdown stops and the options lock during
            // the pause.
            String turnWinner = (String) currentState.get("turnWinner");
            if (!answerSubmitted && Objects.equals(turnWinner, opponentApiCode)) {
                Toast.makeText(this, "Rakibin doğru cevapladı!", Toast.LENGTH_SHORT).show();
                cancelAllTimers();
                enableOptions(false);
            }

            // The 2000 ms pause keeps the answer colours visible before the options reset; the
            // lambda reads questionIds from the snapshot captured by this call.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (isFinishing()) return;
                answerSubmitted = false;
                resetOptionColors();
                enableOptions(true);
                enableBottomBar(true);

                List<String> questionList = (List<String>) data.get("questionIds");
                // The bounds check keeps a turn index past the list from loading anything; for
                // example, turn 0 of 10 questions shows "🔥 1 / 10".
                if (questionList != null && questionList.size() > currentTurn) {
                    loadQuestion(questionList.get(currentTurn));
                    binding.tvTurnCounter.setText(String.format("🔥 %d / %d", currentTurn + 1, questionList.size()));
                }
            }, 2000);
        }

        // Each answer write produces a snapshot, and only the entry for the current turn is
        // examined.
        if (data.get("turns") != null) {
            List<Map<String, Object>> turns = (List<Map<String, Object>>) data.get("turns");
            if (turns != null && currentTurn >= 0 && currentTurn < turns.size()) {

                Map<String, Object> turnData = turns.get(currentTurn);
                if (turnData == null) return;

                // Answer maps are read only on player 1's device; on the other device both stay
                // null and the refereeing block below is skipped.
                Map<String, Object> myAnswerMap = isPlayer1 ? (Map<String, Object>) turnData.get(myApiCode) : null;
                Map<String, Object> opponentAnswerMap = isPlayer1 ? (Map<String, Object>) turnData.get(opponentApiCode) : null;

                // Player 1 acts as the referee: resolves the turn and writes the scores
                if (isPlayer1) {
                    String myAnswer = (myAnswerMap != null) ? (String) myAnswerMap.get("answer") : null;
                    String opponentAnswer = (opponentAnswerMap != null) ? (String) opponentAnswerMap.get("answer") : null;

                    // "Responded" means any value was written, including the timeout marker
                    // "sure_bitti"; "answered" means it equals the correct answer as loaded on
                    // player 1's device.
                    boolean iResponded = myAnswer != null;
                    boolean opponentResponded = opponentAnswer != null;
                    boolean iAnswered = iResponded && myAnswer.equals(correctAnswerForTurn);
                    boolean opponentAnswered = opponentResponded && opponentAnswer.equals(correctAnswerForTurn);

                    if (iAnswered || opponentAnswered || (iResponded && opponentResponded)) {
                        cancelAllTimers();
                        boolean iGetPoint = false;
                        boolean opponentGetPoint = false;

                        // Both correct: the earlier answer wins the point
                        if (iAnswered && opponentAnswered) {
                            // A missing timestamp counts as Long.MAX_VALUE, so a timed answer
                            // beats an untimed one; equal times go to player 1 because of <=. Both
                            // times come from each device's own clock.
                            long myTime = myAnswerMap.get("timestamp") != null ? (Long) myAnswerMap.get("timestamp") : Long.MAX_VALUE;
                            long opponentTime = opponentAnswerMap.get("timestamp") != null ? (Long) opponentAnswerMap.get("timestamp") : Long.MAX_VALUE;
                            if (myTime <= opponentTime) iGetPoint = true;
                            else opponentGetPoint = true;
                        } else if (iAnswered) iGetPoint = true;
                        else if (opponentAnswered) opponentGetPoint = true;

                        // The new totals are the stored toursWon values plus this turn's point; a
                        // missing player entry or field counts as 0.
                        Map<String, Object> playersData = (Map<String, Object>) data.get("players");
                        int myToursWon = 0, opponentToursWon = 0;
                        if(playersData != null){
                            Map<String, Object> myData = (Map<String, Object>) playersData.get(myApiCode);
                            Map<String, Object> opponentData = (Map<String, Object>) playersData.get(opponentApiCode);
                            if(myData != null && myData.get("toursWon") != null) { myToursWon = ((Long) myData.get("toursWon")).intValue(); }
                            if(opponentData != null && opponentData.get("toursWon") != null) { opponentToursWon = ((Long) opponentData.get("toursWon")).intValue(); }
                        }

                        myToursWon += (iGetPoint ? 1 : 0);
                        opponentToursWon += (opponentGetPoint ? 1 : 0);

                        int nextTurn = currentTurn + 1;
                        List<String> qIds = (List<String>) data.get("questionIds");
                        // When questionIds is missing the game length falls back to 10 turns.
                        int totalQuestions = qIds != null ? qIds.size() : 10;

                        Map<String, Object> updates = new HashMap<>();
                        // score is written equal to toursWon, so both fields always move together.
                        updates.put("players/" + myApiCode + "/toursWon", myToursWon);
                        updates.put("players/" + opponentApiCode + "/toursWon", opponentToursWon);
                        updates.put("players/" + myApiCode + "/score", myToursWon);
                        updates.put("players/" + opponentApiCode + "/score", opponentToursWon);
                        // When nobody scored, turnWinner is written as null, and Firebase deletes
                        // a key that is updated to null.
                        updates.put("currentState/turnWinner", iGetPoint ? myApiCode : opponentGetPoint ? opponentApiCode : null);

                        // The last turn is detected from the next index. For example, with 10
                        // questions, resolving turn 9 gives nextTurn 10, which finishes the game
                        // instead of advancing.
                        if (nextTurn >= totalQuestions) {

                            updates.put("status", "finished");

                            String winnerId;
                            if (myToursWon > opponentToursWon) winnerId = myApiCode;
                            else if (opponentToursWon > myToursWon) winnerId = opponentApiCode;
                            else winnerId = "berabere";

                            // Winner +20, loser -5, draw +5 each
                            int myFinal = (winnerId.equals(myApiCode)) ? myToursWon + 20 : (winnerId.equals(opponentApiCode) ? myToursWon - 5 : myToursWon + 5);
                            int opponentFinal = (winnerId.equals(opponentApiCode)) ? opponentToursWon + 20 : (winnerId.equals(myApiCode) ? opponentToursWon - 5 : opponentToursWon + 5);

                            updates.put("result/winner", winnerId);
                            updates.put("result/finalScores/" + myApiCode, myFinal);
                            updates.put("result/finalScores/" + opponentApiCode, opponentFinal);

                            // correctAnswers equals the points won, so a turn where both were
                            // right counts only for the faster player.
                            updates.put("result/correctAnswers/" + myApiCode, myToursWon);
                            updates.put("result/correctAnswers/" + opponentApiCode, opponentToursWon);
                        } else {
                            updates.put("currentState/currentTurn", nextTurn);
                        }
                        // All changes go in one multi-path update, so both devices see the new
                        // scores and the next turn or final result in the same snapshot.
                        duelRoomRef.updateChildren(updates);
                    }
                }
            }
        }
    }

    private void loadQuestion(String questionId) {
        currentQuestionId = questionId;
        // The favourite icon is refreshed from the local table as soon as the question id changes,
        // before the network reply arrives.
        updateFavoriteIcon();
        // The image and all five options stay hidden until the question reply arrives.
        binding.imageLoadingBar.setVisibility(View.VISIBLE);
        binding.questionImage.setVisibility(View.GONE);
        for (TextView tv : optionTextViews) tv.setVisibility(View.GONE);

        String url = URLGenerate.route("https://duel-server.example/api/nouser1.php?get=get_question_details_by_id&id=" + questionId);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                response -> {
                    if (isFinishing() || isDestroyed() || binding == null) return;
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String imageUrl = jsonObject.getString("question");
                        // getString throws when "question" or "ans" is missing, which sends
                        // control to the catch block before any option text changes.
                        correctAnswerForTurn = jsonObject.getString("ans");

                        // Options missing from the reply default to an empty string, which
                        // setOptionText hides.
                        setOptionText(binding.opt1, jsonObject.optString("opt1", ""));
                        setOptionText(binding.opt2, jsonObject.optString("opt2", ""));
                        setOptionText(binding.opt3, jsonObject.optString("opt3", ""));
                        setOptionText(binding.opt4, jsonObject.optString("opt4", ""));
                        setOptionText(binding.opt5, jsonObject.optString("opt5", ""));

                        // Glide is bound to this activity, so the load follows the activity's
                        // lifecycle.
                        Glide.with(this)
                                .asBitmap()
                                .load(imageUrl)
                                .into(new CustomTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        // A separate mutable copy is kept for the edit button, so
                                        // exporting the image does not rely on the bitmap handed
                                        // to the view.
                                        currentQuestionBitmap = resource.copy(resource.getConfig(), true);
                                        binding.imageLoadingBar.setVisibility(View.GONE);
                                        binding.questionImage.setImageBitmap(resource);
                                        binding.questionImage.setVisibility(View.VISIBLE);
                                        // The countdown starts only once the image is on screen,
                                        // so loading time is not counted against the player.
                                        startTimer();
                                    }
                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {}
                                    @Override
                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                        currentQuestionBitmap = null;
                                        binding.imageLoadingBar.setVisibility(View.GONE);
                                        Toast.makeText(DuelActivity.this, "Soru resmi yüklenemedi.", Toast.LENGTH_SHORT).show();
                                        // The timer also starts when the image fails, so the turn
                                        // can still end by timeout.
                                        startTimer();
                                    }
                                });
                    } catch (JSONException e) {
                        // On unreadable question data no timer starts, so this device sends no
                        // timeout answer for the turn.
                        binding.imageLoadingBar.setVisibility(View.GONE);
                        Toast.makeText(this, "Soru verisi işlenemedi.", Toast.LENGTH_SHORT).show();
                    }
                },
                error -> {
                    if (isFinishing() || isDestroyed() || binding == null) return;
                    binding.imageLoadingBar.setVisibility(View.GONE);
                    // Same as the parse failure: no timer starts and no automatic answer is sent
                    // for this turn.
                    Toast.makeText(this, "Soru yüklenirken ağ hatası.", Toast.LENGTH_LONG).show();
                });
        App.getInstance().getRequestQueue().add(stringRequest);
    }

    private void submitAnswer(String selectedOption) {
        // Guards against a tap and the timer's finish both submitting in the same turn.
        if (answerSubmitted) return;
        answerSubmitted = true;
        enableOptions(false);
        enableBottomBar(false);

        // Sound and colours are chosen from the locally loaded correct answer, before the server
        // write.
        playSound(selectedOption.equals(correctAnswerForTurn));
        showAnswerColors(selectedOption);

        // Path turns/<currentTurn>/<myApiCode>; setValue replaces that node, and the resulting
        // snapshot lets player 1's device referee the turn.
        DatabaseReference answerRef = duelRoomRef.child("turns").child(String.valueOf(currentTurn)).child(myApiCode);

        Map<String, Object> answerData = new HashMap<>();
        answerData.put("answer", selectedOption);
        // This device-clock timestamp is what player 1 compares when both answers are correct.
        answerData.put("timestamp", System.currentTimeMillis());

        answerRef.setValue(answerData);
    }

    private void startTimer() {
        cancelAllTimers();
        // 100000 ms countdown ticking every 1000 ms shows whole seconds left; at zero an
        // unanswered turn is submitted as "sure_bitti", judged like any other answer text.
        mainTimer = new CountDownTimer(100000, 1000) {
            public void onTick(long millisUntilFinished) { binding.tvTimer.setText(String.valueOf(millisUntilFinished / 1000)); }
            public void onFinish() { if (!answerSubmitted) submitAnswer("sure_bitti"); }
        }.start();
    }

    private void startSyncedTimer(long durationMillis) {
        cancelAllTimers();
        // Like startTimer but with a caller-given length, kept in bonusTimer so cancelAllTimers
        // stops it too.
        bonusTimer = new CountDownTimer(durationMillis, 1000) {
            public void onTick(long millisUntilFinished) { binding.tvTimer.setText(String.valueOf(millisUntilFinished / 1000)); }
            public void onFinish() { if (!answerSubmitted) submitAnswer("sure_bitti"); }
        }.start();
    }

    /**
     * Both timers are cancelled before a new one starts, so at most one countdown is running.
     */
    private void cancelAllTimers() {
        if(mainTimer != null) mainTimer.cancel();
        if(bonusTimer != null) bonusTimer.cancel();
    }

    private void setupPlayerInfo() {
        // Opponent is the first playersMap key that is not this device's apicode; with two entries
        // that is the other player.
        this.isPlayer1 = "player1".equals(playersMap.get(myApiCode));
        for (Map.Entry<String, String> entry : playersMap.entrySet()) {
            if (!entry.getKey().equals(myApiCode)) {
                this.opponentApiCode = entry.getKey();
                break;
            }
        }
        // Player 1 is always drawn in the Player1 views, so both devices show the two players in
        // the same places whichever one is the local user.
        if (isPlayer1) {
            fetchAndSetUserInfo(myApiCode, binding.tvPlayer1Name, binding.ivPlayer1Avatar, binding.tvPlayer1DuelScore);
            if (opponentApiCode != null) fetchAndSetUserInfo(opponentApiCode, binding.tvPlayer2Name, binding.ivPlayer2Avatar, binding.tvPlayer2DuelScore);
        } else {
            fetchAndSetUserInfo(myApiCode, binding.tvPlayer2Name, binding.ivPlayer2Avatar, binding.tvPlayer2DuelScore);
            if (opponentApiCode != null) fetchAndSetUserInfo(opponentApiCode, binding.tvPlayer1Name, binding.ivPlayer1Avatar, binding.tvPlayer1DuelScore);
        }
    }

    private void updatePlayerScores(Map<String, Object> data) {
        if (data.get("players") != null) {
            Map<String, Object> playersData = (Map<String, Object>) data.get("players");

            // Scores are placed by role, matching the slots setupPlayerInfo uses for names and
            // avatars.
            String p1ApiCode = isPlayer1 ? myApiCode : opponentApiCode;
            String p2ApiCode = isPlayer1 ? opponentApiCode : myApiCode;

            Map<String, Object> p1Data = (Map<String, Object>) playersData.get(p1ApiCode);
            Map<String, Object> p2Data = (Map<String, Object>) playersData.get(p2ApiCode);
            if (p1Data != null && p1Data.get("toursWon") != null) {
                binding.tvPlayer1Score.setText(String.valueOf(((Long) p1Data.get("toursWon")).intValue()));
            }
            if (p2Data != null && p2Data.get("toursWon") != null) {
                binding.tvPlayer2Score.setText(String.valueOf(((Long) p2Data.get("toursWon")).intValue()));
            }
        }
    }

    private void goToResultsScreen(Map<String, Object> data) {
        // The finished status can arrive in several snapshots; the flag makes navigation happen
        // only once.
        if (isGameFinishedNormally) return;
        isGameFinishedNormally = true;

        cancelAllTimers();
        // Detaching the listener here stops further snapshots, including the one produced when the
        // room is later deleted.
        if (duelListener != null) duelRoomRef.removeEventListener(duelListener);

        // The 2000 ms delay lets the last answer colours show; if the snapshot has no result node,
        // no navigation happens and the screen stays.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (isFinishing() || isDestroyed()) return;
            Map<String, Object> resultData = (Map<String, Object>) data.get("result");
            if (resultData != null) {
                String winnerApiCode = (String) resultData.get("winner");
                Map<String, Object> finalScores = (Map<String, Object>) resultData.get("finalScores");
                Map<String, Object> correctAnswersMap = (Map<String, Object>) resultData.get("correctAnswers");

                Intent intent = new Intent(DuelActivity.this, DuelResultActivity.class);
                intent.putExtra("myApiCode", myApiCode);
                intent.putExtra("opponentApiCode", opponentApiCode);
                intent.putExtra("winnerApiCode", winnerApiCode);
                if (finalScores != null) {
                    // Scores are passed as the objects Firebase returned, Long for whole numbers,
                    // through the Serializable extra.
                    intent.putExtra("myFinalScore", (Serializable) finalScores.get(myApiCode));
                    intent.putExtra("opponentFinalScore", (Serializable) finalScores.get(opponentApiCode));
                }
                // When correctAnswers is absent, the final score is sent in its place.
                if (correctAnswersMap != null && correctAnswersMap.get(myApiCode) != null) {
                    intent.putExtra("myCorrectAnswers", (Serializable) correctAnswersMap.get(myApiCode));
                } else if (finalScores != null) {
                    intent.putExtra("myCorrectAnswers", (Serializable) finalScores.get(myApiCode));
                }

                startActivity(intent);
                finish();
            }
        }, 2000);
    }

    private void fetchAndSetQuestions(String userGrade) {
        // Marked before sending so updateUI does not issue a second request while this one is
        // pending.
        questionsFetched = true;
        String url = URLGenerate.route("https://duel-server.example/api/nouser1.php?get=get_duel_questions&sinif=" + userGrade);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, response -> {
            if (isFinishing() || isDestroyed()) return;
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONArray jsonArray = jsonObject.getJSONArray("questionIds");
                List<String> questionIds = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    questionIds.add(jsonArray.getString(i));
                }
                // Writing questionIds, currentState with turn 0, status "ongoing" and the player
                // stats in one update makes every device pass the questionIds check and start turn
                // 0 from the same snapshot.
                Map<String, Object> updates = new HashMap<>();
                updates.put("questionIds", questionIds);
                Map<String, Object> currentStateMap = new HashMap<>();
                currentStateMap.put("currentTurn", 0);
                updates.put("currentState", currentStateMap);
                updates.put("status", "ongoing");

                // Both players start from toursWon 0 and correctAnswers 0.
                Map<String, Object> initialPlayerStats = new HashMap<>();
                initialPlayerStats.put("toursWon", 0);
                initialPlayerStats.put("correctAnswers", 0);

                Map<String, Object> playersMetaData = new HashMap<>();
                playersMetaData.put(myApiCode, initialPlayerStats);

                // The opponent entry is written only if setupPlayerInfo already found its apicode.
                if (opponentApiCode != null) {
                    playersMetaData.put(opponentApiCode, initialPlayerStats);
                }

                updates.put("players", playersMetaData);

                duelRoomRef.updateChildren(updates);
            } catch (JSONException e) { e.printStackTrace(); retryFetchQuestions(userGrade); }
        }, error -> {
            if (isFinishing() || isDestroyed()) return;
            Toast.makeText(this, "Sorular getirilemedi.", Toast.LENGTH_SHORT).show(); retryFetchQuestions(userGrade); });
        App.getInstance().getRequestQueue().add(stringRequest);
    }

    // Without a question list the room is never seeded and both players wait, so player 1 asks
    // again a little later, as long as the screen is open.
    private void retryFetchQuestions(String userGrade) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> { if (!isFinishing() && !isDestroyed()) fetchAndSetQuestions(userGrade); }, 3000);
    }

    @Override protected void onDestroy() {
        // Teardown order: the ad view is destroyed, the dialog dismissed, timers stopped and the
        // room listener detached, so no callback runs into a cleared binding.
        if (mAdView != null) mAdView.destroy(); super.onDestroy();
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        cancelAllTimers();
        if (duelListener != null && duelRoomRef != null) duelRoomRef.removeEventListener(duelListener);
        // On an unfinished exit the presence entry is removed at once instead of waiting for the
        // server-side disconnect hook.
        if (presenceRef != null && !isGameFinishedNormally) presenceRef.removeValue();
        // Releasing the player frees the native media resources held since the last answer sound.
        if (mediaPlayer != null) { mediaPlayer.release(); mediaPlayer = null; }
        // Pending Volley and Firebase callbacks check binding for null and return early once it is
        // cleared here.
        binding = null;
    }

    private void showExitConfirmationDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Düellodan Çık")
                .setMessage("Düellodan çekilmek istediğinize emin misiniz? Maçı kaybedecek ve puan kaybedeceksiniz.")
                .setPositiveButton("Evet, Çekil", (dialog, which) -> {
                    // Marking the game finished stops the snapshot handler's "room closed" toast
                    // and onDestroy's second presence removal, since presence is removed here
                    // directly.
                    isGameFinishedNormally = true;
                    if (presenceRef != null) presenceRef.removeValue();
                    finish();
                })
                .setNegativeButton("İptal", null).show();
    }

    /**
     * The list order is opt1 to opt5, matching the option fields in the question reply.
     */
    private void populateOptionViewsList() { optionTextViews.add(binding.opt1); optionTextViews.add(binding.opt2); optionTextViews.add(binding.opt3); optionTextViews.add(binding.opt4); optionTextViews.add(binding.opt5); }
    private void setupOptionClickListeners() {
        for (TextView option : optionTextViews) {
            option.setOnClickListener(v -> {
                if (answerSubmitted) return;
                // The submitted answer is the option's displayed text, not its position.
                submitAnswer(((TextView) v).getText().toString());
            });
        }
    }
    /**
     * An option is hidden when its text is empty, the literal "null", or starts with the prefix
     * checked here; otherwise it is shown with that text.
     */
    private void setOptionText(TextView textView, String text) { if (text == null || text.isEmpty() || text.equals("null") || text.startsWith("bdc6a9")) { textView.setVisibility(View.GONE); } else { textView.setText(text); textView.setVisibility(View.VISIBLE); } }
    /**
     * The correct option gets oval_opt_true and a wrong choice oval_opt_false; after a timeout
     * "sure_bitti" matches no option, so only the correct one is marked.
     */
    private void showAnswerColors(String selectedOption) { for (TextView option : optionTextViews) { String optionText = option.getText().toString(); if (optionText.equals(correctAnswerForTurn)) { option.setBackground(ContextCompat.getDrawable(this, R.drawable.oval_opt_true)); } else if (optionText.equals(selectedOption)) { option.setBackground(ContextCompat.getDrawable(this, R.drawable.oval_opt_false)); } } }
    /**
     * Restores the neutral background on all five options before a new question.
     */
    private void resetOptionColors() { for (TextView option : optionTextViews) { option.setBackground(ContextCompat.getDrawable(this, R.drawable.oval_exam_opt)); } }
    /**
     * Disabled options are also drawn at half opacity.
     */
    private void enableOptions(boolean isEnabled) { for (TextView option : optionTextViews) { option.setEnabled(isEnabled); option.setAlpha(isEnabled ? 1.0f : 0.5f); } }
    /**
     * The previous player is released first, so only one MediaPlayer exists; prepare runs
     * synchronously on the main thread before playback.
     */
    private void playSound(boolean isCorrect) { try { if (mediaPlayer != null) mediaPlayer.release(); mediaPlayer = new MediaPlayer(); String soundFileName = isCorrect ? "s_true.mp3" : "s_false.mp3"; AssetFileDescriptor afd = getAssets().openFd(soundFileName); mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength()); afd.close(); mediaPlayer.prepare(); mediaPlayer.start(); } catch (IOException e) { e.printStackTrace(); } }
    /**
     * Fills one player's name, avatar and duel points; a reply with an "error" key leaves the
     * views unchanged, and a network error shows "Hata" in them.
     */
    private void fetchAndSetUserInfo(String apiCode, TextView nameView, CircleImageView avatarView, TextView duelScoreView) { String url = URLGenerate.route("https://duel-server.example/api/nouser1.php?get=get_user_info_by_apicode&apicode=" + apiCode); StringRequest stringRequest = new StringRequest(Request.Method.GET, url, response -> { if (isFinishing() || isDestroyed()) return; try { JSONObject jsonObject = new JSONObject(response); if (!jsonObject.has("error")) { String username = jsonObject.getString("username"); String avatarUrl = jsonObject.getString("avatar"); nameView.setText(username); if (!isFinishing() && !isDestroyed()) Glide.with(this).load(avatarUrl).placeholder(R.drawable.avatar).into(avatarView); String duelPuan = jsonObject.optString("duello_puan", "0"); duelScoreView.setText("(" + duelPuan + " Puan)"); } } catch (JSONException e) { e.printStackTrace(); } }, error -> { if (isFinishing() || isDestroyed()) return; nameView.setText("Hata"); duelScoreView.setText("(Hata)"); }); App.getInstance().getRequestQueue().add(stringRequest); }
    /**
     * The dialog cannot be cancelled by the user; fetchSolutionFromAPI shows it and its callbacks
     * dismiss it.
     */
    private void setupProgressDialog() { progressDialog = new ProgressDialog(this); progressDialog.setMessage("Çözüm Hazırlanıyor..."); progressDialog.setCancelable(false); }
    /**
     * Favourites toggle a favqueslog row keyed by soruid. The edit button writes the kept bitmap
     * as JPEG at quality 95 to one fixed cache file, overwritten each time, and passes its path to
     * soruduzenle.
     */
    private void setupBottomBarListeners() { binding.duelFav.setOnClickListener(v -> { if (currentQuestionId == null || currentQuestionId.isEmpty()) return; if (favqueslog.find(favqueslog.class, "soruid = ?", currentQuestionId).size() > 0) { String query = "DELETE FROM favqueslog WHERE soruid = ?;"; favqueslog.executeQuery(query, currentQuestionId); binding.duelFav.setImageDrawable(getResources().getDrawable(R.drawable.exam_fav_add)); } else { String query = "INSERT INTO favqueslog (soruid) VALUES (?);"; favqueslog.executeQuery(query, currentQuestionId); binding.duelFav.setImageDrawable(getResources().getDrawable(R.drawable.exam_fav_remove)); } }); binding.duelSolve.setOnClickListener(v -> handleSolutionButtonClick()); binding.duelEdit.setOnClickListener(v -> { if (currentQuestionBitmap == null) { Toast.makeText(this, "Görsel verisi yüklü değil", Toast.LENGTH_SHORT).show(); return; } try { File cacheDir = getCacheDir(); File tempFile = new File(cacheDir, "duzenlenecek_soru.jpg"); FileOutputStream out = new FileOutputStream(tempFile); currentQuestionBitmap.compress(Bitmap.CompressFormat.JPEG, 95, out); out.close(); Intent intent = new Intent(DuelActivity.this, soruduzenle.class); intent.putExtra("image_path", tempFile.getAbsolutePath()); startActivity(intent); } catch (Exception e) { e.printStackTrace(); Toast.makeText(this, "Görsel düzenlemeye hazırlanamadı.", Toast.LENGTH_SHORT).show(); } }); binding.duelExit.setOnClickListener(v -> showExitConfirmationDialog()); }
    /**
     * The icon is only changed when a question id is set; the remove icon means the question is
     * already stored.
     */
    private void updateFavoriteIcon() { if (currentQuestionId != null && !currentQuestionId.isEmpty()) { if (favqueslog.find(favqueslog.class, "soruid = ?", currentQuestionId).size() > 0) { binding.duelFav.setImageDrawable(getResources().getDrawable(R.drawable.exam_fav_remove)); } else { binding.duelFav.setImageDrawable(getResources().getDrawable(R.drawable.exam_fav_add)); } } }
    /**
     * Locked together with the options after answering and unlocked when the next question is
     * shown.
     */
    private void enableBottomBar(boolean isEnabled) { binding.duelFav.setEnabled(isEnabled); binding.duelSolve.setEnabled(isEnabled); binding.duelEdit.setEnabled(isEnabled); binding.duelExit.setEnabled(isEnabled); }
    /**
     * An unparsable joker preference counts as 0 and at least 1 is required. A joker is deducted
     * before the solution is requested, and the button is enabled again when the lookup finishes
     * or the deduction is refused.
     */
    private void handleSolutionButtonClick() { if (isSolutionRequestInProgress) return; int currentJoker = 0; try { currentJoker = Integer.parseInt(PreferencesManager.getPrefData(getApplicationContext(),"joker")); } catch (NumberFormatException e) {} if (currentJoker < 1) { Toast.makeText(this, "Yeterli elmasınız yok.", Toast.LENGTH_SHORT).show(); return; } if (currentQuestionId == null || currentQuestionId.isEmpty()) { Toast.makeText(this, "Lütfen soru yüklenene kadar bekleyin.", Toast.LENGTH_SHORT).show(); return; } isSolutionRequestInProgress = true; binding.duelSolve.setEnabled(false); deductJoker(() -> { fetchSolutionFromAPI(currentQuestionId, () -> { isSolutionRequestInProgress = false; binding.duelSolve.setEnabled(true); }); }); }
    /**
     * Only a reply whose "msg" is "1" counts as a successful deduction; its "joker" value, or "0"
     * when absent, is saved as the new local balance before the solution request runs.
     */
    private void deductJoker(Runnable onSuccess) { RequestQueue mRequestQueue = App.getInstance().getRequestQueue(); String deljoker = URLGenerate.setDefaultURL("deljoker", PreferencesManager.getPrefData(getApplicationContext(),"apicode")); StringRequest deljokerreq = new StringRequest(Request.Method.GET, deljoker, response -> { if (isFinishing() || isDestroyed() || binding == null) return; try { JSONObject msgjson = new JSONObject(response); String msg = msgjson.optString("msg"); if ("1".equals(msg)) { String newJokerBalance = msgjson.optString("joker", "0"); PreferencesManager.savePrefData(getApplicationContext(),"joker", newJokerBalance); onSuccess.run(); } else { isSolutionRequestInProgress = false; binding.duelSolve.setEnabled(true); } } catch (JSONException e) { isSolutionRequestInProgress = false; binding.duelSolve.setEnabled(true); } }, error -> { if (isFinishing() || isDestroyed() || binding == null) return; isSolutionRequestInProgress = false; binding.duelSolve.setEnabled(true); }); mRequestQueue.add(deljokerreq); }
    /**
     * Posts soru_id and sinif with a 90000 ms timeout. A reply with success false shows nothing,
     * but onComplete still runs from the finally block, so the button is always enabled again.
     */
    private void fetchSolutionFromAPI(String soruId, Runnable onComplete) { progressDialog.show(); String url = URLGenerate.route("https://duel-server.example/api/solve_question.php"); StringRequest stringRequest = new StringRequest(Request.Method.POST, url, response -> { if (isFinishing() || isDestroyed()) return; if (progressDialog.isShowing()) progressDialog.dismiss(); try { JSONObject jsonResponse = new JSONObject(response); boolean success = jsonResponse.getBoolean("success"); if (success) { String solutionText = jsonResponse.getString("solution"); String status = jsonResponse.optString("status", "Çözüm"); showSolutionDialog(solutionText, status); } } catch (JSONException e) { Toast.makeText(DuelActivity.this, "Sunucu yanıtı işlenirken bir hata oluştu.", Toast.LENGTH_SHORT).show(); } finally { onComplete.run(); } }, error -> { if (isFinishing() || isDestroyed()) return; if (progressDialog.isShowing()) progressDialog.dismiss(); Toast.makeText(DuelActivity.this, "Çözüm alınamadı. İnternet bağlantınızı kontrol edin.", Toast.LENGTH_LONG).show(); onComplete.run(); }) { @Override protected Map<String, String> getParams() { Map<String, String> params = new HashMap<>(); params.put("soru_id", soruId); params.put("sinif", PreferencesManager.getPrefData(getApplicationContext(),"sinif")); return params; } }; stringRequest.setRetryPolicy(new DefaultRetryPolicy(90000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)); App.getInstance().getRequestQueue().add(stringRequest); }
    /**
     * The status text picks the title's emoji. The solution replaces the %%SOLUTION_CONTENT%%
     * placeholder in the HTML template asset and is loaded with the app's asset folder as its
     * base, so files the template refers to can come from the assets.
     */
    private void showSolutionDialog(String solutionText, String status) { BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this); View bottomSheetView = LayoutInflater.from(this).inflate(R.layout.dialog_solution_bottomsheet, null); bottomSheetDialog.setContentView(bottomSheetView); TextView titleTv = bottomSheetView.findViewById(R.id.solution_title); WebView solutionCanvas = bottomSheetView.findViewById(R.id.webview_solution); Button btnCopy = bottomSheetView.findViewById(R.id.copy_button); Button btnClose = bottomSheetView.findViewById(R.id.close_button); if ("Öğretmen Onaylı".equals(status)) { titleTv.setText("🏆 " + status); } else if ("Doğrulanmış Çözüm".equals(status)) { titleTv.setText("✅ " + status); } else { titleTv.setText("⌛ " + status); } try { InputStream is = getAssets().open("solution_template.html"); int size = is.available(); byte[] buffer = new byte[size]; is.read(buffer); is.close(); String htmlTemplate = new String(buffer); String html = htmlTemplate.replace("%%SOLUTION_CONTENT%%", solutionText); solutionCanvas.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null); } catch (IOException e) { solutionCanvas.loadData("Çözüm görüntülenirken bir hata oluştu.", "text/plain", "UTF-8"); } btnCopy.setOnClickListener(v -> { ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); ClipData clip = ClipData.newPlainText("Çözüm", solutionText); if (clipboard != null) { clipboard.setPrimaryClip(clip); Toast.makeText(DuelActivity.this, "Çözüm panoya kopyalandı!", Toast.LENGTH_SHORT).show(); } bottomSheetDialog.dismiss(); }); btnClose.setOnClickListener(v -> bottomSheetDialog.dismiss()); bottomSheetDialog.show(); }
}
