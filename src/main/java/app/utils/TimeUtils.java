/*
 * Turns millisecond times into text. formatTimeSpan splits a span over two parallel tables, where
 * each divisor names its unit at the same index. millis2String formats one instant with the
 * caller's DateFormat.
 */
package app.utils;

import java.text.DateFormat;
import java.util.Date;

/**
 * Time values and their text forms.
 */
public final class TimeUtils {

    private static final long[] UNIT_MILLIS = {86400000L, 3600000L, 60000L, 1000L, 1L};
    private static final String[] UNIT_NAMES = {"d", "h", "min", "s", "ms"};

    private TimeUtils() {
    }

    public static long nowMillis() {
        return System.currentTimeMillis();
    }

    /** The span between two times in at most precision units, e.g. "1h 5min 3s". */
    public static String formatTimeSpan(long millis1, long millis2, int precision) {
        // Argument order doesn't matter, since the span is the absolute difference.
        long span = Math.abs(millis1 - millis2);
        StringBuilder sb = new StringBuilder();
        // Units go largest first, and a unit is skipped when the remainder is below it. For
        // example, 3,903,000 ms with precision 2 gives "1h 5min", and the 3s left over is dropped.
        for (int i = 0; i < UNIT_MILLIS.length && precision > 0; i++) {
            if (span >= UNIT_MILLIS[i]) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(span / UNIT_MILLIS[i]).append(UNIT_NAMES[i]);
                span %= UNIT_MILLIS[i];
                precision--;
            }
        }
        // A span of 0, or a precision of 0 or less, leaves the builder empty.
        return sb.length() == 0 ? "0ms" : sb.toString();
    }

    public static String millis2String(long millis, DateFormat format) {
        return format.format(new Date(millis));
    }
}
