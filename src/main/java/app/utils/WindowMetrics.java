package app.utils;

import android.content.res.Resources;

/**
 * Screen size in pixels and the height taken at the top of the screen.
 */
public final class WindowMetrics {

    private WindowMetrics() {
    }

    public static int getScreenWidth() {
        // These are the system's display metrics, not those of any one window.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /** The status bar's height, which the screen height above leaves in. */
    public static int getTopInset() {
        Resources resources = Resources.getSystem();
        // The id is looked up by name in the framework's resources. getIdentifier gives 0 when the
        // name is absent, and then the inset is 0.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
