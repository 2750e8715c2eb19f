/*
 * Writes SDK messages to the Android log under the tag "efun".
 */
package com.talnora.core.tools;

import android.util.Log;

/** Log wrappers with the SDK's tag. */
public class EfunLogUtil {

    private static final String TAG = "efun";

    public static void logI(String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.i(TAG, String.valueOf(msg));
    }

    public static void logE(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void logD(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
