/*
 * Drives the class-level test screens end to end under Robolectric: from the hub through three
 * levels of category lists into a test, then its answers, favourites, error reports, rewarded
 * solution and note sheets, result and review. Each test gets a fresh AppDriver rule. Its stub
 * server holds the data and records what the app sends, so assertions read both the screens and
 * the server's user record. The static helpers for row clicks, text, drawable ids and rewarded
 * sheets are also used by PracticeTest. RewardedInterstitialAd.outcome is static state that
 * endRewardedAd sets and then puts back, so every other ad in a run is watched.
 */
package com.cydarex.soru.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.cydarex.soru.AppDriver;
import com.cydarex.soru.Dbmodels.examcat;
import com.cydarex.soru.Dbmodels.favqueslog;
import com.cydarex.soru.R;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Tests by class level: browse the tree, solve a test, the result and the review. */
@RunWith(RobolectricTestRunner.class)
public class ExamTest {
    /**
     * A new AppDriver per test; its server field gives the stub data and the per-user records the
     * tests check.
     */
    @Rule
    public final AppDriver driver = new AppDriver();

    /** Clicks the row of a loaded list that shows a title. */
    static void clickRow(ListView list, String title) {
        // Waits first because the list fills after its request returns; without the wait the loop
        // below would see no rows and fail at once.
        AppDriver.await("row " + title, () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are read as category models and matched on getTitle, so this only works for
            // lists whose adapter holds those models; the first matching row wins.
            com.cydarex.soru.Models.category row = (com.cydarex.soru.Models.category) list.getAdapter().getItem(i);
            if (row.getTitle().equals(title)) {
                // The row view is built fresh by getView with no recycled view, and the position
                // doubles as the item id, so the list's click listener gets a view, position and
                // id as for a tap.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        // Reached only when no row's title matches, such as a misspelled name, so the test fails
        // naming the missing row.
        throw new AssertionError("no row " + title);
    }

    /** From the hub down to the questions of a test. */
    static class Flow {
        /**
         * The driver whose hub and next screens Flow walks through; Flow keeps no other state.
         */
        private final AppDriver driver;

        Flow(AppDriver driver) {
            this.driver = driver;
        }

        /**
         * Each level is a new categories screen: courses, then the course's units, then the unit's
         * tests; the last click opens the exam screen.
         */
        exam openTest(String course, String unit, String test) {
            MainActivity hub = driver.registerToHub();
            hub.gotestler(null);
            categories top = driver.next(categories.class);
            clickRow(top.findViewById(R.id.liste), course);
            categories units = driver.next(categories.class);
            clickRow(units.findViewById(R.id.liste), unit);
            categories tests = driver.next(categories.class);
            clickRow(tests.findViewById(R.id.liste), test);
            exam exam = driver.next(exam.class);
            // The counter reads like "1 / 3" once questions are loaded, so waiting on the "1 /"
            // prefix holds for any question count.
            AppDriver.await("questions", () -> text(exam, R.id.exam_ques_txt).startsWith("1 /"));
            return exam;
        }
    }

    /**
     * Instance shortcut so tests can call openTest with the rule's driver.
     */
    exam openTest(String course, String unit, String test) {
        return new Flow(driver).openTest(course, unit, test);
    }

    @Test
    public void browseFromTheHubDownToATest() {
        exam exam = openTest("Matematik", "Doğal Sayılar", "Doğal Sayılar Testi 1");
        // This first natural numbers test has three questions and four options, and the fifth
        // option view is hidden rather than shown empty.
        assertEquals("1 / 3", ((android.widget.TextView) exam.findViewById(R.id.exam_ques_txt)).getText().toString());
        assertEquals(View.VISIBLE, exam.findViewById(R.id.opt4).getVisibility());
        assertEquals(View.GONE, exam.findViewById(R.id.opt5).getVisibility());
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The drawable resource a view's background was made from. */
    static int background(android.app.Activity activity, int id) {
        // Robolectric's shadow records which resource a drawable was made from, so answer states
        // are checked by their oval_opt_* resource rather than by comparing drawables.
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /** The drawable resource an ImageView shows. */
    static int drawable(android.app.Activity activity, int id) {
        // Same check for an ImageView, used to spot the cancel picture shown when a question image
        // fails.
        return shadowOf(((android.widget.ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Confirms the reward dialog, watches the ad and returns the sheet that opens. */
    static Dialog rewardedSheet(View button) {
        // The button first opens a confirm dialog; the ad only starts after that dialog's confirm
        // button is pressed.
        button.performClick();
        Dialog confirm = AppDriver.latestDialog();
        confirm.findViewById(R.id.btn_dialog_confirm).performClick();
        // The sheet appears only after the ad ends, so the wait holds until the latest dialog is a
        // showing BottomSheetDialog rather than the confirm dialog.
        AppDriver.await("the sheet", () -> AppDriver.latestDialog() instanceof com.google.android.material.bottomsheet.BottomSheetDialog
                && AppDriver.latestDialog().isShowing());
        return AppDriver.latestDialog();
    }

    /** Confirms the reward dialog of a button and lets the ad end as the outcome says. */
    static void endRewardedAd(View button, RewardedInterstitialAd.Outcome outcome) {
        // outcome is static and read when the ad runs, so it must be set before the clicks below.
        RewardedInterstitialAd.outcome = outcome;
        button.performClick();
        AppDriver.latestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
        // Idling the main looper lets the ad's end callback run before the outcome is reset.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Put back to WATCHED so later ads in the same test, such as those in rewardedSheet, play
        // through.
        RewardedInterstitialAd.outcome = RewardedInterstitialAd.Outcome.WATCHED;
    }

    @Test
    public void solveATest() {
        exam exam = openTest("Matematik", "Doğal Sayılar", "Doğal Sayılar Testi 1");
        // The server's record for the user who sent this screen's requests; the reports and
        // answers sent later are read from this same object.
        JsonObject user = driver.server.user(AppDriver.requestOf(exam));

        // Option 2 is right for question 1: it turns to the true oval, the other options lock and
        // the right count becomes 1.
        exam.findViewById(R.id.opt2).performClick();
        assertEquals(R.drawable.oval_opt_true, background(exam, R.id.opt2));
        assertFalse(exam.findViewById(R.id.opt1).isEnabled());
        assertEquals("1", text(exam, R.id.exam_true_txt));

        // The star toggles a favqueslog row for question 1001: one tap adds it, a second removes
        // it.
        exam.findViewById(R.id.favimg).performClick();
        assertEquals(1, favqueslog.find(favqueslog.class, "soruid = ?", "1001").size());
        exam.findViewById(R.id.favimg).performClick();
        assertEquals(0, favqueslog.find(favqueslog.class, "soruid = ?", "1001").size());

        // The report dialog lists reasons; picking item 0 sends it, and the server stores that
        // reason's text in the user's reports.
        exam.findViewById(R.id.exam_wrong).performClick();
        android.app.AlertDialog report = ShadowAlertDialog.getLatestAlertDialog();
        report.getListView().performItemClick(null, 0, 0);
        AppDriver.await("the report to be thanked", () -> exam.getString(R.string.exam_wq_ok).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(exam.getString(R.string.exam_alert_wq_opt1),
                user.getAsJsonArray("reports").get(0).getAsJsonObject().get("reason").getAsString());

        // A watched ad opens the solution sheet with its title and the worked sum in its web view,
        // while the note sheet hides the title.
        Dialog solution = rewardedSheet(exam.findViewById(R.id.solve_button));
        assertEquals("🏅 Öğretmen Onaylı", ((TextView) solution.findViewById(R.id.solution_title)).getText().toString());
        assertTrue(shadowOf((WebView) solution.findViewById(R.id.webview_solution)).getLastLoadDataWithBaseURL().data.contains("345 + 255 = 600"));
        solution.findViewById(R.id.close_button).performClick();
        Dialog note = rewardedSheet(exam.findViewById(R.id.dersnotu));
        assertEquals(View.GONE, note.findViewById(R.id.solution_title).getVisibility());
        assertTrue(shadowOf((WebView) note.findViewById(R.id.webview_solution)).getLastLoadDataWithBaseURL().data.contains("basamaklar alt alta"));
        note.findViewById(R.id.close_button).performClick();

        // On question 2, option 2 is wrong: it turns false, option 1 is shown as the right one and
        // the wrong count becomes 1.
        exam.gonext(null);
        assertEquals("2 / 3", text(exam, R.id.exam_ques_txt));
        exam.findViewById(R.id.opt2).performClick();
        assertEquals(R.drawable.oval_opt_false, background(exam, R.id.opt2));
        assertEquals(R.drawable.oval_opt_true, background(exam, R.id.opt1));
        assertEquals("1", text(exam, R.id.exam_false_txt));
    }

    @Test
    public void anAdClosedEarlyOrNotShownLeavesTheSolutionAndNoteFree() {
        exam exam = openTest("Matematik", "Doğal Sayılar", "Doğal Sayılar Testi 1");
        View solve = exam.findViewById(R.id.solve_button);
        View note = exam.findViewById(R.id.dersnotu);
        // An ad closed early or not shown leaves both buttons enabled, and a later watched ad
        // still opens the same solution as in solveATest.
        endRewardedAd(solve, RewardedInterstitialAd.Outcome.CLOSED_EARLY);
        assertTrue(solve.isEnabled());
        endRewardedAd(note, RewardedInterstitialAd.Outcome.FAILED);
        assertTrue(note.isEnabled());
        Dialog solution = rewardedSheet(solve);
        assertTrue(shadowOf((WebView) solution.findViewById(R.id.webview_solution)).getLastLoadDataWithBaseURL().data.contains("345 + 255 = 600"));
    }

    /** Opens the first natural numbers test with a controller that can close or turn it. */
    ActivityController<exam> testController() {
        // Walks the same path as Flow.openTest but does not take the exam screen through
        // driver.next, so it can be built from the started intent with a controller.
        driver.registerToHub().gotestler(null);
        clickRow(driver.next(categories.class).findViewById(R.id.liste), "Matematik");
        clickRow(driver.next(categories.class).findViewById(R.id.liste), "Doğal Sayılar");
        clickRow(driver.next(categories.class).findViewById(R.id.liste), "Doğal Sayılar Testi 1");
        // nextStartedPeek only looks at the pending intent; nextStarted below takes it for the
        // controller.
        AppDriver.await("the test", () -> AppDriver.nextStartedPeek() != null);
        // setup runs create, start and resume, giving a controller that can later pause, destroy
        // or recreate the screen.
        ActivityController<exam> test = Robolectric.buildActivity(exam.class, AppDriver.nextStarted()).setup();
        AppDriver.await("questions", () -> text(test.get(), R.id.exam_ques_txt).startsWith("1 /"));
        return test;
    }

    @Test
    public void aClosedTestStopsItsClock() {
        ActivityController<exam> test = testController();
        TextView clock = test.get().findViewById(R.id.time_view);
        // The screen is fully torn down first; after 3 seconds of main-looper time the clock text
        // must be unchanged.
        test.pause().stop().destroy();
        String shown = clock.getText().toString();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertEquals(shown, clock.getText().toString());
    }

    @Test
    public void aTurnedTestGoesOnWithItsAnswers() {
        ActivityController<exam> test = testController();
        // Question 1 is answered right, then the screen moves to question 2 before it is recreated
        // as a rotation would.
        test.get().findViewById(R.id.opt2).performClick();
        test.get().gonext(null);
        exam turned = test.recreate().get();
        // The recreated screen must come back on question 2 with the earlier right answer still
        // counted.
        AppDriver.await("the questions again", () -> text(turned, R.id.exam_ques_txt).equals("2 / 3"));
        assertEquals("1", text(turned, R.id.exam_true_txt));
        // Question 2 is answered wrong and question 3 is skipped by two gonext calls, the second
        // of which ends the test, so the result shows 1 right and 1 wrong.
        turned.findViewById(R.id.opt2).performClick();
        turned.gonext(null);
        turned.gonext(null);
        examresult result = driver.next(examresult.class);
        assertEquals("1", text(result, R.id.dogru));
        assertEquals("1", text(result, R.id.yanlis));
    }

    @Test
    public void aPictureThatFailsToLoadLeavesNoneToEdit() {
        // Question 1002's image is pointed at a file the stub server lacks before the test opens,
        // so question 2's picture fails while question 1's loads.
        driver.server.data().getAsJsonObject("exam").getAsJsonObject("questions").getAsJsonObject("1002").addProperty("image", "none.png");
        exam exam = openTest("Matematik", "Doğal Sayılar", "Doğal Sayılar Testi 1");
        android.widget.ImageView picture = exam.findViewById(R.id.questionImage);
        AppDriver.await("the first picture", () -> picture.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        exam.gonext(null);
        AppDriver.await("the failed picture", () -> drawable(exam, R.id.questionImage) == R.drawable.cancel);
        // With no loaded picture, edit only shows the toast and starts no screen.
        exam.goedit(exam.findViewById(R.id.duzenle));
        assertTrue(ShadowToast.showedToast("Görsel verisi yüklü değil"));
        assertEquals(null, AppDriver.nextStartedPeek());
    }

    private static String total(String tid) {
        // Reads the examcat row for a tid as "ts/ds", such as "1/1" after the one-question test
        // below, or "none" when no row exists yet.
        java.util.List<examcat> rows = examcat.find(examcat.class, "tid = ?", tid);
        return rows.isEmpty() ? "none" : rows.get(0).getTs() + "/" + rows.get(0).getDs();
    }

    @Test
    public void resultIsSentAndCountedOnceAndTheReviewShowsPickShares() {
        // This Kesirler test has one question: answering option 2 and a single gonext go straight
        // to the result.
        exam exam = openTest("Matematik", "Kesirler", "Kesirler Testi 1");
        JsonObject user = driver.server.user(AppDriver.requestOf(exam));
        exam.findViewById(R.id.opt2).performClick();
        exam.gonext(null);

        AppDriver.await("the result", () -> AppDriver.nextStartedPeek() != null);
        // Built with a controller, as in testController, so the result screen can be recreated
        // below.
        ActivityController<examresult> results = Robolectric.buildActivity(examresult.class, AppDriver.nextStarted()).setup();
        examresult result = results.get();
        // One right out of one gives 100 points.
        assertEquals("100", text(result, R.id.tv_point));
        assertEquals("1", text(result, R.id.dogru));
        assertEquals("0", text(result, R.id.yanlis));
        // The total for tid 120 is written after the result shows, so it is awaited; tids 121 and
        // 100 then hold the same 1/1.
        AppDriver.await("the unit total", () -> total("120").equals("1/1"));
        assertEquals("1/1", total("121"));
        assertEquals("1/1", total("100"));
        assertEquals("B", user.getAsJsonObject("answers").getAsJsonObject("1006").get("uans").getAsString());

        // A turn of the screen builds it again from the same intent; the result is not sent again.
        result = results.recreate().get();
        // settle lets any request a recreate might send reach the server before the counts are
        // checked: still one test and an unchanged total.
        driver.settle();
        assertEquals(1, user.getAsJsonArray("tests").size());
        assertEquals("1/1", total("120"));

        // The review shows pick shares from the server, with every pick on B and none on A, and
        // marks B right with a check.
        result.findViewById(R.id.sorularigor).performClick();
        listquestions review = driver.next(listquestions.class);
        AppDriver.await("the pick shares", () -> text(review, R.id.c2).equals("%100.00"));
        assertEquals("%0.00", text(review, R.id.c1));
        assertEquals(R.drawable.oval_opt_true, background(review, R.id.ll_opt2));
        assertEquals("✓ B", text(review, R.id.opt2));

        // Leaving the review brings back a new result screen; after more than 800 ms it still has
        // not sent or counted the test again.
        review.gocikis(null);
        examresult again = driver.next(examresult.class);
        long shown = System.currentTimeMillis();
        AppDriver.await("time for a second send", () -> System.currentTimeMillis() > shown + 800);
        assertEquals(1, user.getAsJsonArray("tests").size());
        assertEquals("1/1", total("120"));

        // Finishing goes to the course list, whose Matematik row now counts 1 question and 1
        // right.
        again.findViewById(R.id.bitir).performClick();
        categories top = driver.next(categories.class);
        ListView list = top.findViewById(R.id.liste);
        AppDriver.await("the course rows", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        com.cydarex.soru.Models.category math = (com.cydarex.soru.Models.category) list.getAdapter().getItem(0);
        assertEquals("1", math.getQues());
        assertEquals("1", math.getCtrue());
    }

    @Test
    public void practiseFavouritesAndLeaveWhenThereAreNone() {
        MainActivity hub = driver.registerToHub();
        // With no favourites the screen finishes at once with the exit toast.
        hub.gofavori(null);
        favquestions none = driver.next(favquestions.class);
        assertTrue(none.isFinishing());
        assertTrue(ShadowToast.showedToast(none.getString(R.string.fav_exit_msg)));

        // Two favourite rows are inserted straight into the table, so the next visit has questions
        // 1004 and 1007.
        favqueslog.executeQuery("INSERT INTO favqueslog (soruid) VALUES (?);", "1004");
        favqueslog.executeQuery("INSERT INTO favqueslog (soruid) VALUES (?);", "1007");
        hub.gofavori(null);
        favquestions fav = driver.next(favquestions.class);
        AppDriver.await("the favourites", () -> text(fav, R.id.exam_ques_txt).equals("1 / 2"));
        // Options stay disabled until the question is ready, so each click waits for them.
        AppDriver.await("the buttons", () -> fav.findViewById(R.id.opt3).isEnabled());
        fav.findViewById(R.id.opt3).performClick();
        assertEquals(R.drawable.oval_opt_true, background(fav, R.id.opt3));
        fav.findViewById(R.id.exam_next).performClick();
        AppDriver.await("the second favourite", () -> text(fav, R.id.exam_ques_txt).equals("2 / 2"));
        AppDriver.await("the buttons", () -> fav.findViewById(R.id.opt1).isEnabled());
        fav.findViewById(R.id.opt1).performClick();
        assertEquals(R.drawable.oval_opt_false, background(fav, R.id.opt1));
        assertEquals("1", text(fav, R.id.exam_false_txt));
        // Moving past the last favourite finishes the screen with the fav_msg toast.
        fav.findViewById(R.id.exam_next).performClick();
        AppDriver.await("the end", fav::isFinishing);
        assertTrue(ShadowToast.showedToast(fav.getString(R.string.fav_msg)));
    }

    @Test
    public void aFavouriteAdClosedEarlyOrNotShownLeavesTheSolutionAndNoteFree() {
        MainActivity hub = driver.registerToHub();
        // One favourite is enough to check the ad buttons on this screen; its note sheet then
        // shows the note text.
        favqueslog.executeQuery("INSERT INTO favqueslog (soruid) VALUES (?);", "1004");
        hub.gofavori(null);
        favquestions fav = driver.next(favquestions.class);
        View solve = fav.findViewById(R.id.solve_button);
        View note = fav.findViewById(R.id.dersnotu);
        AppDriver.await("the buttons", solve::isEnabled);
        endRewardedAd(solve, RewardedInterstitialAd.Outcome.CLOSED_EARLY);
        assertTrue(solve.isEnabled());
        endRewardedAd(note, RewardedInterstitialAd.Outcome.FAILED);
        assertTrue(note.isEnabled());
        Dialog solution = rewardedSheet(note);
        assertTrue(shadowOf((WebView) solution.findViewById(R.id.webview_solution)).getLastLoadDataWithBaseURL().data.contains("Çıkarma toplamanın tersidir"));
    }
}
