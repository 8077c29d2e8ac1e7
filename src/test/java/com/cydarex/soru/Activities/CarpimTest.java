/*
 * Robolectric tests of the multiplication screens, driven through the AppDriver rule. Each test
 * opens the mode menu after registering through the hub, then plays a game: it reads the question,
 * works out the answer with solve and clicks a button that shows that answer or one that doesn't.
 * The test then checks the result in three places: the colours of the answer buttons, the app's
 * prefs and the user record on the stub server. Timed behaviour is driven by advancing the main
 * looper clock with idleFor. DuelTest reuses the static helpers here.
 */
package com.cydarex.soru.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cydarex.soru.AppDriver;
import com.cydarex.soru.R;
import com.cydarex.soru.Utils.PreferencesManager;
import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The multiplication games: practice, race against time, level mode and the leaderboards. */
@RunWith(RobolectricTestRunner.class)
public class CarpimTest {
    /**
     * The order here fixes the index that button and answer return and the character positions in
     * the strings from colours and marked.
     */
    private static final int[] ANSWERS = {R.id.btn_oyun_cevap1, R.id.btn_oyun_cevap2, R.id.btn_oyun_cevap3, R.id.btn_oyun_cevap4};
    @Rule
    public final AppDriver driver = new AppDriver();

    /**
     * Throws if the id is missing from the activity or is not a TextView.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The number that the "?" of a question "L x|÷ R = S" stands for. */
    static int solve(String question) {
        // Spaces are removed first, so "3 x ? = 18" becomes "3x?" and "18". Anything without an
        // "x" is treated as division.
        String[] sides = question.replace(" ", "").split("=");
        boolean times = sides[0].contains("x");
        String[] ops = sides[0].split(times ? "x" : "÷");
        // Case "L op R = ?": for example "12÷3=?" gives 12 / 3 = 4, using integer division.
        if (sides[1].equals("?")) {
            int l = Integer.parseInt(ops[0]), r = Integer.parseInt(ops[1]);
            return times ? l * r : l / r;
        }
        int s = Integer.parseInt(sides[1]);
        // Case "? op R = S": "?x3=18" gives 18 / 3 = 6, and "?÷3=4" gives 4 * 3 = 12.
        if (ops[0].equals("?")) return times ? s / Integer.parseInt(ops[1]) : s * Integer.parseInt(ops[1]);
        // Case "L op ? = S": "3x?=18" gives 18 / 3 = 6, and "12÷?=4" gives 12 / 4 = 3.
        return times ? s / Integer.parseInt(ops[0]) : Integer.parseInt(ops[0]) / s;
    }

    /** The index of an answer button that shows the right answer, or of one that shows a wrong one. */
    static int button(Activity game, boolean right) {
        // The test (value == want) == right finds the first button that matches when right is
        // true, and the first that doesn't when it is false. A button text that is not an integer
        // makes parseInt throw.
        int want = solve(text(game, R.id.tv_oyun_soru));
        for (int i = 0; i < ANSWERS.length; i++) {
            if ((Integer.parseInt(text(game, ANSWERS[i])) == want) == right) return i;
        }
        throw new AssertionError("no such answer to " + text(game, R.id.tv_oyun_soru));
    }

    /** Clicks an answer button, the right one or a wrong one, once the buttons take clicks; gives its index. */
    static int answer(Activity game, boolean right) {
        // The first button being enabled is the only signal checked that the set takes clicks. The
        // returned index lets callers build the expected colour string with marked.
        AppDriver.await("the answers", () -> game.findViewById(R.id.btn_oyun_cevap1).isEnabled());
        int picked = button(game, right);
        game.findViewById(ANSWERS[picked]).performClick();
        return picked;
    }

