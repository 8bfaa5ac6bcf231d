// Stand-in for the mini-app SDK's logger TmcLogger (com.cloud.tmc.kernel.log): writes to the
// Android log.
package com.cloud.tmc.kernel.log;

import android.util.Log;

public final class TmcLogger {

    private static final String TAG = "Tmc";

    private TmcLogger() {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable throwable) {
        Log.e(tag, String.valueOf(msg), throwable);
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void logDebug(String msg) {
        debug(TAG, msg);
    }

    public static void logInfo(String tag, String msg) {
        info(tag, msg);
    }

    public static void logError(String tag, String msg) {
        error(tag, msg);
    }

    public static void logError(String tag, Throwable throwable) {
        error(tag, String.valueOf(throwable), throwable);
    }

    public static void logError(String tag, String msg, Throwable throwable) {
        error(tag, msg, throwable);
    }

    public static void logErrorMessage(String msg) {
        error(TAG, msg);
    }

    public static void logException(String tag, Throwable throwable) {
        logError(tag, throwable);
    }

    public static void logThrowable(String tag, Throwable throwable) {
        logError(tag, throwable);
    }
}
