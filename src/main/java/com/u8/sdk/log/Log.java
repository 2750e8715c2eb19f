package com.u8.sdk.log;

/**
 * The aggregator's log, written to android.util.Log.
 */
public class Log {

    public static void e(String tag, String msg) {
        // Always logs at error level.
        android.util.Log.e(tag, msg);
    }
}
