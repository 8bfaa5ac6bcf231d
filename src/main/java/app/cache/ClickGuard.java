/*
 * Debounces taps using one shared timestamp of the last accepted click.
 */
package app.cache;

import android.os.SystemClock;

/**
 * 连续点击保护器
 */
public class ClickGuard {

    public static long lastClickTime;

    /**
     * 是否是弹跳点击事件
     */
    public static boolean isFastClick() {
        long currentClickTime = SystemClock.elapsedRealtime();
        long time = 400;
        // Example: accepted at 1000 ms, next at 1300 ms gives 300, not over 400, so it counts as
        // fast and the timestamp stays 1000.
        if (currentClickTime - lastClickTime > time) {
            lastClickTime = currentClickTime;
            return false;
        } else if (currentClickTime - lastClickTime < 0) {
            //时钟同步
            lastClickTime = 0;
            return false;
        }
        return true;
    }
}
