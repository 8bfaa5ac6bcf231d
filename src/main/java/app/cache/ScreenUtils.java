/*
 * Static facade over ActivityScreenUtils for reading the display mode, switching immersive mode on
 * and off, and applying display cutout handling; each call forwards directly.
 */
package app.cache;

import android.app.Activity;

import androidx.annotation.NonNull;

import app.utils.ActivityScreenUtils;

public class ScreenUtils {

    /**
     * 显示模式
     *
     * @return 显示模式, 值为整数
     */
    public static int getDisplayMode() {
        return ActivityScreenUtils.getDisplayMode();
    }

    /**
     * 隐藏状态栏和导航栏
     */
    public static void enableImmersive(@NonNull Activity activity) {
        // Enable and disable differ only in the flag passed to setImmersive.
        ActivityScreenUtils.setImmersive(activity, true);
    }

    /**
     * 显示状态栏和导航栏
     */
    public static void disableImmersive(@NonNull Activity activity) {
        ActivityScreenUtils.setImmersive(activity, false);
    }

    /**
     * 适配刘海屏
     */
    public static void applyDisplayCutout(@NonNull Activity activity) {
        ActivityScreenUtils.applyDisplayCutout(activity);
    }

}
