/*
 * Tests InactiveUserNotificationWorker by calling its doWork() directly under Robolectric, after
 * writing a last-active time into the app's shared preferences, and reads the posted notifications
 * through the notification manager's shadow. setUp first cancels the app's own unique work, so
 * only the test's explicit runs are involved. A time just over a day ago must give exactly one
 * notification, and tapping it must start MainActivity; a second run straight after must post
 * nothing. A time just under a day ago must give none.
 */
package com.cydarex.soru.Workers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.cydarex.soru.Activities.MainActivity;
import com.cydarex.soru.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Collections;
import java.util.UUID;

/** The reminder for users who have not been active for a day. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    /**
     * Milliseconds in one day; the tests sit one minute either side of it, so the few milliseconds
     * a run takes cannot move the time across the mark.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private final Application app = RuntimeEnvironment.getApplication();
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        // App schedules the worker; that schedule is stopped so only the runs below touch the times.
        WorkManager.getInstance(app).cancelUniqueWork("InactiveUserNotifierWork").getResult().get();
        // The shadow counts the notifications currently shown, so a notification cancelled later
        // no longer counts in size().
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * Stores now minus the offset; commit() writes synchronously, unlike apply(), so the value is
     * in place before the next run() reads the preferences.
     */
    private void lastActive(long millisAgo) {
        app.getSharedPreferences("SoruAppPrefs", Context.MODE_PRIVATE).edit()
                .putLong("last_active_timestamp", System.currentTimeMillis() - millisAgo).commit();
    }

    /** One run of the worker as WorkManager would make it, on this thread. */
    private ListenableWorker.Result run() {
        // Empty input data, no tags, attempt 0, and an executor that runs each task at once on the
        // calling thread.
        WorkerParameters parameters = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null);
        return new InactiveUserNotificationWorker(app, parameters).doWork();
    }

    @Test
    public void inactiveForADayGetsOneReminderWhoseTapOpensTheHub() throws Exception {
        // For example, DAY + 60_000 puts the last activity 24 hours and 1 minute ago.
        lastActive(DAY + 60_000);
        assertEquals(ListenableWorker.Result.success(), run());
        assertEquals(1, notifications.size());
        Notification reminder = notifications.getAllNotifications().get(0);
        assertEquals("Seni özledik!", reminder.extras.getString(Notification.EXTRA_TITLE));
        // Firing the notification's content intent stands in for a tap, which must lead to
        // MainActivity being started.
        reminder.contentIntent.send();
        assertEquals(MainActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());

        // The next run within a day posts nothing more.
        app.getSystemService(NotificationManager.class).cancelAll();
        // The first reminder was cancelled just above, so a count of 0 after this run means the
        // run posted nothing new.
        run();
        assertEquals(0, notifications.size());
    }

    @Test
    public void recentActivityGetsNoReminder() {
        // 23 hours 59 minutes ago counts as recent.
        lastActive(DAY - 60_000);
        assertEquals(ListenableWorker.Result.success(), run());
        assertEquals(0, notifications.size());
    }
}
