/*
 * Converts dp to pixels using a display density cached in a static field.
 */
package app.cache;

import android.content.Context;

import com.cloud.tmc.kernel.log.TmcLogger;

public class DimensionUtil {
    public static float density;

    /**
     * 根据手机的分辨率从dp的单位转成为px(像素)
     */
    public static int dpToPx(Context context, float dpValue) {
        initDensity(context);
        // Adding 0.5 before the int cast rounds positive results: 10 dp at density 2.75 gives 27.5
        // + 0.5 = 28 px; while density is unread it stays 0, every result is 0, and reading is
        // retried on the next call.
        return (int) (dpValue * density + 0.5f);
    }

    public static void initDensity(Context context) {
        try {
            //初始化Density
            if (DimensionUtil.density == 0) {
                DimensionUtil.density = context.getResources().getDisplayMetrics().density;
            }
        } catch (Throwable t) {
            TmcLogger.logThrowable("TmcKernel:DimensionUtil", t);
        }
    }
}
