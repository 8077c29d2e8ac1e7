/*
 * Drives the profile screen end to end against the stub server: renaming the user and replacing
 * the avatar, each behind the reward dialog and a rewarded ad. Every test first runs the full
 * first launch through AppDriver. It then opens the profile screen directly and lets one idle
 * round pass so the ad can load. The tests work the screen's buttons and the dialogs it shows, and
 * they read results from toasts, shared preferences and the server's reply as it comes back
 * through the splash and hub chain.
 */
package com.cydarex.soru.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;


import com.cydarex.soru.AppDriver;
import com.cydarex.soru.CropDriver;
import com.cydarex.soru.R;
import com.cydarex.soru.Utils.PreferencesManager;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;

/** Editing the profile: the user name and the avatar, each after a rewarded ad. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CropDriver.DecodingMedia.class)
public class ProfileTest {
    /**
     * A new AppDriver per test starts a fresh stub server and resets the ad, database and
     * request-count state, so no test sees another's account or ad.
     */
    @Rule
    public final AppDriver driver = new AppDriver();

    /**
     * Reads a string preference from the application context, the same store the app and the
     * server config write to.
     */
    private static String pref(String key) {
        return PreferencesManager.getPrefData(RuntimeEnvironment.getApplication(), key);
    }

    /** Registers through the start chain and opens the profile screen. */
    private profiledit open() {
        driver.registerToHub();
        profiledit screen = (profiledit) AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), profiledit.class));
        // The condition is always true, so this runs exactly one idle round of the main looper
        // with the clock moved on 50 ms, which is enough for the rewarded ad to load.
        AppDriver.await("the rewarded ad to load", () -> true);
        return screen;
    }

    private static EditText name(profiledit screen) {
        return screen.findViewById(R.id.et_username);
    }

    /**
     * Only starts the save; any change on the server waits for the reward dialog to be confirmed
     * and the ad to run.
     */
    private static void save(profiledit screen, String name) {
        name(screen).setText(name);
        screen.findViewById(R.id.btn_kaydet).performClick();
    }

    /** Confirms the reward dialog; the ad then runs. */
    private static void confirm() {
        AppDriver.latestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
    }

    /**
     * Samples the middle pixel of the bitmap, away from any rounding or border the avatar view may
     * draw at its edges.
     */
    private static int centre(BitmapDrawable drawable) {
        return drawable.getBitmap().getPixel(drawable.getBitmap().getWidth() / 2, drawable.getBitmap().getHeight() / 2);
    }

    @Test
    public void newNameIsSavedOnTheServerAndShowsAfterSplash() {
        profiledit screen = open();
        // Guest registration on the stub server names the first account Misafir1, so that is what
        // the field starts with.
        assertEquals("Misafir1", name(screen).getText().toString());
        // An ad that fails to show changes nothing, and the next tap gets a fresh ad.
        RewardedInterstitialAd.outcome = RewardedInterstitialAd.Outcome.FAILED;
        save(screen, "Kartal");
        confirm();
        AppDriver.await("the failed ad", () -> "Reklam gösterilemedi.".equals(ShadowToast.getTextOfLatestToast()));
        // The preference still holds the old name, so the failed ad did not send the rename.
        assertEquals("Misafir1", pref("username"));
        RewardedInterstitialAd.outcome = RewardedInterstitialAd.Outcome.WATCHED;
        // One more idle round lets the screen load the replacement ad before the second attempt.
        AppDriver.await("a new rewarded ad to load", () -> true);
        save(screen, "Kartal");
        confirm();
        // The name the hub shows next comes from the server's config, not from this screen.
        PreferencesManager.savePrefData(RuntimeEnvironment.getApplication(), "username", "");
        // A successful save finishes this screen and restarts the start chain at splash, which
        // fetches the config again.
        driver.next(splash.class);
        assertEquals("Profil başarıyla güncellendi.", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        driver.next(MainActivity.class);
        // The preference was blanked before the restart, so this value can only have come from the
        // server's config.
        assertEquals("Kartal", pref("username"));
        // A fresh profile screen fills its field from the stored name, which proves the rename
        // stuck.
        profiledit again = (profiledit) AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), profiledit.class));
        assertEquals("Kartal", name(again).getText().toString());
    }

    @Test
    public void emptyUnchangedAndTakenNamesAreRefused() throws Exception {
        profiledit screen = open();
        // Blanks are refused before any dialog opens, so this toast comes straight from the click.
        save(screen, "  ");
        assertEquals("Kullanıcı adı boş bırakılamaz.", ShadowToast.getTextOfLatestToast());
        // Saving the current name is refused on the spot too, with no ad shown.
        save(screen, "Misafir1");
        assertEquals("Yeni kullanıcı adınız mevcut adınızla aynı.", ShadowToast.getTextOfLatestToast());

        // Another device registers and gets the next guest name.
        try (InputStream in = new URL(driver.server.baseUrl() + "/tumdersler/api/nouser1.php?get=regviaguest&sinif=5&android=other").openStream()) {
            // The body is read only so the request finishes; the server registers the second guest
            // account as it answers.
            in.readAllBytes();
        }
        // Misafir2 now belongs to the other device, so the server refuses it, but only after the
        // dialog is confirmed and the ad has run.
        save(screen, "Misafir2");
        confirm();
        String taken = "Bu kullanıcı adı başkası tarafından kullanılıyor.";
        AppDriver.await("the refusal", () -> taken.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Misafir1", pref("username"));
        // After a refusal the save button is enabled again so the user can try another name.
        assertTrue(screen.findViewById(R.id.btn_kaydet).isEnabled());
    }

    @Test
    public void croppedAvatarIsUploadedAndShown() throws Exception {
        profiledit screen = open();
        // Tapping the avatar also goes through the reward dialog before the image source dialog
        // opens.
        screen.findViewById(R.id.avatar_container).performClick();
        confirm();
        AppDriver.await("the image source dialog", () -> AppDriver.latestDialog().findViewById(R.id.btn_gallery) != null);
        AppDriver.latestDialog().findViewById(R.id.btn_gallery).performClick();
        // The cropper hands back a solid 300 by 200 picture in the blue that the centre-pixel
        // check looks for.
        CropDriver.pickAndCrop(screen, 300, 200);

        AppDriver.await("the upload", () -> "Avatar başarıyla güncellendi!".equals(ShadowToast.getTextOfLatestToast()));
        String url = pref("avatar");
        // The stored avatar is a URL on the stub server, so the cropped image was uploaded there
        // and did not stay on the device.
        assertTrue(url, url.startsWith(driver.server.baseUrl()));
        ImageView avatar = screen.findViewById(R.id.iv_avatar);
        // The picked picture is a solid blue; the placeholder is grey.
        AppDriver.await("the new avatar on the screen", () -> avatar.getDrawable() instanceof BitmapDrawable
                && Math.abs(Color.blue(centre((BitmapDrawable) avatar.getDrawable())) - 229) < 12);
    }
}