    /** The answer buttons' colours in order: G green, R red, - the default background. */
    static String colours(Activity game) {
        StringBuilder shown = new StringBuilder();
        for (int id : ANSWERS) {
            android.graphics.drawable.Drawable background = game.findViewById(id).getBackground();
            // Backgrounds that are not plain colours count as 0, so they read as '-' unless a
            // resource colour is 0.
            int colour = background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : 0;
            shown.append(colour == game.getColor(R.color.opttrue) ? 'G' : colour == game.getColor(R.color.optfalse) ? 'R' : '-');
        }
        return shown.toString();
    }

    /** What colours() reads with one button green and one red (-1 for none). */
    static String marked(int green, int red) {
        // Red is written after green, so if both indexes are the same that button reads 'R'. For
        // example, marked(2, 0) gives "R-G-".
        char[] shown = "----".toCharArray();
        if (green >= 0) shown[green] = 'G';
        if (red >= 0) shown[red] = 'R';
        return new String(shown);
    }

    /** Waits for the game's confirmation dialog with this title and presses yes or no. */
    static String prompt(String title, boolean yes) {
        // A one-element array lets the lambda keep the dialog it found for use after the wait.
        Dialog[] shown = new Dialog[1];
        // The title has to match as well, so an older dialog still showing with another title is
        // never the one pressed.
        AppDriver.await("the prompt " + title, () -> (shown[0] = AppDriver.latestDialog()) != null && shown[0].isShowing()
                && shown[0].findViewById(R.id.dialog_title) != null
                && title.equals(((TextView) shown[0].findViewById(R.id.dialog_title)).getText().toString()));
        // The message is read before the button is pressed and returned, so callers can check its
        // wording.
        String message = ((TextView) shown[0].findViewById(R.id.dialog_message)).getText().toString();
        shown[0].findViewById(yes ? R.id.btn_dialog_confirm : R.id.btn_dialog_cancel).performClick();
        return message;
    }

    static void awaitText(Activity a, int id, String value) {
        AppDriver.await(value, () -> value.equals(text(a, id)));
    }

    static String pref(String key) {
        return PreferencesManager.getPrefData(RuntimeEnvironment.getApplication(), key);
    }

