/*
 * Shows the end of a duel from intent extras: title and icon for win, draw or loss, both players'
 * score changes, and names, avatars and duel points fetched from the server. On first creation it
 * also posts this player's result to the server once. Every exit (back press, play-again, main
 * menu) goes through AdManager's interstitial and opens the next screen only in the dismissal
 * callback, and only if the activity is still alive.
 */
package com.cydarex.soru.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.cydarex.soru.R;
import com.cydarex.soru.Utils.AdManager;
import com.cydarex.soru.Utils.App;
import com.cydarex.soru.Utils.PreferencesManager;
import com.cydarex.soru.Utils.URLGenerate;
import com.cydarex.soru.databinding.ActivityDuelResultBinding;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DuelResultActivity extends AppCompatActivity {

    private ActivityDuelResultBinding binding;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDuelResultBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        if (PreferencesManager.getPrefData(getApplicationContext(), "noads").equals("0")) {
            mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.LARGE_BANNER);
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

        // Loaded up front so the interstitial can be ready by the time an exit calls showAd with
        // the same unit id.
        AdManager.getInstance().loadAd(this, getString(R.string.gecis));

        // Back takes the same ad-then-welcome path as play-again instead of simply closing this
        // screen.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                goToWelcomeScreen();
            }
        });

        Intent intent = getIntent();
        String myApiCode = intent.getStringExtra("myApiCode");
        String opponentApiCode = intent.getStringExtra("opponentApiCode");
        String winnerApiCode = intent.getStringExtra("winnerApiCode");
        // Missing score extras default to 0, which the score lines below show as "0 Puan" in the
        // loss colour.
        long myFinalScore = intent.getLongExtra("myFinalScore", 0);
        long opponentFinalScore = intent.getLongExtra("opponentFinalScore", 0);
        long myCorrectAnswers = intent.getLongExtra("myCorrectAnswers", 0);

        // Order: own code is a win, the value "berabere" is a draw, any other code is a loss. A
        // missing winner is shown as a win, matching updateDuelDatabase, which then sends this
        // player's code as winner.
        if (winnerApiCode != null) {
            if (winnerApiCode.equals(myApiCode)) {
                binding.tvResultTitle.setText("KAZANDIN!");
                binding.tvResultTitle.setTextColor(ContextCompat.getColor(this, R.color.opttrue));
                binding.ivResultIcon.setImageResource(R.drawable.win);
            } else if (winnerApiCode.equals("berabere")) {
                binding.tvResultTitle.setText("BERABERE!");
                binding.tvResultTitle.setTextColor(getResources().getColor(android.R.color.holo_orange_light));
                binding.ivResultIcon.setImageResource(R.drawable.draw);
            } else {
                binding.tvResultTitle.setText("KAYBETTİN");
                binding.tvResultTitle.setTextColor(ContextCompat.getColor(this, R.color.optfalse));
                binding.ivResultIcon.setImageResource(R.drawable.lose);
            }
        } else {
            binding.tvResultTitle.setText("KAZANDIN!");
            binding.tvResultTitle.setTextColor(ContextCompat.getColor(this, R.color.opttrue));
            binding.ivResultIcon.setImageResource(R.drawable.win);
        }

        // Only a strictly positive score gets a plus sign and the win colour: 15 shows "+15 Puan",
        // while 0 and -5 show "0 Puan" and "-5 Puan" in the loss colour.
        if (myFinalScore > 0) {
            binding.tvPlayer1FinalScore.setText("+" + myFinalScore + " Puan");
            binding.tvPlayer1FinalScore.setTextColor(ContextCompat.getColor(this, R.color.opttrue));
        } else {
            binding.tvPlayer1FinalScore.setText(myFinalScore + " Puan");
            binding.tvPlayer1FinalScore.setTextColor(ContextCompat.getColor(this, R.color.optfalse));
        }

        // Without an opponent code the opponent's score line is hidden, and fetchAndSetUserInfo
        // fills that side with the not-found text.
        if (opponentApiCode != null && !opponentApiCode.isEmpty()) {
            binding.tvPlayer2FinalScore.setVisibility(View.VISIBLE);
            if (opponentFinalScore > 0) {
                binding.tvPlayer2FinalScore.setText("+" + opponentFinalScore + " Puan");
                binding.tvPlayer2FinalScore.setTextColor(ContextCompat.getColor(this, R.color.opttrue));
            } else {
                binding.tvPlayer2FinalScore.setText(opponentFinalScore + " Puan");
                binding.tvPlayer2FinalScore.setTextColor(ContextCompat.getColor(this, R.color.optfalse));
            }
        } else {
            binding.tvPlayer2FinalScore.setVisibility(View.GONE);
        }

        fetchAndSetUserInfo(myApiCode, binding.tvPlayer1Name, binding.ivPlayer1Avatar, binding.tvPlayer1DuelScore);
        fetchAndSetUserInfo(opponentApiCode, binding.tvPlayer2Name, binding.ivPlayer2Avatar, binding.tvPlayer2DuelScore);

        binding.btnPlayAgain.setOnClickListener(v -> goToWelcomeScreen());
        binding.btnMainMenu.setOnClickListener(v -> {
            Intent mainIntent = new Intent(DuelResultActivity.this, MainActivity.class);
            // Runs when AdManager reports the interstitial closed; the checks skip navigation if
            // the activity has already finished.
            Runnable onAdDismissed = () -> {
                if (!isFinishing() && !isDestroyed()) {
                    startActivity(mainIntent);
                    finish();
                }
            };
            AdManager.getInstance().showAd(this, getString(R.string.gecis), onAdDismissed);
        });

        // Sent once per result: a screen recreated (for example turned) has a saved state and
        // must not count the duel again.
        if (savedInstanceState == null) updateDuelDatabase(winnerApiCode, myFinalScore, myCorrectAnswers);

        fetchAndSetUserInfo(myApiCode, binding.tvPlayer1Name, binding.ivPlayer1Avatar, binding.tvPlayer1DuelScore);
        fetchAndSetUserInfo(opponentApiCode, binding.tvPlayer2Name, binding.ivPlayer2Avatar, binding.tvPlayer2DuelScore);

        binding.btnPlayAgain.setOnClickListener(v -> goToWelcomeScreen());
        binding.btnMainMenu.setOnClickListener(v -> {
            Intent mainIntent = new Intent(DuelResultActivity.this, MainActivity.class);
            Runnable onAdDismissed = () -> {
                if (!isFinishing() && !isDestroyed()) {
                    startActivity(mainIntent);
                    finish();
                }
            };
            AdManager.getInstance().showAd(this, getString(R.string.gecis), onAdDismissed);
        });
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
        binding = null;
    }

    private void updateDuelDatabase(String winnerApiCode, long calculatedScore, long correctAnswers) {
        String URL = URLGenerate.route("https://app-server.example/tumdersler/api/nouser1.php?get=update_duel_stats");
        // The reply handler toasts only when the body parses as JSON with an error key;
        // unparseable replies are ignored, and a Volley failure shows the same toast.
        StringRequest request = new StringRequest(Request.Method.POST, URL,
                response -> {
                    // The server tells a refused save with an "error" key, as its other replies do.
                    try {
                        if (new JSONObject(response).has("error")) Toast.makeText(getApplicationContext(), "Düello sonucu kaydedilemedi.", Toast.LENGTH_LONG).show();
                    } catch (JSONException ignored) {}
                },
                error -> Toast.makeText(getApplicationContext(), "Düello sonucu kaydedilemedi.", Toast.LENGTH_LONG).show()) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                String myApiCode = PreferencesManager.getPrefData(DuelResultActivity.this, "apicode");
                params.put("secret", "YOUR_DUEL_API_SECRET");
                // A null winner is sent as this player's code, the same fallback the title uses.
                params.put("winnerApiCode", winnerApiCode != null ? winnerApiCode : myApiCode);
                params.put("p1_apiCode", myApiCode);
                params.put("p1_score", String.valueOf(calculatedScore));
                params.put("p1_correct", String.valueOf(correctAnswers));
                return params;
            }
        };
        // The app-wide queue outlives this screen, so the request completes after finish; its
        // callbacks therefore use the application context for toasts.
        App.getInstance().getRequestQueue().add(request);
    }

    /**
     * Shared by the back callback and play-again; the welcome screen opens only after the ad is
     * dismissed.
     */
    private void goToWelcomeScreen() {
        Intent welcomeIntent = new Intent(DuelResultActivity.this, DuelWelcomeActivity.class);
        Runnable onAdDismissed = () -> {
            if (!isFinishing() && !isDestroyed()) {
                startActivity(welcomeIntent);
                finish();
            }
        };
        AdManager.getInstance().showAd(this, getString(R.string.gecis), onAdDismissed);
    }

    private void fetchAndSetUserInfo(String apiCode, TextView tvName, CircleImageView ivAvatar, TextView tvScore) {
        // A null or empty code shows the not-found placeholder and makes no request; this is how a
        // missing opponent is displayed.
        if (apiCode == null || apiCode.isEmpty()) {
            tvName.setText("Rakip Bulunamadı");
            ivAvatar.setImageResource(R.drawable.avatar);
            tvScore.setText("");
            return;
        }

        RequestQueue queue = App.getInstance().getRequestQueue();
        String url = URLGenerate.route("https://app-server.example/tumdersler/api/nouser1.php?get=get_user_info_by_apicode&apicode=" + apiCode);
        StringRequest request = new StringRequest(Request.Method.GET, url, response -> {
            // Responses that arrive after the activity finished are dropped, since the views
            // belong to it.
            if (isFinishing() || isDestroyed()) return;
            try {
                JSONObject json = new JSONObject(response);
                // An error reply leaves the views as laid out: no name, avatar or score is set.
                if (json.has("error")) return;
                tvName.setText(json.getString("username"));
                if (!isFinishing() && !isDestroyed()) {
                    // Glide.with(this) ties the load to this activity's lifecycle, so it is
                    // cancelled when the screen is destroyed.
                    Glide.with(this).load(json.getString("avatar")).placeholder(R.drawable.avatar).into(ivAvatar);
                }
                // duello_puan is optional: 120 shows "(120 Puan)", and a missing key shows "(0
                // Puan)".
                tvScore.setText("(" + json.optString("duello_puan", "0") + " Puan)");
            } catch (JSONException e) {
                e.printStackTrace();
                tvName.setText("Bilinmiyor");
                tvScore.setText("");
            }
        }, error -> {
            // Network or HTTP failures show the error label; the avatar keeps whatever it already
            // held.
            if (isFinishing() || isDestroyed()) return;
            tvName.setText("Hata");
            tvScore.setText("");
        });
        queue.add(request);
    }
}
