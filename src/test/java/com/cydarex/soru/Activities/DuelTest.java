/*
 * Robolectric tests of two-player duels: a quiz duel and a multiplication duel, both played in one
 * process. In setup, player A registers through the hub and opens the duel welcome screen, while
 * player B is registered directly on the stub server. pair puts both players through a lobby into
 * a game. startAs switches the apicode pref just before each screen is created, so that screen
 * acts for the right player. read queries the duel database directly, and results builds each
 * player's result screen, recreates it and checks that the win or loss is counted once. playAgain
 * then checks the welcome screen's updated points and record.
 */
package com.cydarex.soru.Activities;

import static com.cydarex.soru.Activities.CarpimTest.pref;
import static com.cydarex.soru.Activities.CarpimTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cydarex.soru.AppDriver;
import com.cydarex.soru.R;
import com.cydarex.soru.Utils.PreferencesManager;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Two players in one process: each screen takes its player from the apicode pref when it is
 * created, so the pref is switched to the player whose screen comes next.
 */
@RunWith(RobolectricTestRunner.class)
public class DuelTest {
    /**
     * The quiz options, matched by their letter text in clickOption.
     */
    private static final int[] OPTIONS = {R.id.opt1, R.id.opt2, R.id.opt3, R.id.opt4, R.id.opt5};
    @Rule
    public final AppDriver driver = new AppDriver();
    /**
     * The apicodes of player A, who registered through the UI, and player B.
     */
    private String a, b;

    @Before
    public void setUp() throws Exception {
        // Every media source is reported with a 1 ms duration and no preparation delay, so sounds
        // played by the screens can be prepared under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1, 0));
        driver.registerToHub().gocarpim(null);
        // The duello card opens the welcome screen that pair picks up.
        driver.next(CarpimModSecimActivity.class).findViewById(R.id.duello).performClick();
        a = pref("apicode");
        b = CarpimTest.register(driver, "second-device");
    }

    private static void as(String player) {
        // Only screens created after this call see the new player.
        PreferencesManager.savePrefData(RuntimeEnvironment.getApplication(), "apicode", player);
    }

    /** Starts the next screen the app asked for as the given player. */
    private static Activity startAs(String player) {
        Intent[] next = new Intent[1];
        // nextStarted takes the intent from the queue. The pref is switched between taking it and
        // starting it, so the new screen reads the right player.
        AppDriver.await("a screen to start", () -> (next[0] = AppDriver.nextStarted()) != null);
        as(player);
        return AppDriver.start(next[0]);
    }

    /** The value at a path of the duel database, as a client reads it. */
    private static Object read(String path) {
        Object[] value = new Object[1];
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference(path);
        // The listener is kept only long enough to deliver one snapshot while the looper idles,
        // then removed. If nothing arrives, or onCancelled fires, the result is null.
        ValueEventListener listener = ref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        ref.removeEventListener(listener);
        return value[0];
    }

    /** Both players queue from the welcome screen and play against each other: {A's game, B's game}. */
    private Activity[] pair(int button, Class<? extends Activity> lobby, Class<? extends Activity> game) {
        DuelWelcomeActivity welcome = driver.next(DuelWelcomeActivity.class);
        // Waits until the profile has loaded before clicking, so the click lands on a ready
        // screen.
        AppDriver.await("the duel profile", () -> "0 Puan".equals(text(welcome, R.id.tvDuelScore)));
        welcome.findViewById(button).performClick();
        // A's lobby comes from the button. B's lobby is started from an intent built on the same
        // welcome screen, while the pref holds B.
        Activity lobbyA = startAs(a);
        assertEquals(lobby, lobbyA.getClass());
        as(b);
        AppDriver.start(new Intent(welcome, lobby));
        // The first game screen started is taken as A's and the second as B's.
        Activity gameA = startAs(a), gameB = startAs(b);
        assertEquals(game, gameA.getClass());
        assertEquals(game, gameB.getClass());
        return new Activity[]{gameA, gameB};
    }

