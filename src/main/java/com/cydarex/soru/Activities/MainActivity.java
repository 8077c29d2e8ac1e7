/*
 * A menu whose public go methods are click handlers named in the layout. Each handler starts one
 * screen on top of this one. Three of them share istatistik and pass a different "link" value
 * through openIstatistik. The only state is the binding and the banner; the banner is created only
 * when ads are on and is destroyed with the activity.
 */
package com.cydarex.soru.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.cydarex.soru.R;
import com.cydarex.soru.Utils.PreferencesManager;
import com.cydarex.soru.databinding.ActivityMainBinding;

/**
 * The hub: one tile per area of the app, each wired in activity_main with android:onClick to one
 * of the go methods below, which opens that area's first screen with no extras.
 */
public class MainActivity extends AppCompatActivity {
    private ActivityMainBinding binding;
    /**
     * Null when ads are off, which is why onDestroy checks it before destroying.
     */
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The banner shows only when "noads" is exactly "0", as on the other screens.
        if (!PreferencesManager.getPrefData(getApplicationContext(), "noads").equals("0")) {
            // With ads off the container is hidden and no AdView is created.
            binding.llNoads.setVisibility(View.GONE);
        } else {
            mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.LARGE_BANNER);
            mAdView.setAdUnitId(getString(R.string.banner));
            binding.llNoads.addView(mAdView);
            mAdView.loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    protected void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    /**
     * These handlers must stay public and take exactly one View. Otherwise the layout's onClick
     * lookup fails when the tile is tapped.
     */
    public void gobilgi(View v) {
        startActivity(new Intent(this, BilgiKartiAnaActivity.class));
    }

    public void gohome(View v) {
    }

    public void gotestler(View v) {
        startActivity(new Intent(this, categories.class));
    }

    public void gokonu(View v) {
        startActivity(new Intent(this, konucategories.class));
    }

    public void gorandom(View v) {
        startActivity(new Intent(this, random.class));
    }

    public void goyazili(View v) {
        startActivity(new Intent(this, yazilicat.class));
    }

    public void gofavori(View v) {
        startActivity(new Intent(this, favquestions.class));
    }

    public void goistatistik(View v) {
        // gosayac and gooyunlar take the same path with "2" and "3".
        openIstatistik("1");
    }

    public void gosayac(View v) {
        openIstatistik("2");
    }

    public void gooyunlar(View v) {
        openIstatistik("3");
    }

    /** istatistik's "link" picks its page: 1 statistics, 2 counters, 3 games. */
    private void openIstatistik(String link) {
        Intent intent = new Intent(this, istatistik.class);
        intent.putExtra("link", link);
        startActivity(intent);
    }

    public void gosettings(View v) {
        startActivity(new Intent(this, settings.class));
    }

    public void goback(View v) {
        // Acts as the system back key, so this hub closes and shows whatever screen is underneath
        // it.
        onBackPressed();
    }

    public void gosorucoz(View v) {
        startActivity(new Intent(this, sorucoz.class));
    }

    public void gocarpim(View v) {
        startActivity(new Intent(this, CarpimModSecimActivity.class));
    }
}
