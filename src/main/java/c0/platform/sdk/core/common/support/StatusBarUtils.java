package c0.platform.sdk.core.common.support;

import android.app.Activity;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * Status bar colour and icon mode for the RN host screens.
 */
public class StatusBarUtils {

    /**
     * Paints the status bar with the colour resource; dark icons on a light colour.
     */
    public static void setColor(Activity activity, int colorRes) {
        int color = ContextCompat.getColor(activity, colorRes);
        activity.getWindow().setStatusBarColor(color);
        setIconMode(activity, isLight(color));
    }

    /**
     * Content draws under a transparent status bar with dark icons.
     */
    public static void setLightMode(Activity activity) {
        activity.getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
        View decor = activity.getWindow().getDecorView();
        // Keeps the existing flags and adds the layout ones, so content lays out behind the bar.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setIconMode(activity, true);
    }

    private static void setIconMode(Activity activity, boolean darkIcons) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the light-status-bar bit changes, and the other visibility flags are kept.
        flags = darkIcons ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    private static boolean isLight(int color) {
        // Weighted brightness from 0 to 1. White gives 1.0 and gets dark icons, pure red gives
        // 0.299 and gets light icons, and grey 128 gives about 0.502, just over the line.
        double luminance = (0.299 * android.graphics.Color.red(color) + 0.587 * android.graphics.Color.green(color)
                + 0.114 * android.graphics.Color.blue(color)) / 255;
        return luminance > 0.5;
    }
}
