/*
 * Covers the app's start chain on a fresh process: splash, the privacy consent, guest
 * registration, the config fetch and the hub. It also covers the later launches that skip
 * registration, an apicode the server does not know, a newer app version and a server that is
 * down. Each test works the real screens through AppDriver, which starts every activity the app
 * asks for in order. It checks preferences, toasts, the flags on started intents and the hub's ad
 * banner.
 */
package com.cydarex.soru.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.cydarex.soru.AppDriver;
import com.cydarex.soru.Utils.PreferencesManager;
import com.google.android.gms.ads.AdView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The start: splash, privacy consent, guest registration, config and the hub. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Each test gets its own stub server and clean app state from this rule.
     */
    @Rule
    public final AppDriver driver = new AppDriver();

    /**
     * Reads a string preference from the application context, where registration and the config
     * store the account.
     */
    private static String pref(String key) {
        return PreferencesManager.getPrefData(RuntimeEnvironment.getApplication(), key);
    }

    private MainActivity register() {
        return driver.registerToHub();
    }

    @Test
    public void firstLaunchRegistersFetchesConfigAndLaterLaunchesGoStraightToTheHub() {
        MainActivity hub = register();
        // Registration stored an apicode, and the config set class 5, ads on, the guest name and
        // no avatar.
        assertFalse(pref("apicode").isEmpty());
        assertEquals("5", pref("sinif"));
        assertEquals("0", pref("noads"));
        assertEquals("Misafir1", pref("username"));
        assertEquals("", pref("avatar"));
        View banner = hub.findViewById(com.cydarex.soru.R.id.ll_noads);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Ads are on, so the hub's banner container holds an AdView as its first child.
        assertTrue(((android.view.ViewGroup) banner).getChildAt(0) instanceof AdView);

        // A second launch must go straight to the hub, with no privacy dialog and no registration,
        // and the launcher screen finishes.
        Activity again = driver.launch();
        driver.next(MainActivity.class);
        assertTrue(again.isFinishing());
    }

    @Test
    public void unknownApicodeIsClearedAndTheKnownDeviceGetsItsAccountBack() {
        register();
        String account = pref("apicode");
        // The server knows no account with this apicode, so the next config fetch must reject it.
        PreferencesManager.savePrefData(RuntimeEnvironment.getApplication(), "apicode", "unknown");

        driver.launch();
        // The rejected apicode sends the launcher screen back to splash.
        driver.next(splash.class);
        // The policy was accepted before, so the new splash goes straight on to registration.
        driver.next(reglog.class);
        // reglog leaves: splash starts over as the root of the task.
        AppDriver.await("reglog's reply", () -> AppDriver.nextStartedPeek() != null);
        // The flag is read with peek, so the intent stays in the queue for the next line to take.
        assertTrue((AppDriver.nextStartedPeek().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        driver.next(splash.class);
        assertTrue(ShadowToast.showedToast("Bu cihaza ait bir hesap zaten var"));
        driver.next(MainActivity.class);
        // The same device gets its earlier apicode back, not a new account.
        assertEquals(account, pref("apicode"));
    }

    @Test
    public void newerVersionShowsTheUpdatePromptAndLaterGoesOnToTheHub() {
        register();
        // Sets the latest version code in the stub server's data to 2; the next config fetch
        // reports it.
        driver.server.data().getAsJsonObject("app").addProperty("latest_app_version_code", 2);

        Activity splash = driver.launch();
        AppDriver.await("the update prompt", () -> AppDriver.latestDialog() != null && AppDriver.latestDialog().isShowing());
        // Declining the update does not stop the start; the app goes on to the hub.
        AppDriver.click(DialogInterface.BUTTON_NEGATIVE);
        driver.next(MainActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void registrationWithoutTheServerSaysSoAndCloses() throws Exception {
        driver.launch();
        // Accepts the privacy dialog; the server is stopped only after that, so the failure falls
        // on registration alone.
        AppDriver.click(DialogInterface.BUTTON_POSITIVE);
        driver.server.stop();
        reglog screen = driver.next(reglog.class);
        AppDriver.await("the failure to be shown", () -> ShadowToast.showedToast("Bağlantı hatası. İnternet bağlantınızı kontrol edin."));
        // Registration cannot go on, so the screen closes and no apicode is stored.
        assertTrue(screen.isFinishing());
        assertEquals("", pref("apicode"));
    }

    @Test
    public void withoutTheServerTheHubOpensWithTheStoredConfig() throws Exception {
        register();
        // The stored config turns ads off, so the hub can only hide the banner by reading it.
        PreferencesManager.savePrefData(RuntimeEnvironment.getApplication(), "noads", "1");
        driver.server.stop();

        driver.launch();
        MainActivity hub = driver.next(MainActivity.class);
        assertTrue(ShadowToast.showedToast("Bağlantı hatası. İnternet bağlantınızı kontrol edin."));
        // The banner is not visible, so the hub used the stored value when the fetch failed.
        assertNotEquals(View.VISIBLE, hub.findViewById(com.cydarex.soru.R.id.ll_noads).getVisibility());
    }
}
