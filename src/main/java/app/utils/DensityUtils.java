package app.utils;

import android.content.res.Resources;

/**
 * dp to pixel conversion at the screen's density.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    public static int toPx(float dp) {
        // Adding 0.5 rounds positive values to the nearest pixel. For example, 10 dp at density
        // 2.75 gives 27.5 + 0.5, which is 28. Negative values truncate toward zero.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(float dp) {
        return toPx(dp);
    }
}
