/*
 * Robolectric tests, with native graphics, of the question editor opened from an exam screen. The
 * first test opens a test through ExamTest.Flow and waits until goedit starts the editor. It then
 * draws a stroke in each colour and reads the pixels back, undoes, clears and shares, and checks
 * that closing the editor deletes the image file. The second test makes the interstitial fail to
 * show and checks that the editor still opens and that another ad load is logged.
 */
package com.cydarex.soru.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.cydarex.soru.AppDriver;
import com.cydarex.soru.R;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

/** Drawing on a question's image and sharing it (soruduzenle), opened from exam. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    /** A horizontal stroke at height y. */
    private static void stroke(View view, float y) {
        // Down at x 10, move to x 60, up at x 110, all at height y, so the pixel at x 60 lies on
        // the line.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 110, y, 0));
    }

    private static int pixel(View view, int x, int y) {
        // The view is drawn into a fresh ARGB bitmap. Native graphics mode makes the drawn pixels
        // real rather than blank.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    @Test
    public void drawInEachColourUndoClearAndShare() {
        exam exam = new ExamTest.Flow(driver).openTest("Matematik", "Doğal Sayılar", "Doğal Sayılar Testi 2");
        View edit = exam.findViewById(R.id.duzenle);
        // goedit is called again until it either disables the button or starts the editor, because
        // the question image may not be ready on the first tries.
        AppDriver.await("the question image", () -> {
            exam.goedit(edit);
            return !edit.isEnabled() || AppDriver.nextStartedPeek() != null;
        });
        AppDriver.await("the editor to be started", () -> AppDriver.nextStartedPeek() != null);
        Intent opened = AppDriver.nextStarted();
        assertEquals(soruduzenle.class.getName(), opened.getComponent().getClassName());
        ActivityController<soruduzenle> screen = Robolectric.buildActivity(soruduzenle.class, opened).setup();
        AppDriver.await("the image", () -> ((ImageView) screen.get().findViewById(R.id.aa)).getDrawable() != null);
        File image = new File(opened.getStringExtra("image_path"));
        assertTrue(image.getName().endsWith(".jpg"));
        // Turned: the screen is built again from the same intent and shows the picture again.
        screen.recreate();
        soruduzenle editor = screen.get();
        AppDriver.await("the image after turning", () -> ((ImageView) editor.findViewById(R.id.aa)).getDrawable() != null);
        assertFalse(editor.isFinishing());

        View pen = editor.findViewById(R.id.dw);
        // Each pair is a colour button and its colour, drawn at heights 20, 40, 60 and 80.
        int[][] colours = {{R.id.reddw, Color.RED}, {R.id.greendw, Color.GREEN}, {R.id.bluedw, Color.BLUE}, {R.id.blackdw, Color.BLACK}};
        for (int i = 0; i < colours.length; i++) {
            editor.findViewById(colours[i][0]).performClick();
            stroke(pen, 20 + 20 * i);
            assertEquals(colours[i][1], pixel(pen, 60, 20 + 20 * i));
        }
        // Undo removes only the last stroke: the black line at 80 turns transparent, and the blue
        // one at 60 stays.
        editor.findViewById(R.id.undodw).performClick();
        assertEquals(0, Color.alpha(pixel(pen, 60, 80)));
        assertEquals(Color.BLUE, pixel(pen, 60, 60));
        // Clearing removes every stroke, down to the first red one at 20.
        editor.findViewById(R.id.deldw).performClick();
        assertEquals(0, Color.alpha(pixel(pen, 60, 20)));

        editor.findViewById(R.id.sharedw).performClick();
        Intent chooser = AppDriver.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an ACTION_SEND intent of type image/jpeg.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());

        // Closing the editor removes the picture's temporary file.
        editor.finish();
        // The file check comes after destroy, the step where the temporary file is removed.
        screen.destroy();
        assertFalse(image.exists());
    }

    /** The interstitial loads the app has logged so far. */
    private static long adLoads() {
        // Counts AdManager log lines that start with "Reklam yüklendi".
        return ShadowLog.getLogsForTag("AdManager").stream().filter(log -> log.msg.startsWith("Reklam yüklendi")).count();
    }

    @Test
    public void anInterstitialThatFailsToShowStillOpensTheEditorAndAFreshAdIsLoaded() {
        exam exam = new ExamTest.Flow(driver).openTest("Matematik", "Doğal Sayılar", "Doğal Sayılar Testi 2");
        View edit = exam.findViewById(R.id.duzenle);
        // The ad cached while browsing to the test has expired.
        InterstitialAd.failShow = true;
        // The count is taken before the editor is opened, so only loads after the failed show are
        // counted.
        long loads = adLoads();
        AppDriver.await("the question image", () -> {
            exam.goedit(edit);
            return !edit.isEnabled() || AppDriver.nextStartedPeek() != null;
        });
        AppDriver.await("the editor to be started", () -> AppDriver.nextStartedPeek() != null);
        assertEquals(soruduzenle.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        AppDriver.await("a fresh ad in place of the one that failed", () -> adLoads() > loads);
    }
}
