/*
 * Runs as a WorkManager background job that decides whether to remind a user who has been away. It
 * reads the last-active and last-notification times from ActivityTracker and compares both with a
 * 24-hour window. Only when both are older does it post a notification that opens MainActivity,
 * and it then stores the new notification time so later runs stay quiet for another day. The job
 * reports success on every run, whether or not anything was shown.
 */
package com.cydarex.soru.Workers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.cydarex.soru.Activities.MainActivity;
import com.cydarex.soru.R;
import com.cydarex.soru.Utils.ActivityTracker;

public class InactiveUserNotificationWorker extends Worker {

    public InactiveUserNotificationWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        // Kullanıcının son aktif olduğu zamanı al
        long lastActiveTimestamp = ActivityTracker.getLastActiveTimestamp(getApplicationContext());
        long currentTime = System.currentTimeMillis();

        // Kullanıcı 24 saatten fazla inaktif ise ve son bildirimden sonra 24 saat geçtiyse bildirim göster
        long twentyFourHoursInMillis = 24 * 60 * 60 * 1000;
        // Both gaps must strictly exceed a day. A user idle for 30 hours but notified 10 hours ago
        // gets nothing, and a gap of exactly 86,400,000 ms does not count.
        if (currentTime - lastActiveTimestamp > twentyFourHoursInMillis &&
                currentTime - ActivityTracker.getLastNotificationTimestamp(getApplicationContext()) > twentyFourHoursInMillis) {
            showNotification("Seni özledik!", "Ders çalış ve puanları kap! Eğlenerek öğrenebilirsin.");
            // Recording the time after posting is what lets the second check hold back; without it
            // every run during a long absence would post again.
            ActivityTracker.updateLastNotificationTimestamp(getApplicationContext());
        }

        // Returned on both branches, so WorkManager never retries the job just because no reminder
        // was due.
        return Result.success();
    }

    private void showNotification(String title, String message) {
        Context context = getApplicationContext();
        String channelId = "inactive_user_channel";

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist only from API 26 (Android 8.0). Creating the channel on each
        // call does not add a duplicate, because an existing id is reused.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    channelId,
                    "Uygulama Bildirimleri",
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            notificationManager.createNotificationChannel(channel);
        }

        Intent intent = new Intent(context, MainActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across runs instead of
        // creating a new one each time.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setContentTitle(title)
                .setContentText(message)
                .setSmallIcon(R.drawable.ic_os_notification_fallback_white_24dp)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        // The fixed id 101 makes a new reminder replace one still in the tray rather than stack
        // beside it; setAutoCancel removes it once tapped.
        notificationManager.notify(101, builder.build());
    }
}
