/*
 * Static lazy getters: each builds its Typeface on the first call and returns that same object
 * afterwards. The Context argument is not used, so every caller gets the same instance whatever
 * Context it passes.
 */
package com.cydarex.soru.Utils;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The app's text weights, taken from the system's sans-serif family. Each is created once.
 */
public class TypefaceManager {
    /**
     * Shared across the whole process; each stays null until its getter is first called.
     */
    private static Typeface book, bookItalic, light, medium, semiBold;

    public static Typeface Book(Context context) {
        if (book == null) book = Typeface.create("sans-serif", Typeface.NORMAL);
        return book;
    }

    public static Typeface BookItalic(Context context) {
        if (bookItalic == null) bookItalic = Typeface.create("sans-serif", Typeface.ITALIC);
        return bookItalic;
    }

    public static Typeface Light(Context context) {
        if (light == null) light = Typeface.create("sans-serif-light", Typeface.NORMAL);
        return light;
    }

    public static Typeface Medium(Context context) {
        if (medium == null) medium = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        return medium;
    }

    public static Typeface SemiBold(Context context) {
        // The medium family with the bold style applied on top, so it may render heavier than
        // Medium.
        if (semiBold == null) semiBold = Typeface.create("sans-serif-medium", Typeface.BOLD);
        return semiBold;
    }
}
