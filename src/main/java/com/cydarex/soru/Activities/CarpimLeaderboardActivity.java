/*
 * Shows three multiplication leaderboards (time-attack score, level, duel) in a ViewPager tied to
 * a TabLayout, plus a strip with the user's own rank for the selected tab. onCreate sets up ads
 * and tabs, then requests the user's profile stats once. The response fills six rank and value
 * fields, which updateUserRankDisplay formats whenever a tab is selected. Each pager page builds
 * its own list and adapter and fetches its leaderboard over Volley when instantiated. Responses
 * arriving after the activity is finishing or destroyed are ignored.
 */
package com.cydarex.soru.Activities;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.cydarex.soru.Adapters.CarpimLeaderboardAdapter;
import com.cydarex.soru.Models.CarpimLeaderboard;
import com.cydarex.soru.R;
import com.cydarex.soru.Utils.App;
import com.cydarex.soru.Utils.PreferencesManager;
import com.cydarex.soru.Utils.URLGenerate;
import com.cydarex.soru.databinding.ActivityCarpimLeaderboardBinding;
import com.cydarex.soru.databinding.ItemCarpimLeaderboardScoreBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarpimLeaderboardActivity extends AppCompatActivity {

    private AdView mAdView;

    private ActivityCarpimLeaderboardBinding binding;
    /**
     * All six ints stay 0 until the stats response arrives, so picking a tab earlier shows "0.
     * Sıradasınız (0 Puan)".
     */
    private int userScoreRank, userScoreValue;
    private int userLevelRank, userLevelValue;
    private int userDuelRank, userDuelValue;
    private String userUsername, userAvatarUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCarpimLeaderboardBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        String noAds = PreferencesManager.getPrefData(getApplicationContext(), "noads");
        // Only the stored value "0" shows the banner. Any other value hides both the ad container
        // and its label.
        if (noAds.equals("0")) {
            mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.LARGE_BANNER);
            mAdView.setAdUnitId(getString(R.string.banner));
            if (binding.adView != null) {
                binding.adView.addView(mAdView);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            }
        } else {
            binding.adView.setVisibility(View.GONE);
            binding.reklamtext.setVisibility(View.GONE);
        }

        binding.btnBack.setOnClickListener(v -> finish());

        // Tab order must match the pager positions 0–2 in LeaderboardPagerAdapter and the cases in
        // updateUserRankDisplay.
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText("Zamana Karşı"));
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText("Level"));
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText("Düello"));
        binding.tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        LeaderboardPagerAdapter adapter = new LeaderboardPagerAdapter(this);
        binding.viewPager.setAdapter(adapter);
        // Swipes move the selected tab through this listener, while tab taps move the pager and
        // refresh the rank strip through the listener below.
        binding.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(binding.tabLayout));
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                binding.viewPager.setCurrentItem(tab.getPosition());
                updateUserRankDisplay(tab.getPosition());
            }
            @Override public void onTabUnselected(TabLayout.Tab tab) {}
            @Override public void onTabReselected(TabLayout.Tab tab) {}
        });

        // En başta kullanıcı bilgisini sakla, sonra tab seçilince güncelle
        Toast.makeText(this, "Sıralamalar 30 dakika aralıklarla güncellenir!", Toast.LENGTH_LONG).show();
        fetchUserRankings();
    }

    private void fetchUserRankings() {
        String apicode = PreferencesManager.getPrefData(getApplicationContext(), "apicode");
        String sinif = PreferencesManager.getPrefData(getApplicationContext(), "sinif");
        // An empty stored grade is sent as "1".
        String url = URLGenerate.route("https://backend.example/tumdersler/api/nouser1.php?get=get_user_profile_stats&apicode=" + apicode + "&sinif=" + (sinif.isEmpty() ? "1" : sinif));
        StringRequest request = new StringRequest(Request.Method.GET, url,
                response -> {
                    if (isFinishing() || isDestroyed() || binding == null) return;
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Expected shape: user_info{username,avatar}, duello_stats{sira,puan},
                        // carpim_stats{zaman{sira,skor},level{sira,level}}. Any missing key throws
                        // and hides the section, and fields assigned before the throw keep their
                        // new values.
                        JSONObject userInfo = jsonObject.getJSONObject("user_info");
                        userUsername = userInfo.getString("username");
                        userAvatarUrl = userInfo.getString("avatar");

                        JSONObject duelloStats = jsonObject.getJSONObject("duello_stats");
                        userDuelRank = duelloStats.getInt("sira");
                        userDuelValue = duelloStats.getInt("puan");

                        JSONObject carpimStats = jsonObject.getJSONObject("carpim_stats");
                        JSONObject zamanStats = carpimStats.getJSONObject("zaman");
                        userScoreRank = zamanStats.getInt("sira");
                        userScoreValue = zamanStats.getInt("skor");
                        JSONObject levelStats = carpimStats.getJSONObject("level");
                        userLevelRank = levelStats.getInt("sira");
                        userLevelValue = levelStats.getInt("level");

                        binding.tvUserUsername.setText(userUsername);
                        Glide.with(this)
                                .load(userAvatarUrl)
                                .apply(RequestOptions.circleCropTransform())
                                .placeholder(R.drawable.bottombar_profile)
                                .into(binding.ivUserAvatar);
                        binding.userRankSection.setVisibility(View.VISIBLE);

                        // Sekme ilk açıldığında güncelle
                        updateUserRankDisplay(binding.tabLayout.getSelectedTabPosition());
                    } catch (JSONException e) {
                        binding.userRankSection.setVisibility(View.GONE);
                    }
                },
                error -> {
                    if (isFinishing() || isDestroyed() || binding == null) return;
                    binding.userRankSection.setVisibility(View.GONE);
                }
        );
        App.getInstance().getRequestQueue().add(request);
    }

    // Sekme seçimine göre kullanıcıya ait sıralama ve veri gösterimi
    private void updateUserRankDisplay(int tabPosition) {
        String display = "";
        switch (tabPosition) {
            case 0: // Zamana Karşı
                display = String.format(Locale.getDefault(), "%d. Sıradasınız (%d Puan)", userScoreRank, userScoreValue);
                break;
            case 1: // Level
                display = String.format(Locale.getDefault(), "%d. Sıradasınız (Level %d)", userLevelRank, userLevelValue);
                break;
            case 2: // Düello
                display = String.format(Locale.getDefault(), "%d. Sıradasınız (%d Puan)", userDuelRank, userDuelValue);
                break;
        }
        binding.tvUserRankInfo.setText(display);
    }

    @Override
    protected void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
        binding = null;
    }

    /**
     * Fixed three-page adapter whose pages are plain views. Each page owns its own list, adapter
     * and network request, and no data is cached between page creations.
     */
    private static class LeaderboardPagerAdapter extends PagerAdapter {
        private final Context context;
        public LeaderboardPagerAdapter(Context context) {
            this.context = context;
        }
        @Override public int getCount() { return 3; }
        /**
         * instantiateItem returns the page's root view as its key object, so identity comparison
         * is enough.
         */
        @Override public boolean isViewFromObject(@NonNull View view, @NonNull Object object) { return view == object; }
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Every call inflates a fresh page and starts a new fetch. ViewPager keeps one
            // neighbouring page on each side by default, so a page destroyed by paging away is
            // fetched again when it returns.
            ItemCarpimLeaderboardScoreBinding tabBinding = ItemCarpimLeaderboardScoreBinding.inflate(LayoutInflater.from(context), container, false);
            RecyclerView rv = tabBinding.rvLeaderboardScore;
            ProgressBar pb = tabBinding.progressBar;
            rv.setLayoutManager(new LinearLayoutManager(context));
            // Maps position 0 to "score", 1 to "level" and 2 to "duel". The same string selects
            // the adapter's display mode and the endpoint in fetchData.
            String type = "score";
            if (position == 1) type = "level";
            else if (position == 2) type = "duel";
            ArrayList<CarpimLeaderboard> leaderboardList = new ArrayList<>();
            CarpimLeaderboardAdapter scoreAdapter = new CarpimLeaderboardAdapter(context, leaderboardList, type);
            rv.setAdapter(scoreAdapter);
            pb.setVisibility(View.VISIBLE);
            fetchData(type, leaderboardList, scoreAdapter, pb);
            container.addView(tabBinding.getRoot());
            return tabBinding.getRoot();
        }
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
        private void fetchData(String type, List<CarpimLeaderboard> list, CarpimLeaderboardAdapter adapter, ProgressBar pb) {
            String endpoint;
            // The endpoint name is used both as the query value and as the key of the JSON array
            // read from the response. An unknown type falls back to the score endpoint.
            switch (type) {
                case "level":
                    endpoint = "carpim_level_leaderboard";
                    break;
                case "duel":
                    endpoint = "carpim_duello";
                    break;
                case "score":
                default:
                    endpoint = "carpim_yarism_leaderboard";
                    break;
            }
            String url = URLGenerate.route("https://backend.example/tumdersler/api/nouser1.php?get=" + endpoint);
            App.getInstance().getRequestQueue().add(new StringRequest(Request.Method.GET, url,
                    response -> {
                        // The guard applies only when the context is an activity, which holds here
                        // because onCreate passes itself.
                        if (context instanceof AppCompatActivity &&
                                (((AppCompatActivity) context).isFinishing() || ((AppCompatActivity) context).isDestroyed())) return;
                        pb.setVisibility(View.GONE);
                        try {
                            JSONObject json = new JSONObject(response);
                            JSONArray results = json.getJSONArray(endpoint);
                            // The list is shared by reference with the adapter, so clearing and
                            // refilling it and then notifying shows the new rows. A missing score
                            // or level becomes 0. A missing rank, username or avatar aborts
                            // parsing with a toast, and rows added before that stay in the list
                            // without a notify.
                            list.clear();
                            for (int i = 0; i < results.length(); i++) {
                                JSONObject obj = results.getJSONObject(i);
                                list.add(new CarpimLeaderboard(
                                        obj.getInt("rank"),
                                        obj.getString("username"),
                                        obj.getString("avatar"),
                                        obj.optInt("score", 0),
                                        obj.optInt("level", 0)
                                ));
                            }
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            Toast.makeText(context, "Veri işlenemedi!", Toast.LENGTH_SHORT).show();
                        }
                    },
                    error -> {
                        if (context instanceof AppCompatActivity &&
                                (((AppCompatActivity) context).isFinishing() || ((AppCompatActivity) context).isDestroyed())) return;
                        // On a network error the spinner hides and the list stays empty.
                        pb.setVisibility(View.GONE);
                        Toast.makeText(context, "Liderlik verisi çekilemedi!", Toast.LENGTH_SHORT).show();
                    }));
        }
    }
}