    /** Calls the stub server as another client would (get= and its parameters). */
    static String call(AppDriver driver, String query) throws IOException {
        // The query is appended unencoded, so callers pass ready-made "name&key=value" text. The
        // stream is closed by the try block.
        try (InputStream in = new URL(driver.server.baseUrl() + "/tumdersler/api/nouser1.php?get=" + query).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A second user, registered by another device of the same grade; gives its apicode. */
    static String register(AppDriver driver, String device) throws IOException {
        // The grade is taken from this user's sinif pref, so both users land on the same grade's
        // boards. The device string tells the two registrations apart.
        String reply = call(driver, "regviaguest&sinif=" + pref("sinif") + "&android=" + device);
        // Throws if the reply is not a JSON object with an apicode field.
        return com.google.gson.JsonParser.parseString(reply).getAsJsonObject().get("apicode").getAsString();
    }

    private CarpimModSecimActivity menu() {
        // Every test's entry point: the user is registered through the hub, then the
        // multiplication mode menu is opened.
        driver.registerToHub().gocarpim(null);
        return driver.next(CarpimModSecimActivity.class);
    }

    private int server(String key) {
        // The record is looked up by the app's current request identity. Returning -1 for a
        // missing key means a wait for a value never passes before the server has stored it.
        com.google.gson.JsonObject user = driver.server.user(AppDriver.requestOf(RuntimeEnvironment.getApplication()));
        return user.has(key) ? user.get(key).getAsInt() : -1;
    }

    private CarpimSayiSecimActivity picker(CarpimModSecimActivity menu) {
        // The practice card opens the number picker. practiceTable calls this twice so it can see
        // the grid after a game.
        menu.findViewById(R.id.card_antrenman).performClick();
        return driver.next(CarpimSayiSecimActivity.class);
    }

    @Test
    public void practiceTable() {
        CarpimModSecimActivity menu = menu();
        GridLayout grid = picker(menu).findViewById(R.id.grid_sayilar);
        // Twelve number cells; child 2, the third one, opens the table of 3.
        assertEquals(12, grid.getChildCount());
        grid.getChildAt(2).performClick();
        CarpimAlistirmaActivity game = driver.next(CarpimAlistirmaActivity.class);
        assertEquals("3'ler Çarpım Tablosu", text(game, R.id.tv_carpim_tablosu_baslik));
        assertTrue(text(game, R.id.tv_carpim_tablosu_sag).startsWith("3 x 6 = 18"));
        assertEquals("3 ÷ 3 = 1\n6 ÷ 3 = 2\n9 ÷ 3 = 3\n12 ÷ 3 = 4\n15 ÷ 3 = 5", text(game, R.id.tv_bolme_tablosu_sol));
        game.findViewById(R.id.btn_carpmaya_basla).performClick();
        // Putting the solved number in place of "?" gives a full equation, so one operand can be
        // checked as 3 wherever the "?" stood.
        String asked = text(game, R.id.tv_oyun_soru).replace("?", String.valueOf(solve(text(game, R.id.tv_oyun_soru))));
        assertTrue(asked, asked.startsWith("3 x ") || asked.contains(" x 3 = "));

        // A wrong answer: the one diamond from the config buys a continue.
        assertEquals("1", pref("joker"));
        // The right index is found before answering so the expected colours can show it green
        // beside the wrong pick in red.
        int right = button(game, true);
        assertEquals(marked(right, answer(game, false)), colours(game));
        assertTrue(prompt("Başaramadın!", true).contains("elmas"));
        // The pref drops first; the server value is checked after it.
        AppDriver.await("the diamond spent", () -> "0".equals(pref("joker")));
        assertEquals(0, server("joker"));
        // Continuing resets the wrong count to 0.
        awaitText(game, R.id.tv_yanlis_sayisi, "0");
        // A timeout with no diamond left: a rewarded ad buys a continue.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertTrue(prompt("Başaramadın!", true).contains("reklam"));
        awaitText(game, R.id.tv_yanlis_sayisi, "0");

        for (int i = 1; i <= 30; i++) {
            // From the second question on, this waits until the first question's highlight is
            // cleared before answering.
            if (i == 2) AppDriver.await("the next question", () -> marked(-1, -1).equals(colours(game)));
            int picked = answer(game, true);
            // Only the first answer's colours are checked. A right answer shows green alone, with
            // no red.
            if (i == 1) assertEquals(marked(picked, -1), colours(game));
            awaitText(game, R.id.tv_dogru_sayisi, game.getString(R.string.dogru_sayisi, i));
        }
        // A wrong answer whose continue is refused ends the game after 30 right. The result
        // message is formatted with 3, the chosen number.
        answer(game, false);
        prompt("Başaramadın!", false);
        awaitText(game, R.id.tv_sonuc_mesaj, game.getString(R.string.basarili_mesaj, 3));
        assertEquals("Doğru Sayısı: 30", text(game, R.id.tv_sonuc_dogru_sayisi));

        GridLayout again = picker(menu).findViewById(R.id.grid_sayilar);
        // The table that was finished now shows a tick; the next one, x4, does not.
        assertEquals("✓ x3", ((TextView) again.getChildAt(2).findViewById(R.id.tv_sayi)).getText().toString());
        assertEquals("x4", ((TextView) again.getChildAt(3).findViewById(R.id.tv_sayi)).getText().toString());
    }

    /** A refused diamond ends the game; after "Yeniden", back asks before it quits. */
    @Test
    public void practiceRefusedDiamondAndRetry() throws IOException {
        menu();
        // The diamond is removed on the server only. The game still offers it, and the attempt to
        // spend it is refused.
        call(driver, "deljoker&apicode=" + pref("apicode"));
        // Started directly with secilen_sayi -1 instead of through the picker grid.
        Intent mixed = new Intent(RuntimeEnvironment.getApplication(), CarpimAlistirmaActivity.class).putExtra("secilen_sayi", -1);
        CarpimAlistirmaActivity game = (CarpimAlistirmaActivity) AppDriver.start(mixed);
        answer(game, false);
        prompt("Başaramadın!", true);
        AppDriver.await("the refusal", () -> "Elmas kullanılamadı.".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal, the result layout shows the retry-needed message.
        assertEquals(View.VISIBLE, game.findViewById(R.id.layout_sonuc).getVisibility());
        assertEquals(game.getString(R.string.tekrar_gerekli_mesaj), text(game, R.id.tv_sonuc_mesaj));

        game.findViewById(R.id.btn_yeniden).performClick();
        AppDriver.await("a new game", () -> game.findViewById(R.id.layout_oyun).getVisibility() == View.VISIBLE);
        // In a running game, back asks for confirmation. Answering no keeps the activity open.
        game.getOnBackPressedDispatcher().onBackPressed();
        prompt("Antrenmanı Bitir", false);
        assertFalse(game.isFinishing());
    }

    @Test
    public void raceAgainstTime() {
        menu().findViewById(R.id.card_yaris).performClick();
        CarpimYarismaActivity race = driver.next(CarpimYarismaActivity.class);
        // Each right answer adds 10, so three answers give 10, 20, 30.
        for (int score = 10; score <= 30; score += 10) {
            int picked = answer(race, true);
            assertEquals(marked(picked, -1), colours(race));
            awaitText(race, R.id.tv_skor, String.valueOf(score));
        }
        // Waits for the previous highlight to clear, so the check below sees only the wrong
        // answer's red.
        AppDriver.await("the next question", () -> marked(-1, -1).equals(colours(race)));
        // In the race a wrong answer shows red alone; the right button is not shown green.
        assertEquals(marked(-1, answer(race, false)), colours(race));
        // Sixty seconds of looper time runs out the race clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        prompt("Süreniz Bitti!", false);
        awaitText(race, R.id.tv_sonuc_skor, "Skorunuz: 30");
        AppDriver.await("the score saved", () -> server("carpim_skor") == 30);

        race.findViewById(R.id.btn_liderlik).performClick();
        CarpimLeaderboardActivity board = driver.next(CarpimLeaderboardActivity.class);
        // With only this user's 30 saved, the board's first row is this user.
        AppDriver.await("the board", () -> rows(board).contains("1. " + pref("username") + " 30"));
    }

    /** Each answer stops the race clock at the exact time left: ten answers 1.55 s apart leave 44.5 s. */
    @Test
    public void raceClockKeepsTimeLeft() {
        menu().findViewById(R.id.card_yaris).performClick();
        CarpimYarismaActivity race = driver.next(CarpimYarismaActivity.class);
        // Clicks directly instead of through answer, so the loop has no waiting beyond the two
        // idleFor calls. The 300 ms pauses are not counted as used time. Ten answers 1.55 s apart
        // use 15.5 s, leaving 44.5 s.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1550));
            race.findViewById(ANSWERS[button(race, true)]).performClick();
            // The clock waits while the answer is shown.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        // After 44.4 s the clock has not yet run out, so no dialog is showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(44400));
        assertFalse(AppDriver.latestDialog() != null && AppDriver.latestDialog().isShowing());
        // Another 0.2 s brings the total to 44.6 s, past the 44.5 s left, so the time-up dialog
        // appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(AppDriver.latestDialog() != null && AppDriver.latestDialog().isShowing());
        prompt("Süreniz Bitti!", false);
    }

    @Test
    public void levelMode() {
        menu().findViewById(R.id.card_level).performClick();
        CarpimLevelActivity level = driver.next(CarpimLevelActivity.class);
        assertEquals("Level: 1", text(level, R.id.tv_level));
        // Ten right answers reach level 1's target of 10.
        for (int i = 1; i <= 10; i++) answer(level, true);
        awaitText(level, R.id.tv_sonuc_baslik, "LEVEL GEÇİLDİ!");
        // The new level is stored both in the pref and on the server.
        assertEquals("2", pref("carpim_level"));
        AppDriver.await("the level saved", () -> server("carpim_level") == 2);

        level.findViewById(R.id.btn_sonraki_level).performClick();
        awaitText(level, R.id.tv_level, "Level: 2");
        // On level 2 a right answer shows green only, like practice and the race.
        assertEquals(marked(answer(level, true), -1), colours(level));
        AppDriver.await("the next question", () -> marked(-1, -1).equals(colours(level)));
        assertEquals(marked(-1, answer(level, false)), colours(level));
        prompt("Yanlış Cevap!", false);
        awaitText(level, R.id.tv_sonuc_baslik, "BAŞARAMADIN!");
        // The failure message reports the one right answer against the target of 10.
        assertEquals("1 doğru yaptın, 10 doğru hedefine ulaşamadın.", text(level, R.id.tv_sonuc_mesaj));
        // Failing a level leaves the stored level where it was.
        assertEquals("2", pref("carpim_level"));
    }

    /** "rank. name value" of every row the board's pages show. */
    static List<String> rows(Activity board) {
        List<String> rows = new ArrayList<>();
        // Only the pager's current child views are read, and in each list only the rows it
        // currently holds as children. Rows outside that set are not returned.
        ViewGroup pager = board.findViewById(R.id.view_pager);
        for (int p = 0; p < pager.getChildCount(); p++) {
            RecyclerView list = pager.getChildAt(p).findViewById(R.id.rv_leaderboard_score);
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                rows.add(((TextView) row.findViewById(R.id.tv_rank)).getText() + " " + ((TextView) row.findViewById(R.id.tv_username)).getText()
                        + " " + ((TextView) row.findViewById(R.id.tv_score)).getText());
            }
        }
        return rows;
    }

    @Test
    public void leaderboards() throws IOException {
        CarpimModSecimActivity menu = menu();
        // The current user's apicode, and a second user's on the same grade.
        String me = pref("apicode"), other = register(driver, "other-device");
        // Race scores: 30 for the current user and 50 for the other. The other is also given level
        // 3, so it leads both boards.
        call(driver, "save_carpim_yarism_score&apicode=" + me + "&score=30");
        call(driver, "save_carpim_yarism_score&apicode=" + other + "&score=50");
        call(driver, "save_carpim_level&apicode=" + other + "&level=3");
        menu.findViewById(R.id.card_liderlik).performClick();
        CarpimLeaderboardActivity board = driver.next(CarpimLeaderboardActivity.class);
        String name = pref("username");
        // The toast shows as soon as the board opens.
        assertTrue(ShadowToast.showedToast("Sıralamalar 30 dakika aralıklarla güncellenir!"));
        awaitText(board, R.id.tv_user_rank_info, "2. Sıradasınız (30 Puan)");
        assertEquals(name, text(board, R.id.tv_user_username));
        // The second user appears on the board as Misafir2.
        AppDriver.await("the time board", () -> rows(board).contains("1. Misafir2 50") && rows(board).contains("2. " + name + " 30"));

        TabLayout tabs = board.findViewById(R.id.tab_layout);
        tabs.getTabAt(1).select();
        // Tab 1 is the level board, where level 1 ranks second behind level 3.
        awaitText(board, R.id.tv_user_rank_info, "2. Sıradasınız (Level 1)");
        AppDriver.await("the level board", () -> rows(board).contains("1. Misafir2 Level 3"));
        tabs.getTabAt(2).select();
        // Tab 2 is the duel board, where the current user ranks first with 0 points.
        awaitText(board, R.id.tv_user_rank_info, "1. Sıradasınız (0 Puan)");
        AppDriver.await("the duel board", () -> rows(board).contains("1. " + name + " 0"));
    }
}
