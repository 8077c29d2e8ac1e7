/*
 * Drives the random mixed test, the topic note screens and the written-exam practice end to end,
 * reusing ExamTest's text and rewarded-ad helpers. Tests walk from the hub through list screens,
 * answer questions, and check results against the stub server's data and local preferences. Some
 * tests set stub server actions to reply 500, or to hold a reply until a latch opens, to see what
 * screens do on failure and after they are left. Others build screens with Robolectric controllers
 * to recreate them mid-test, or count Volley dispatcher threads before and after loading.
 */
package com.cydarex.soru.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.cydarex.soru.AppDriver;
import com.cydarex.soru.R;
import com.cydarex.soru.Utils.PreferencesManager;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import stubserver.ApiServer;

/** The random mixed test, the topic notes and the written-exam practice. */
@RunWith(RobolectricTestRunner.class)
public class PracticeTest {
    /**
     * A fresh driver and stub server for each test.
     */
    @Rule
    public final AppDriver driver = new AppDriver();

    private static String text(android.app.Activity activity, int id) {
        return ExamTest.text(activity, id);
    }

    /** Taps the row of a loaded list whose title view shows the text. */
    private static void tapRow(AdapterView<?> list, String title) {
        // Waits for a filled adapter, as ExamTest.clickRow does.
        AppDriver.await("row " + title, () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Unlike clickRow, this matches on the tv_title view of a freshly built row, so it
            // works for list and grid adapters whose items are not category models.
            View row = list.getAdapter().getView(i, null, list);
            if (((android.widget.TextView) row.findViewById(R.id.tv_title)).getText().toString().equals(title)) {
                list.performItemClick(row, i, i);
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** Answers the question on screen with the given letter, once its image has loaded. */
    private static void answer(android.app.Activity exam, int option) {
        // Each option is clicked only after the screen has enabled it.
        AppDriver.await("the options", () -> exam.findViewById(option).isEnabled());
        exam.findViewById(option).performClick();
    }

    /** An ad closed early keeps the solution free, one not shown keeps the note free, and the next is watched. */
    private static void closeAdsEarlyThenWatch(android.app.Activity exam) {
        View solve = exam.findViewById(R.id.solve_button);
        View note = exam.findViewById(R.id.dersnotu);
        AppDriver.await("the buttons", solve::isEnabled);
        // The first ad is closed early and the second not shown, and both buttons must stay
        // enabled; the third ad is watched and must open a sheet with content.
        ExamTest.endRewardedAd(solve, RewardedInterstitialAd.Outcome.CLOSED_EARLY);
        assertTrue(solve.isEnabled());
        ExamTest.endRewardedAd(note, RewardedInterstitialAd.Outcome.FAILED);
        assertTrue(note.isEnabled());
        android.app.Dialog sheet = ExamTest.rewardedSheet(note);
        assertTrue(shadowOf((WebView) sheet.findViewById(R.id.webview_solution)).getLastLoadDataWithBaseURL().data.length() > 0);
        // Dismissed so the sheet does not stay open over the screen the caller moves on to.
        sheet.dismiss();
    }

    /** The dispatcher threads of every request queue the app has started. */
    private static long volleyThreads() {
        // Counts live Volley NetworkDispatcher and CacheDispatcher threads across the whole JVM;
        // equal counts before and after show that no new request queue was started.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.isAlive() && (t instanceof com.android.volley.NetworkDispatcher || t instanceof com.android.volley.CacheDispatcher))
                .count();
    }

    @Test
    public void randomTestFromTwoUnits() {
        MainActivity hub = driver.registerToHub();
        hub.gorandom(null);
        random courses = driver.next(random.class);
        tapRow((ListView) courses.findViewById(R.id.liste), "Matematik");
        rndcategories units = driver.next(rndcategories.class);
        GridView grid = units.findViewById(R.id.liste);
        // Matematik has two units here, Doğal Sayılar and Kesirler, shown in a grid.
        AppDriver.await("the units", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);

        // Pressing go with no unit chosen shows the select toast and starts nothing.
        units.findViewById(R.id.btngo).performClick();
        assertTrue(ShadowToast.showedToast(units.getString(R.string.rndcat_alert_select)));
        assertEquals(null, AppDriver.nextStartedPeek());

        tapRow(grid, "Doğal Sayılar");
        tapRow(grid, "Kesirler");
        // The count dialog's first item sets 5 questions; the looper is idled so the subtitle
        // updates.
        units.findViewById(R.id.kacsoru).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("5 soru", text(units, R.id.tv_subtitle));
        units.findViewById(R.id.btngo).performClick();

        rndexam exam = driver.next(rndexam.class);
        // The chosen units go on as a comma list of their ids, 110 and 120, and the count goes on
        // as a string.
        assertEquals("5", exam.getIntent().getStringExtra("limit"));
        assertEquals("110,120", exam.getIntent().getStringExtra("cat"));
        AppDriver.await("five questions", () -> text(exam, R.id.exam_ques_txt).equals("1 / 5"));
        // Every question is answered with option 1; gonext runs only between questions, so the
        // fifth answer is followed by the gonext below that ends the test.
        for (int i = 1; i <= 5; i++) {
            answer(exam, R.id.opt1);
            if (i < 5) {
                exam.gonext(null);
                String position = i + 1 + " / 5";
                AppDriver.await(position, () -> text(exam, R.id.exam_ques_txt).equals(position));
            }
        }
        // The right count is read before leaving; the score is right * 100 / 5 in whole numbers,
        // so 3 right gives 60.
        int right = Integer.parseInt(text(exam, R.id.exam_true_txt));
        exam.gonext(null);
        rndexamresult result = driver.next(rndexamresult.class);
        assertEquals(String.valueOf(right), text(result, R.id.dogru));
        assertEquals(String.valueOf(right * 100 / 5), text(result, R.id.tv_point));
        // The finished test's timer is stopped: nothing more is due on the main thread.
        AppDriver.await("the timer to stop", () -> exam.isDestroyed() || exam.isFinishing());
        // After three seconds of looper time no task may be queued, and Robolectric's next
        // scheduled task time must be zero, meaning none is pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());

        // Finishing the result returns to the course list.
        result.findViewById(R.id.bitir).performClick();
        driver.next(random.class);
    }

    @Test
    public void topicNotesDownToATopicPage() throws Exception {
        MainActivity hub = driver.registerToHub();
        // Thread count taken before any topic list loads, to compare once three lists have been
        // shown.
        long threads = volleyThreads();
        hub.gokonu(null);
        konucategories top = driver.next(konucategories.class);
        tapRow((ListView) top.findViewById(R.id.liste), "Matematik Konuları");
        konucategories group = driver.next(konucategories.class);
        tapRow((ListView) group.findViewById(R.id.liste), "Doğal Sayılar");
        konucategories topics = driver.next(konucategories.class);
        // The topic screen takes the title of the group that was tapped.
        assertEquals("Doğal Sayılar", topics.getTitle().toString());
        tapRow((ListView) topics.findViewById(R.id.liste), "Basamak Değeri");
        konudetails page = driver.next(konudetails.class);
        // The three lists asked on the app's own queue and left no threads of their own behind.
        assertEquals(threads, volleyThreads());
        // The topic page loads a URL on the stub server, which is fetched directly to check that
        // the page body holds the bold text.
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(driver.server.baseUrl()));
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<b>basamak değeri</b>"));
        }
    }

    @Test
    public void aTopicListThatCannotBeLoadedSaysSo() {
        MainActivity hub = driver.registerToHub();
        // Every request for the topic category list now gets a 500 with an empty body.
        driver.server.action("konucategories", request -> new ApiServer.Reply(500, "text/plain", new byte[0]));
        hub.gokonu(null);
        konucategories top = driver.next(konucategories.class);
        AppDriver.await("the message", () -> ShadowToast.showedToast("İnternet bağlantınızı kontrol edip tekrar deneyin."));
        // The failure shows the connection toast, and the list never gets an adapter.
        assertEquals(null, ((ListView) top.findViewById(R.id.liste)).getAdapter());
    }

    @Test
    public void aRewardedAdClosedEarlyOrNotShownLeavesTheSolutionAndNoteFree() {
        MainActivity hub = driver.registerToHub();
        // The random test is started directly with five questions from units 110 and 120.
        rndexam random = (rndexam) AppDriver.start(new android.content.Intent(hub, rndexam.class)
                .putExtra("limit", "5").putExtra("cat", "110,120"));
        AppDriver.await("the questions", () -> text(random, R.id.exam_ques_txt).equals("1 / 5"));
        closeAdsEarlyThenWatch(random);

        // The written exam's first slot is reached through the menu and checked the same way.
        hub.goyazili(null);
        driver.next(yazilicat.class).findViewById(R.id.l1).performClick();
        driver.next(yazililar.class).go1(null);
        yaziliexam written = driver.next(yaziliexam.class);
        AppDriver.await("the questions", () -> text(written, R.id.exam_ques_txt).equals("1 / 3"));
        closeAdsEarlyThenWatch(written);
    }

    @Test
    public void aQuestionListThatFailsAfterTheExamWasLeftOpensNoScreen() {
        MainActivity hub = driver.registerToHub();
        java.util.concurrent.CountDownLatch left = new java.util.concurrent.CountDownLatch(1);
        // Holds each reply until the latch opens and then fails, so the failures arrive only after
        // both screens were left.
        ApiServer.Handler failLate = request -> {
            try {
                left.await();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            return new ApiServer.Reply(500, "text/plain", new byte[0]);
        };
        driver.server.action("rndquestions", failLate);
        // The written-exam question action name ends with the class level stored in preferences,
        // so the key is built the same way here.
        driver.server.action("yazilisorulari" + PreferencesManager.getPrefData(hub, "sinif"), failLate);
        android.app.Activity[] exams = {
                AppDriver.start(new android.content.Intent(hub, rndexam.class).putExtra("limit", "5").putExtra("cat", "110,120")),
                AppDriver.start(new android.content.Intent(hub, yaziliexam.class).putExtra("ders", "mat1").putExtra("id", "1"))};
        // Back opens a dialog; its negative button must leave the screen, which is then finishing.
        for (android.app.Activity exam : exams) {
            ((androidx.appcompat.app.AppCompatActivity) exam).getOnBackPressedDispatcher().onBackPressed();
            AppDriver.click(android.content.DialogInterface.BUTTON_NEGATIVE);
            assertTrue(exam.isFinishing());
        }
        // Only now do the held replies fail; settle lets them be handled, and no screen may be
        // started from them.
        left.countDown();
        driver.settle();
        assertEquals(null, AppDriver.nextStarted());
    }

    /** Answers the first question, turns the screen, answers the second and goes to the result. */
    private static void turnAfterTheFirstAnswer(Class<? extends android.app.Activity> type, android.content.Intent start, int questions) {
        // Built with a controller so the screen can be recreated after the first answer.
        org.robolectric.android.controller.ActivityController<? extends android.app.Activity> test = Robolectric.buildActivity(type, start).setup();
        answer(test.get(), R.id.opt1);
        test.get().findViewById(R.id.exam_next).performClick();
        AppDriver.await("the second question", () -> text(test.get(), R.id.exam_ques_txt).startsWith("2 /"));
        android.app.Activity turned = test.recreate().get();
        AppDriver.await("the second question again", () -> text(turned, R.id.exam_ques_txt).equals("2 / " + questions));
        // The first answer survives the turn: right and wrong counts add up to exactly 1,
        // whichever it was.
        assertEquals(1, Integer.parseInt(text(turned, R.id.exam_true_txt)) + Integer.parseInt(text(turned, R.id.exam_false_txt)));
        answer(turned, R.id.opt1);
        // The remaining questions are skipped; the loop only moves on, from question 3 up to the
        // last.
        for (int i = 2; i < questions; i++) {
            turned.findViewById(R.id.exam_next).performClick();
            String position = i + 1 + " / " + questions;
            AppDriver.await(position, () -> text(turned, R.id.exam_ques_txt).equals(position));
        }
        turned.findViewById(R.id.exam_next).performClick();
        AppDriver.await("the result", () -> AppDriver.nextStartedPeek() != null);
        // With two questions answered the rest are blank, so 5 questions give 3 blank and 3 give
        // 1; the result screen is started from the captured intent to read it.
        assertEquals(String.valueOf(questions - 2), text(AppDriver.start(AppDriver.nextStarted()), R.id.bosum));
    }

    @Test
    public void aTurnedRandomOrWrittenTestGoesOnWithItsAnswers() {
        MainActivity hub = driver.registerToHub();
        // Five random questions, then a three-question written exam; the two screens take
        // different extras.
        turnAfterTheFirstAnswer(rndexam.class, new android.content.Intent(hub, rndexam.class).putExtra("limit", "5").putExtra("cat", "110,120"), 5);
        turnAfterTheFirstAnswer(yaziliexam.class, new android.content.Intent(hub, yaziliexam.class).putExtra("ders", "math1").putExtra("id", "1"), 3);
    }

    @Test
    public void writtenExamIsSolvedAndItsResultShowsOnTheSlot() {
        MainActivity hub = driver.registerToHub();
        hub.goyazili(null);
        yazilicat menu = driver.next(yazilicat.class);
        // The menu shows subject names in fixed slots and hides slot l7.
        assertEquals("Matematik", text(menu, R.id.d1));
        assertEquals("Sosyal Bilgiler", text(menu, R.id.d4));
        assertEquals(View.GONE, menu.findViewById(R.id.l7).getVisibility());
        menu.findViewById(R.id.l1).performClick();
        yazililar slots = driver.next(yazililar.class);
        assertEquals("Matematik Yazılıları", slots.getTitle().toString());
        // The slot screen shows an alert dialog as soon as it opens, and the first slot starts at
        // 0 questions.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("0", text(slots, R.id.y1soru));

        // Two questions answered with option 2 and the third left blank give 1 right and 1 blank.
        slots.go1(null);
        yaziliexam exam = driver.next(yaziliexam.class);
        AppDriver.await("three questions", () -> text(exam, R.id.exam_ques_txt).equals("1 / 3"));
        answer(exam, R.id.opt2);
        exam.gonext(null);
        answer(exam, R.id.opt2);
        exam.gonext(null);
        AppDriver.await("the last question", () -> text(exam, R.id.exam_ques_txt).equals("3 / 3"));
        exam.gonext(null);
        yaziliresult result = driver.next(yaziliresult.class);
        assertEquals("1", text(result, R.id.dogru));
        assertEquals("1", text(result, R.id.bosum));
        result.findViewById(R.id.bitir).performClick();

        yazilicat again = driver.next(yazilicat.class);
        again.findViewById(R.id.l1).performClick();
        yazililar updated = driver.next(yazililar.class);
        // Back on the slots screen the first slot shows 3 questions, 1 right and 33 points, which
        // is 1 * 100 / 3 in whole numbers.
        assertEquals("3", text(updated, R.id.y1soru));
        assertEquals("1", text(updated, R.id.y2dogru));
        assertEquals("33", text(updated, R.id.y5puan));
    }

    @Test
    public void writtenExamEdgeCases() {
        MainActivity hub = driver.registerToHub();
        // Without ads the result screen hides the ad label and box.
        PreferencesManager.savePrefData(hub, "noads", "1");
        hub.goyazili(null);
        yazilicat menu = driver.next(yazilicat.class);
        // A slot with no questions ends at once with 0 questions; its subject still opens.
        menu.findViewById(R.id.l3).performClick();
        yazililar fen = driver.next(yazililar.class);
        fen.go1(null);
        driver.next(yaziliexam.class);
        // The empty slot's exam ends by itself, so a result screen follows without any answer, and
        // with noads set both ad views are gone.
        yaziliresult empty = driver.next(yaziliresult.class);
        assertEquals(View.GONE, empty.findViewById(R.id.reklamtext).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.adView).getVisibility());
        empty.findViewById(R.id.bitir).performClick();
        driver.next(yazilicat.class).findViewById(R.id.l3).performClick();
        yazililar reopened = driver.next(yazililar.class);
        // Reopened, the slot still shows 0 questions and 0 points.
        assertEquals("0", text(reopened, R.id.y1soru));
        assertEquals("0", text(reopened, R.id.y5puan));

        // Without a class level it goes back to splash and keeps the one-time message unseen.
        PreferencesManager.savePrefData(hub, "sinif", "");
        android.content.SharedPreferences defaults = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // isFirstRun is set true first so the test can see it left unchanged.
        defaults.edit().putBoolean("isFirstRun", true).commit();
        // Built straight from a controller with no intent; it must finish, start splash and leave
        // no dialog of its own showing.
        yazililar guarded = Robolectric.buildActivity(yazililar.class).setup().get();
        assertTrue(guarded.isFinishing());
        assertTrue(defaults.getBoolean("isFirstRun", false));
        assertEquals(splash.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        assertFalse(ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && ShadowAlertDialog.getLatestAlertDialog().getOwnerActivity() == guarded);
    }
}
