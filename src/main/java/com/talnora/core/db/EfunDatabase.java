package com.talnora.core.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Simple key/value store on SharedPreferences; the file argument names the prefs file ("Efun.db").
 * A missing key reads as "", -1 (an integer never written, so a first start is told apart from a
 * saved status of 0) or 0L.
 */
public class EfunDatabase {

    /**
     * Looks the file up on every call; the platform caches SharedPreferences per name.
     */
    private static SharedPreferences prefs(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static void saveSimpleInfo(Context context, String file, String key, String value) {
        // commit writes on the calling thread and its boolean result is ignored.
        prefs(context, file).edit().putString(key, value).commit();
    }

    public static void saveSimpleInfo(Context context, String file, String key, long value) {
        prefs(context, file).edit().putLong(key, value).commit();
    }

    public static String getSimpleString(Context context, String file, String key) {
        return prefs(context, file).getString(key, "");
    }

    public static void saveSimpleInteger(Context context, String file, String key, int value) {
        prefs(context, file).edit().putInt(key, value).commit();
    }

    public static int getSimpleInteger(Context context, String file, String key) {
        return prefs(context, file).getInt(key, -1);
    }

    public static long getSimpleLong(Context context, String file, String key) {
        // 0L is also a valid saved value, so a missing key reads the same as a saved 0.
        return prefs(context, file).getLong(key, 0L);
    }
}
