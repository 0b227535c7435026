/*
 * Writes to logcat under one tag; logError logs only the throwable's text, while logThrowable adds
 * its stack trace.
 */
package com.selrinia.aprilIdiom.common;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "IdiomHouse";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void logError(Throwable t) {
        Log.e(TAG, String.valueOf(t));
    }

    public static void logThrowable(Throwable t) {
        Log.e(TAG, "", t);
    }
}
