/*
 * Sends each message to android.util.Log under one fixed tag; d and debug both write at debug
 * level, log writes verbose, info writes info and error writes error.
 */
package app.logging;

import android.util.Log;

/**
 * The app's debug logger: one tag, one-String messages.
 */
public final class Logger {

    private static final String TAG = "UniChat";

    private Logger() {
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void log(String message) {
        Log.v(TAG, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
