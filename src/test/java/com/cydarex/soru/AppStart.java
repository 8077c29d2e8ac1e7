/*
 * Starts the app on Robolectric against the stub server and walks the first launch up to the hub,
 * writing each screen to target/screens as a numbered PNG. It uses AppDriver for the server, the
 * launch and each next screen, and it accepts the privacy dialog itself. A counter numbers the
 * shots so the files sort in the order they were taken.
 */
package com.cydarex.soru;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.cydarex.soru.Activities.MainActivity;
import com.cydarex.soru.Activities.reglog;
import com.cydarex.soru.Activities.splash;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app on its host, Robolectric (see README): the stub API server, the launcher screen,
 * the privacy dialog accepted, and on to the hub. Each screen reached is written to
 * target/screens as a PNG. Not a test: run it with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * Starts at zero for each instance and counts up before each shot, so the first file is 01.
     */
    private int count;

    private void shot(Activity activity) throws Exception {
        // Shoots the whole window from its root view and names the file after the activity's
        // class.
        shot(activity.getWindow().getDecorView().getRootView(), activity.getClass().getSimpleName());
    }

    private void shot(android.view.View view, String name) throws Exception {
        // Two-digit numbering keeps the files in order; the third shot of this run, the reglog
        // screen, becomes 03-reglog.
        String file = String.format("%02d-%s", ++count, name);
        AppDriver.screenshot(view, file);
        System.out.println("screen: target/screens/" + file + ".png");
    }

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void start() throws Exception {
        // Prints the server's address so it can be reached while the run goes on.
        System.out.println("stub API server: " + driver.server.baseUrl());
        shot(driver.launch());
        // The launcher screen shows the privacy dialog first, and it is shot on its own from the
        // dialog's window.
        Dialog privacy = AppDriver.latestDialog();
        shot(privacy.getWindow().getDecorView(), "privacy");
        ((AlertDialog) privacy).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Each next call fails if the app starts a screen other than the one named, so the shots
        // follow the expected chain.
        shot(driver.next(reglog.class));
        shot(driver.next(splash.class));
        shot(driver.next(MainActivity.class));
    }
}