    /** Each player's result screen, as that player; returns {A's, B's}. */
    private Activity[] results() {
        // Results are keyed by their myApiCode extra, because the two intents may arrive in either
        // order.
        Map<String, Intent> byPlayer = new HashMap<>();
        for (int i = 0; i < 2; i++) {
            Intent[] next = new Intent[1];
            AppDriver.await("a result", () -> (next[0] = AppDriver.nextStarted()) != null);
            assertEquals(DuelResultActivity.class.getName(), next[0].getComponent().getClassName());
            byPlayer.put(next[0].getStringExtra("myApiCode"), next[0]);
        }
        Activity[] shown = new Activity[2];
        String[] players = {a, b};
        // In both tests A loses and B wins, so outcomes line up with players.
        String[] outcomes = {"maglubiyet", "galibiyet"};
        for (int i = 0; i < 2; i++) {
            as(players[i]);
            ActivityController<DuelResultActivity> screen = Robolectric.buildActivity(DuelResultActivity.class, byPlayer.get(players[i])).setup();
            String outcome = outcomes[i];
            // Waits until the server holds the outcome for this player, the one the pref currently
            // names.
            AppDriver.await("the record of " + outcome, () -> driver.server.user(AppDriver.requestOf(RuntimeEnvironment.getApplication())).has(outcome));
            // A turned screen is made again from its saved state: the duel is not counted twice.
            shown[i] = screen.recreate().get();
            driver.settle();
            assertEquals(1, driver.server.user(AppDriver.requestOf(RuntimeEnvironment.getApplication())).get(outcome).getAsInt());
        }
        assertEquals("KAYBETTİN", text(shown[0], R.id.tvResultTitle));
        assertEquals("KAZANDIN!", text(shown[1], R.id.tvResultTitle));
        return shown;
    }

    /** "Tekrar Oyna" leads back to the welcome screen, which shows the new points and record. */
    private void playAgain(Activity result, String player, String points, String record, int recordView) {
        // The pref is set first, so the new welcome screen loads this player's profile.
        as(player);
        result.findViewById(R.id.btnPlayAgain).performClick();
        DuelWelcomeActivity welcome = driver.next(DuelWelcomeActivity.class);
        AppDriver.await(points, () -> points.equals(text(welcome, R.id.tvDuelScore)));
        assertEquals(record, text(welcome, recordView));
    }

    private static void awaitTurn(Activity game, int turn, int of) {
        // The counter reads "🔥 n / total", with n counted from 1.
        AppDriver.await("turn " + turn, () -> ("🔥 " + turn + " / " + of).equals(text(game, R.id.tvTurnCounter)));
    }

    private static void clickOption(Activity game, String letter, boolean right) {
        for (int id : OPTIONS) {
            View option = game.findViewById(id);
            // Picks the first visible option whose letter matches (right true) or doesn't match
            // (right false). Hidden options are skipped.
            if (option.getVisibility() == View.VISIBLE && letter.equals(((TextView) option).getText().toString()) == right) {
                option.performClick();
                return;
            }
        }
        throw new AssertionError("no option");
    }

