/*
 * Shows a banner when ads are on, points three buttons at the duel screens, and fills the profile
 * header from a single GET of the user's stats. Both request callbacks check the lifecycle flags
 * and also check that binding is non-null, because onDestroy clears binding and the reply may
 * arrive later. mAdView is kept so onDestroy can release it, and it stays null when ads are off.
 */
package com.cydarex.soru.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.cydarex.soru.R;
import com.cydarex.soru.Utils.App;
import com.cydarex.soru.Utils.PreferencesManager;
import com.cydarex.soru.Utils.URLGenerate;
import com.cydarex.soru.databinding.ActivityDuelWelcomeBinding;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The duel hub: the user's duel points, rank and record, and the way into the quiz duel, the
 * multiplication duel and the leaderboards.
 */
public class DuelWelcomeActivity extends AppCompatActivity {

    private ActivityDuelWelcomeBinding binding;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDuelWelcomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        if (PreferencesManager.getPrefData(getApplicationContext(), "noads").equals("0")) {
            mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.LARGE_BANNER);
            mAdView.setAdUnitId(getString(R.string.banner));
            binding.adView.addView(mAdView);
            mAdView.loadAd(new AdRequest.Builder().build());
        } else {
            binding.reklamtext.setVisibility(View.GONE);
            binding.adView.setVisibility(View.GONE);
        }

        // Each button starts its screen with no extras and this activity stays underneath, so back
        // returns here.
        binding.btnFindOpponent.setOnClickListener(v -> startActivity(new Intent(this, DuelLobbyActivity.class)));
        binding.btnCarpma.setOnClickListener(v -> startActivity(new Intent(this, CarpimDuelLobbyActivity.class)));
        binding.cardLiderlik.setOnClickListener(v -> startActivity(new Intent(this, CarpimLeaderboardActivity.class)));

        // This is called only in onCreate, so the numbers do not refresh when the user comes back
        // from a duel.
        loadDuelProfile();
    }

    /** Name, avatar, duel points and rank, and the wins, losses and draws, from the profile stats. */
    private void loadDuelProfile() {
        String apicode = PreferencesManager.getPrefData(getApplicationContext(), "apicode");
        String sinif = PreferencesManager.getPrefData(getApplicationContext(), "sinif");
        // A blank class level is sent as "1", so the query always carries sinif. For example, ""
        // becomes sinif=1 and "5" stays sinif=5.
        String url = URLGenerate.route("https://backend.example/tumdersler/api/nouser1.php?get=get_user_profile_stats&apicode=" + apicode + "&sinif=" + (sinif.isEmpty() ? "1" : sinif));
        App.getInstance().getRequestQueue().add(new StringRequest(Request.Method.GET, url,
                response -> {
                    // binding is checked along with the lifecycle flags, because onDestroy sets it
                    // to null.
                    if (isFinishing() || isDestroyed() || binding == null) return;
                    try {
                        JSONObject json = new JSONObject(response);
                        // Both objects and every field read below are required. If one is missing,
                        // for example "sira", the fields set before it (name, avatar, score) keep
                        // their new values and the name is then overwritten with the failure text.
                        JSONObject userInfo = json.getJSONObject("user_info");
                        JSONObject duel = json.getJSONObject("duello_stats");
                        binding.tvUsername.setText(userInfo.getString("username"));
                        Glide.with(this).load(userInfo.getString("avatar")).placeholder(R.drawable.avatar).into(binding.ivAvatar);
                        // Each string resource takes the integer as its format argument.
                        binding.tvDuelScore.setText(getString(R.string.duel_score, duel.getInt("puan")));
                        binding.tvDuelRank.setText(getString(R.string.duel_rank, duel.getInt("sira")));
                        binding.tvWins.setText(getString(R.string.duel_wins, duel.getInt("galibiyet")));
                        binding.tvLosses.setText(getString(R.string.duel_losses, duel.getInt("maglubiyet")));
                        binding.tvDraws.setText(getString(R.string.duel_draws, duel.getInt("beraberlik")));
                    } catch (JSONException e) {
                        binding.tvUsername.setText("Bilgiler alınamadı");
                    }
                },
                error -> {
                    if (isFinishing() || isDestroyed() || binding == null) return;
                    binding.tvUsername.setText("Bağlantı hatası");
                }));
    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed before the superclass finishes. binding is cleared afterwards so
        // that any late callback sees null and returns.
        if (mAdView != null) mAdView.destroy();
        super.onDestroy();
        binding = null;
    }
}
