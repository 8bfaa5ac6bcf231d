/*
 * Reads system bar heights from the platform's dimen resources and compares them with the
 * WindowMetrics screen height minus top inset to decide whether each bar is present.
 * getTitleAndStatusBarHeight instead reads the activity's visible window frame and adds a fixed 48
 * dp.
 */
package app.cache;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.Window;

import com.cloud.tmc.kernel.log.TmcLogger;

import app.utils.WindowMetrics;

import kotlin.jvm.internal.Intrinsics;

public final class DisplayUtils {
    public static final DisplayUtils INSTANCE = new DisplayUtils();

    public static final int getStatusBarHeight(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Resources resources = context.getResources();
        int num = resources.getIdentifier("status_bar_height", "dimen", "android");
        // The identifier is 0 when the platform defines no such resource, and the height then
        // reads as 0.
        return num > 0 ? resources.getDimensionPixelSize(num) : 0;
    }

    public static final int getNavigationBarHeight(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Resources resources = context.getResources();
        int num = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return num > 0 ? resources.getDimensionPixelSize(num) : 0;
    }

    public static final boolean hasStatusBar(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // A zero resource height means no status bar; otherwise the remaining height, after also
        // subtracting the navigation bar when one is present, must still fit the status bar.
        if (getStatusBarHeight(context) == 0) {
            return false;
        }
        if (hasNavigationBar(context)) {
            int num = WindowMetrics.getScreenHeight() - WindowMetrics.getTopInset();
            int num2 = num - getNavigationBarHeight(context);
            if (num2 < getStatusBarHeight(context)) {
                return false;
            }
        } else {
            int num = WindowMetrics.getScreenHeight() - WindowMetrics.getTopInset();
            if (num < getStatusBarHeight(context)) {
                return false;
            }
        }
        return true;
    }

    public static final boolean hasNavigationBar(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Mirrors hasStatusBar: screen height minus top inset minus status bar height must be at
        // least the navigation bar height.
        if (getNavigationBarHeight(context) == 0) {
            return false;
        }
        int num = WindowMetrics.getScreenHeight() - WindowMetrics.getTopInset();
        int num2 = num - getStatusBarHeight(context);
        if (num2 < getNavigationBarHeight(context)) {
            return false;
        }
        return true;
    }

    public static final int getTitleAndStatusBarHeight(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        int num = 0;
        try {
            Rect rect = new Rect();
            Window win = activity.getWindow();
            Intrinsics.checkNotNullExpressionValue(win, "activity.window");
            View view = win.getDecorView();
            view.getWindowVisibleDisplayFrame(rect);
            num = rect.top;
        } catch (Throwable tr) {
            int num2 = 1;
            TmcLogger.warn("DisplayUtils", "getTitleAndStatusBarHeight...e=" + tr);
            // The fallback is 73 dp, computed as the pixel size of a single dp times 73, so
            // rounding applies to the one dp before multiplying.
            int num3 = DimensionUtil.dpToPx(activity, num2);
            num3 = num3 * 73;
            return num3;
        }
        int num4 = DimensionUtil.dpToPx(activity, 48);
        // Example: a frame top of 63 px at density 3 gives 144 + 63 = 207 px.
        int num5 = num4 + num;
        return num5;
    }
}