    @Test
    public void quizDuel() {
        // At first the server has no questions for the grade; player 1 asks again until it has.
        List<JsonObject> courses = new ArrayList<>();
        // The stub data is edited in place: every course of this grade gets sinif "none", so the
        // first question request finds nothing.
        for (JsonElement course : driver.server.data().getAsJsonObject("exam").getAsJsonArray("courses")) {
            if (course.getAsJsonObject().get("sinif").getAsString().equals(pref("sinif"))) courses.add(course.getAsJsonObject());
        }
        for (JsonObject course : courses) course.addProperty("sinif", "none");
        Activity[] games = pair(R.id.btnFindOpponent, DuelLobbyActivity.class, DuelActivity.class);
        // Waits until exactly one room exists, then takes its key.
        AppDriver.await("the room", () -> read("duels") != null && ((Map<?, ?>) read("duels")).size() == 1);
        String room = (String) ((Map<?, ?>) read("duels")).keySet().iterator().next();
        driver.settle();
        // With the grade restored, a later request can fill the room's questionIds.
        for (JsonObject course : courses) course.addProperty("sinif", pref("sinif"));
        AppDriver.await("the questions", () -> read("duels/" + room + "/questionIds") != null);
        List<?> ids = (List<?>) read("duels/" + room + "/questionIds");
        for (int turn = 0; turn < ids.size(); turn++) {
            // The right letter for this turn comes from the stub data by the question id.
            String right = driver.server.data().getAsJsonObject("exam").getAsJsonObject("questions")
                    .getAsJsonObject((String) ids.get(turn)).get("answer").getAsString();
            for (Activity game : games) awaitTurn(game, turn + 1, ids.size());
            AppDriver.await("the options", () -> games[0].findViewById(R.id.opt1).getVisibility() == View.VISIBLE
                    && games[1].findViewById(R.id.opt1).getVisibility() == View.VISIBLE);
            if (turn == 0) {
                // A's one diamond buys the solution; then A has none.
                as(a);
                // Opening the solution spends A's only diamond, so the second click is refused
                // with a toast.
                games[0].findViewById(R.id.duel_solve).performClick();
                Dialog[] sheet = new Dialog[1];
                AppDriver.await("the solution", () -> (sheet[0] = AppDriver.latestDialog()) != null && sheet[0].findViewById(R.id.solution_title) != null);
                // The title starts with one of three marks followed by a space.
                assertTrue(((TextView) sheet[0].findViewById(R.id.solution_title)).getText().toString().matches("(🏆|✅|⌛) .+"));
                sheet[0].dismiss();
                AppDriver.await("the solve button back", () -> games[0].findViewById(R.id.duel_solve).isEnabled());
                assertEquals(0, driver.server.user(AppDriver.requestOf(games[0])).get("joker").getAsInt());
                games[0].findViewById(R.id.duel_solve).performClick();
                assertEquals("Yeterli elmasınız yok.", ShadowToast.getTextOfLatestToast());
            }
            // A leaves the first question open and misses the others; B is right each time.
            if (turn > 0) clickOption(games[0], right, false);
            // Lets A's click be handled before B answers.
            shadowOf(Looper.getMainLooper()).idle();
            clickOption(games[1], right, true);
            String wins = String.valueOf(turn + 1);
            // A's screen shows B's wins in tvPlayer2Score, turn + 1 after this turn.
            AppDriver.await("B's turn", () -> wins.equals(text(games[0], R.id.tvPlayer2Score)));
            if (turn == 0) {
                AppDriver.await("A told", () -> ShadowToast.showedToast("Rakibin doğru cevapladı!"));
                // Once B has answered first, A can no longer pick an option.
                assertFalse(games[0].findViewById(R.id.opt1).isEnabled());
            }
        }
        Activity[] results = results();
        assertEquals("-5 Puan", text(results[0], R.id.tvPlayer1FinalScore));
        // B wins every turn, so B gets ids.size() + 20 points, for example +25 with five
        // questions.
        assertEquals("+" + (ids.size() + 20) + " Puan", text(results[1], R.id.tvPlayer1FinalScore));
        playAgain(results[0], a, "-5 Puan", "Mağlubiyet: 1", R.id.tvLosses);
        // The welcome screen shows the total without a plus sign.
        playAgain(results[1], b, (ids.size() + 20) + " Puan", "Galibiyet: 1", R.id.tvWins);
    }

    @Test
    public void multiplicationDuel() {
        Activity[] games = pair(R.id.btnCarpma, CarpimDuelLobbyActivity.class, CarpimDuelActivity.class);
        for (int turn = 0; turn < 5; turn++) {
            for (Activity game : games) awaitTurn(game, turn + 1, 5);
            for (Activity game : games) assertEquals(CarpimTest.marked(-1, -1), CarpimTest.colours(game));
            if (turn == 0) {
                // Turn 0: only A answers, and gets it right; B leaves it open.
                CarpimTest.answer(games[0], true);
            } else {
                int right = CarpimTest.button(games[0], true);
                // A wrong answer here shows the right button green beside the pick in red.
                assertEquals(CarpimTest.marked(right, CarpimTest.answer(games[0], false)), CarpimTest.colours(games[0]));
                shadowOf(Looper.getMainLooper()).idle();
                CarpimTest.answer(games[1], true);
            }
            String bWins = String.valueOf(turn);
            // On B's screen the first score stays at 1, A's turn-0 win, and the second equals
            // turn, B's wins so far.
            AppDriver.await("the turn judged", () -> "1".equals(text(games[1], R.id.tvPlayer1Score)) && bWins.equals(text(games[1], R.id.tvPlayer2Score)));
            // B did not answer the first question: until the next one shows, B cannot answer it.
            if (turn == 0) assertFalse(games[1].findViewById(R.id.btn_oyun_cevap1).isEnabled());
        }
        Activity[] results = results();
        assertEquals("-4 Puan", text(results[0], R.id.tvPlayer1FinalScore));
        // B's four turn wins plus 20 gives 24, the same wins + 20 as quizDuel's ids.size() + 20.
        assertEquals("+24 Puan", text(results[1], R.id.tvPlayer1FinalScore));
        playAgain(results[0], a, "-4 Puan", "Mağlubiyet: 1", R.id.tvLosses);
        playAgain(results[1], b, "24 Puan", "Galibiyet: 1", R.id.tvWins);
    }
}
