/*
 * Sends Android log output only while the static flag is on, which is off by default; every method
 * ignores its tag and logs under one fixed tag.
 */
package app.pay.helper;

import android.util.Log;

public class PayLogger {
    public static boolean enabled = false;

    public static void info(String tag, String message) {
        if (!enabled) return;
        Log.i("TranssionPay", message);
    }

    public static void debug(String tag, String message) {
        if (!enabled) return;
        Log.d("TranssionPay", message);
    }
    public static void error(String tag, String message) {
        if (!enabled) return;
        Log.e("TranssionPay", message);
    }
}
