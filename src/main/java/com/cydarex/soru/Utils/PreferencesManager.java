/*
 * Wraps three preference files: userdata for string and boolean user settings, ansdata for saved
 * answer strings, and carpim_data for per-level completion flags. The userdata and ansdata writers
 * use commit, which writes to disk before it returns; setCarpimTamamlandi uses apply. The
 * multiplication level is stored as a string in userdata. exitAppData clears userdata, so it sends
 * the level back to 1 but keeps the completion flags and answers.
 */
package com.cydarex.soru.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class PreferencesManager {

    public static void savePrefData(Context context, String tag, String data) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                "userdata", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(tag, data);
        editor.commit();
    }

    public static String getPrefData(Context context, String tag) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                "userdata", Context.MODE_PRIVATE);
        // A missing key returns an empty string, never null; getCarpimLevel relies on this with
        // isEmpty.
        return sharedPref.getString(tag,"");
    }

    public static Boolean getBoolPrefData(Context context, String key, Boolean defaultValue) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                "userdata", Context.MODE_PRIVATE);
        // defaultValue must not be null, because getBoolean takes a primitive and a null Boolean
        // fails when it is unboxed.
        return sharedPref.getBoolean(key, defaultValue);
    }

    public static void saveBoolPrefData(Context context, String tag, Boolean data) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                "userdata", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(tag, data);
        editor.commit();
    }

    public static Map<String,?> getAllAnsData(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                "ansdata", Context.MODE_PRIVATE);
        return sharedPref.getAll();
    }

    public static void delAllAnsData(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                "ansdata", Context.MODE_PRIVATE);
        // Removes every saved answer in one commit and leaves userdata and carpim_data unchanged.
        sharedPref.edit().clear().commit();
    }

    public static void saveAnsData(Context context, String tag, String data) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                "ansdata", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(tag, data);
        editor.commit();
    }

    public static void exitAppData(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                "userdata", Context.MODE_PRIVATE);
        sharedPref.edit().clear().commit();
    }

    // Çarpım seviyesini tamamlandı olarak işaretle
    public static void setCarpimTamamlandi(Context context, int level) {
        SharedPreferences sharedPref = context.getSharedPreferences("carpim_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // Each level gets its own key: level 3, for example, becomes carpim_tamamlandi_3.
        editor.putBoolean("carpim_tamamlandi_" + level, true);
        editor.apply();
    }

    // Bir seviyenin tamamlanıp tamamlanmadığını kontrol et
    public static boolean isCarpimTamamlandi(Context context, int level) {
        SharedPreferences sharedPref = context.getSharedPreferences("carpim_data", Context.MODE_PRIVATE);
        // A level that was never marked reads as false.
        return sharedPref.getBoolean("carpim_tamamlandi_" + level, false);
    }

    // Kullanıcının kaçıncı çarpım seviyesinde olduğunu kaydet
    public static void saveCarpimLevel(Context context, int level) {
        savePrefData(context, "carpim_level", String.valueOf(level));
    }

    // Kullanıcının kaçıncı çarpım seviyesinde olduğunu oku
    public static int getCarpimLevel(Context context) {
        String levelStr = getPrefData(context, "carpim_level");
        if (levelStr.isEmpty()) {
            return 1; // Eğer hiç kaydedilmemişse 1. seviyeden başla
        }
        // Example: a stored "4" returns 4. A stored value that is not a whole number makes
        // parseInt throw NumberFormatException.
        return Integer.parseInt(levelStr);
    }

}
