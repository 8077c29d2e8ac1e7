/*
 * Keeps two timestamps in the SoruAppPrefs preferences file: when the user was last active and
 * when a notification was last recorded. Each update writes System.currentTimeMillis with apply,
 * which saves in the background, and each getter reads the value back. The getters treat a missing
 * value differently: last-active falls back to the current time, and last-notification falls back
 * to 0.
 */
package com.cydarex.soru.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class ActivityTracker {
    private static final String PREFS_NAME = "SoruAppPrefs";
    private static final String LAST_ACTIVE_KEY = "last_active_timestamp";

    private static final String LAST_NOTIFICATION_KEY = "last_notification_timestamp";


    // Kullanıcının son etkinlik zamanını kaydeder
    public static void updateLastActiveTimestamp(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // Şu anki zamanı kaydet
        editor.putLong(LAST_ACTIVE_KEY, System.currentTimeMillis());
        editor.apply();
    }

    public static long getLastActiveTimestamp(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // With no saved value this returns the current time, so a user with no record reads as
        // active just now, with zero time elapsed.
        return sharedPref.getLong(LAST_ACTIVE_KEY, System.currentTimeMillis()); // Varsayılan olarak şu anki zamanı döndür
    }

    public static void updateLastNotificationTimestamp(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putLong(LAST_NOTIFICATION_KEY, System.currentTimeMillis());
        editor.apply();
    }

    public static long getLastNotificationTimestamp(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Hiç bildirim gönderilmemişse 0 döndür
        return sharedPref.getLong(LAST_NOTIFICATION_KEY, 0);
    }
}
