package app.support;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Today's date as the day tag that the config, rate and common-config caches compare by exact
 * string equality.
 */
public class DateStringUtil {

    public static String getCurrentDate() {
        // Uses the device's default time zone, so the tag changes at local midnight. A new
        // formatter per call is needed because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    public static String getDateString() {
        return getCurrentDate();
    }

    public static String today() {
        return getCurrentDate();
    }
}
