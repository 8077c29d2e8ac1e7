/*
 * Checks the hub's statistics pages and the settings screen against the stub server. The three
 * statistics buttons each open the same WebView screen on a different server page, and the test
 * fetches that page itself to read the figures. Game results are posted straight to the API, and
 * the games page must then show them. The settings test flips the sound toggle, checks that a new
 * screen reads it back, then logs out and follows the app through registration, where the stub
 * server hands the same device back its old account.
 */
package com.cydarex.soru.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.webkit.WebView;

import com.cydarex.soru.AppDriver;
import com.cydarex.soru.R;
import com.cydarex.soru.Utils.PreferencesManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The statistics pages and the settings, from the hub. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Each test gets its own stub server and app state from this rule.
     */
    @Rule
    public final AppDriver driver = new AppDriver();

    /**
     * Reads back what the WebView loaded by fetching the same URL again, because a Robolectric
     * WebView records the URL but renders nothing.
     */
    private String loadedPage(istatistik screen) throws Exception {
        String url = shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl();
        // The page must come from the stub server; the URL is passed as the message so a failure
        // shows where it pointed.
        assertTrue(url, url.startsWith(driver.server.baseUrl()));
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void theThreeStatisticsPages() throws Exception {
        MainActivity hub = driver.registerToHub();
        // The click handlers ignore their View argument here, so null stands in for the tapped
        // button.
        hub.goistatistik(null);
        assertTrue(loadedPage(driver.next(istatistik.class)).contains("<title>Soru İstatistiklerim</title><"));
        hub.gosayac(null);
        // A new account has solved no tests, so the counter page shows zero.
        assertTrue(loadedPage(driver.next(istatistik.class)).contains("Çözülen test: 0"));
        hub.gooyunlar(null);
        assertTrue(loadedPage(driver.next(istatistik.class)).contains("Henüz oyun sonucu yok."));

        // A race, a passed level and a won duel, as the game screens send them.
        String apicode = PreferencesManager.getPrefData(hub, "apicode");
        CarpimTest.call(driver, "save_carpim_yarism_score&apicode=" + apicode + "&score=20");
        CarpimTest.call(driver, "save_carpim_level&apicode=" + apicode + "&level=3");
        CarpimTest.call(driver, "update_duel_stats&p1_apiCode=" + apicode + "&p1_score=15&winnerApiCode=" + apicode);
        hub.gooyunlar(null);
        String games = loadedPage(driver.next(istatistik.class));
        // The games page must show the race score, the level, the duel score and a tally of one
        // win and no losses or draws, all taken from the three calls above.
        for (String figure : new String[]{"skor: 20", "Seviye: 3", "puanı: 15", "Galibiyet: 1", "Mağlubiyet: 0", "Beraberlik: 0"}) {
            assertTrue(games, games.contains(figure));
        }
    }

    @Test
    public void soundTogglePersistsAndLogoutRegistersAgainWithTheSameAccount() {
        MainActivity hub = driver.registerToHub();
        String account = PreferencesManager.getPrefData(hub, "apicode");
        hub.gosettings(null);
        settings screen = driver.next(settings.class);
        screen.findViewById(R.id.ll_sound).performClick();
        // A single tap turns sound on from its default of off and saves it at once.
        assertTrue(PreferencesManager.getBoolPrefData(hub, "sound", false));
        // A second, freshly built settings screen shows the toggle as on, so the icon is read from
        // the stored preference and not kept in the first screen.
        settings again = Robolectric.buildActivity(settings.class).setup().get();
        assertEquals(R.drawable.settings_toggle_on, ExamTest.drawable(again, R.id.img_sound));

        // On this screen the handler opens the logout confirmation; its positive button clears the
        // stored apicode.
        screen.gosettings(null);
        AppDriver.click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("", PreferencesManager.getPrefData(RuntimeEnvironment.getApplication(), "apicode"));
        driver.next(reglog.class);
        // Registration does not open the hub itself; it hands back to splash, which then fetches
        // the config.
        driver.next(splash.class);
        // The server recognises the device and returns its existing account rather than creating
        // another.
        assertTrue(ShadowToast.showedToast("Bu cihaza ait bir hesap zaten var"));
        driver.next(MainActivity.class);
        // After logout and registration the apicode matches the one from before, so the account
        // was restored.
        assertEquals(account, PreferencesManager.getPrefData(hub, "apicode"));
    }
}
