/*
 * Sets up each test as a new process and runs the app's screens one at a time. Before each test it
 * clears singletons that would outlive a process, sets the default outcomes of the ad stubs,
 * starts a stub API server on a free port and points the app at it through a system property.
 * Tests then use launch or start to build activities, next to take the screen the app asked for
 * and start it, and await to pump the main looper until a condition holds. The in-flight counter
 * on the app's request queue lets settle wait for the network.
 */
package com.cydarex.soru;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.cydarex.soru.Activities.MainActivity;
import com.cydarex.soru.Activities.reglog;
import com.cydarex.soru.Activities.splash;
import com.cydarex.soru.Utils.URLGenerate;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

/**
 * Runs the app on Robolectric against the stub API server: starts the server, points the app at it
 * and follows the screens the app starts, one at a time.
 */
public class AppDriver extends ExternalResource {
    /**
     * Set in before and stopped in after; tests use it for the base URL and to change or stop the
     * server mid-test.
     */
    public ApiServer server;

    /** Requests on the app's shared queue that have not been answered yet. */
    private final java.util.concurrent.atomic.AtomicInteger inFlight = new java.util.concurrent.atomic.AtomicInteger();

    /** Before each test, as at the start of a process. */
    @Override
    protected void before() throws IOException {
        // A new process for each test: the ad cache of the one before is gone.
        try {
            // Clears the static singleton in AdManager so the next use builds a new one with no ad
            // loaded.
            java.lang.reflect.Field instance = com.cydarex.soru.Utils.AdManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            // A missing or renamed field fails the test at once rather than letting ads leak
            // between tests.
            throw new AssertionError(e);
        }
        // Counts queued requests up and finished ones down, so a count of zero means nothing is
        // pending on the app's shared queue.
        com.cydarex.soru.Utils.App.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == com.android.volley.RequestQueue.RequestEvent.REQUEST_QUEUED) inFlight.incrementAndGet();
            if (event == com.android.volley.RequestQueue.RequestEvent.REQUEST_FINISHED) inFlight.decrementAndGet();
        });
        // By default each rewarded ad is watched to the end and each interstitial shows; tests
        // change these static fields to make an ad fail.
        com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd.outcome =
                com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd.Outcome.WATCHED;
        com.google.android.gms.ads.interstitial.InterstitialAd.failShow = false;
        // ... and so is the duel database's tree.
        com.google.firebase.database.FirebaseDatabase.reset();
        // Port 0 lets the system pick a free port, so the tests never clash over one.
        server = ApiServer.fromDataFile().start(0);
        // The app builds its URLs from this property, so every request goes to this server.
        System.setProperty(URLGenerate.SERVER_SETTING, server.baseUrl());
    }

    /** After each test, as at the end of a process: Glide's pools and caches go with it. */
    @Override
    protected void after() {
        // Glide keeps static pools and caches; tearing it down stops bitmaps and requests from one
        // test reaching the next.
        com.bumptech.glide.Glide.tearDown();
        try {
            server.stop();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        // Clears the property so nothing later points at the stopped server.
        System.clearProperty(URLGenerate.SERVER_SETTING);
    }

    /**
     * Runs the main thread's queue until the condition holds, waiting for the network between.
     * Each round also moves the clock on by 50 ms, so delayed work (such as the ad break) runs.
     */
    public static void await(String what, BooleanSupplier condition) {
        // A 15 second wall-clock limit, so a stuck condition fails with its description instead of
        // hanging.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Idles first and checks afterwards, so even an always-true condition costs one round
            // and advances the clock 50 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            // The check comes after the condition, so a condition that becomes true on the last
            // round still passes.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                // Real time passes between rounds so that server threads and network callbacks can
                // finish.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until every request on the app's shared queue has been answered and handled. */
    public void settle() {
        // Relies on the counter wired up in before, so only requests on the app's shared queue
        // count.
        await("the app's requests to be answered", () -> inFlight.get() == 0);
    }

    /** Starts the activity that the launcher would start. */
    public Activity launch() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest, the same screen a tap on the icon would open.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    /** Builds and shows the activity an intent names, as the system would. */
    public static Activity start(Intent intent) {
        try {
            // The class is loaded by the name in the intent's component, so the intent must name
            // its target explicitly.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup takes the activity through create, start, resume and on to visible, as the
            // system would show it.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A first launch: the privacy dialog accepted, guest registration and config, up to the hub. */
    public MainActivity registerToHub() {
        // Order matters: the privacy dialog, then registration, then splash again with the config,
        // then the hub; next fails if the app starts anything else.
        launch();
        click(DialogInterface.BUTTON_POSITIVE);
        next(reglog.class);
        next(splash.class);
        return next(MainActivity.class);
    }

    /** Clicks a button of the dialog shown last. */
    public static void click(int which) {
        // The last dialog must be one of the two AlertDialog kinds; anything else fails the cast.
        Dialog dialog = latestDialog();
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(which).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(which).performClick();
        }
        // Runs the work the click posted, such as starting the next screen or closing the dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A request as the app's current user would send it, to read that user's state on the server. */
    public static ApiServer.Request requestOf(android.content.Context context) {
        // Carries only the apicode, read from the given context's preferences, as the user's
        // identity.
        ApiServer.Request request = new ApiServer.Request();
        request.params.put("apicode", com.cydarex.soru.Utils.PreferencesManager.getPrefData(context, "apicode"));
        return request;
    }

    /** Waits for the app to start a screen, checks that it is the expected one and shows it. */
    public <T extends Activity> T next(Class<T> expected) {
        // A one-element array lets the lambda hand out the intent it took from the queue.
        Intent[] started = new Intent[1];
        // nextStarted removes the intent as it reads it, so each call to next takes one screen.
        await(expected.getSimpleName() + " to be started", () -> (started[0] = nextStarted()) != null);
        // Any other screen fails at once with both names, not by timing out.
        if (!started[0].getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("started " + started[0].getComponent().getClassName() + ", expected " + expected.getName());
        }
        return expected.cast(start(started[0]));
    }

    /** The next screen the app asked for, or null. */
    public static Intent nextStarted() {
        // Takes the intent off Robolectric's queue of started activities; a second call returns
        // the next one or null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The next screen the app asked for, left in the queue; or null. */
    public static Intent nextStartedPeek() {
        // Reads the intent without taking it, so a later call to next still finds it.
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    public static Dialog latestDialog() {
        // Robolectric's record of the last dialog created; it may already be dismissed, and it is
        // null if none was made.
        return ShadowDialog.getLatestDialog();
    }

    /** Writes what a window shows to target/screens/NAME.png (real pixels under native graphics). */
    public static void screenshot(View root, String name) throws IOException {
        // A view not yet laid out has zero width or height, and createBitmap rejects a zero size,
        // so the size is at least 1 by 1.
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // Creates target/screens if needed; the file is then written or replaced.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
