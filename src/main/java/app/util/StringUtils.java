package app.util;

/**
 * True for null or zero-length text; a string of spaces counts as non-empty.
 */
public class StringUtils {
    public static boolean isEmpty(CharSequence str) {
        if (str == null || str.length() == 0) return true;
        else return false;
    }
}
