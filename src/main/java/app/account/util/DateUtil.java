/*
 * Converts between the "yyyy-MM-dd HH:mm:ss" text form, Date objects and epoch-millisecond
 * strings, either in UTC or in the device's default time zone. Every method builds a new
 * SimpleDateFormat or Calendar on each call and keeps no state. Most failures are printed and
 * turned into an empty string or null rather than thrown.
 */
package app.account.util;

import android.text.TextUtils;

import app.support.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtil {
    /**
     * Produces the same pattern that convertToLocal parses as UTC, so a value written here can be
     * read back there.
     */
    public static String formatUtc(Date date) {
        SimpleDateFormat df_date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        df_date.setTimeZone(TimeZone.getTimeZone("UTC"));
        return df_date.format(date);
    }

    /**
     * Parses in the default time zone, not UTC, and returns epoch milliseconds as text. An
     * unparseable value leaves the result as "".
     */
    public static String toTimestamp(String val) {
        String timestamp = "";
        SimpleDateFormat df_date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date1 = df_date.parse(val);
            timestamp = String.valueOf(date1.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestamp;
    }


    /**
     * The caller supplies the pattern, which is read in the default time zone.
     */
    public static String formatDate(Date date, String formatStr) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(formatStr);
        return dateFormat.format(date);
    }


    /**
     * Moves to the start (midnight) of the first day of the same month. Returns epoch
     * milliseconds as a string, or "" on any failure.
     */
    public static String startOfMonth(Date date) {
        String dateString = "";
        try {
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            cal.set(Calendar.DAY_OF_MONTH, cal.getActualMinimum(Calendar.DAY_OF_MONTH));
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            Date dateResult = cal.getTime();
            Logger.error("", "dateResult:" + dateResult);
            dateString = String.valueOf(dateResult.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateString;
    }


    /**
     * Moves to the end (23:59:59) of the last day of the month, for example 28 or 29 for
     * February. Returns "" on any failure.
     */
    public static String endOfMonth(Date date) {
        String dateString = "";
        try {
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
            cal.set(Calendar.HOUR_OF_DAY, 23);
            cal.set(Calendar.MINUTE, 59);
            cal.set(Calendar.SECOND, 59);
            // Milliseconds are zeroed, so the result is 23:59:59.000 and an instant later in that
            // final second falls after it.
            cal.set(Calendar.MILLISECOND, 0);
            Date dateResult = cal.getTime();
            Logger.error("", "dateResult:" + dateResult);
            dateString = String.valueOf(dateResult.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateString;
    }

    /**
     * Formatting and then reparsing with the same pattern drops every field the pattern lacks. For
     * example, "yyyy-MM-dd" gives local midnight of that day. Returns null if the reparse fails.
     */
    public static Date toDate(long timestamp, String pattern) {

        Date date = null;

        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        String timeStr = sdf.format(timestamp);
        try {
            date = sdf.parse(timeStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Reads the text as UTC and rewrites it in the default zone. For example, "00:30:00" in UTC
     * becomes "08:30:00" under a UTC+8 default.
     */
    public static String convertToLocal(String utc) {
        String dateStr;
        try {
            if (TextUtils.isEmpty(utc)) {
                return "";
            }
            SimpleDateFormat df_date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            df_date.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date1 = null;
            try {
                date1 = df_date.parse(utc);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // If the parse above failed, date1 is null, and the resulting exception is caught by
            // the outer catch, which returns "".
            long timestamp5 = date1.getTime();

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            TimeZone currentTimeZone = TimeZone.getDefault();
            sdf.setTimeZone(currentTimeZone);

            Date date = new Date(timestamp5);

            dateStr = sdf.format(date);
            return dateStr;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

}
