/*
 * Helpers that set a mini-app activity's screen mode. They read the orientation, switch the decor
 * view's immersive flags on or off, and let content extend into the display cutout on API 28 and
 * later.
 */
package app.utils;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * Screen mode helpers for a mini-app activity: orientation, immersive mode and the display cutout.
 */
public final class ActivityScreenUtils {

    /**
     * The layout flags let content draw behind the bars and the hide flags remove the bars. With
     * IMMERSIVE_STICKY, bars revealed by a swipe hide again on their own.
     */
    private static final int IMMERSIVE_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    private ActivityScreenUtils() {
    }

    /** The current orientation, Configuration.ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE. */
    public static int getDisplayMode() {
        // This reads the system's configuration, not an activity's, so it gives the device's
        // current orientation.
        Configuration configuration = Resources.getSystem().getConfiguration();
        return configuration.orientation;
    }

    public static void setImmersive(Activity activity, boolean immersive) {
        View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        // Only these bits are added or cleared, so any other system UI flags the view already had
        // are kept.
        decorView.setSystemUiVisibility(immersive ? flags | IMMERSIVE_FLAGS : flags & ~IMMERSIVE_FLAGS);
    }

    /** Lets the content use the area beside a display cutout. */
    public static void applyDisplayCutout(Activity activity) {
        // The cutout mode field exists only from API 28, so on older versions this does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(params);
        }
    }
}
