/*
 * Lazily builds one shared wrapper around the "pad_preferences" SharedPreferences file and writes
 * boolean settings to it.
 */
package com.obvotor.pad.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The pad service's settings, kept in the SharedPreferences file "pad_preferences". */
public class PadPreferences {
    private static PadPreferences instance;
    private final SharedPreferences preferences;

    private PadPreferences(Context context) {
        // The singleton keeps the application context rather than the caller's, so it holds no
        // Activity alive.
        preferences = context.getApplicationContext().getSharedPreferences("pad_preferences", Context.MODE_PRIVATE);
    }

    public static synchronized PadPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new PadPreferences(context);
        }
        return instance;
    }

    public void putBoolean(String key, boolean value) {
        // apply() queues the write to disk and returns at once.
        preferences.edit().putBoolean(key, value).apply();
    }
}
