/*
 * Tests text against regular expressions, with a shortcut for checking that a string starts with a
 * letter scheme followed by "://".
 */
package app.cache;

import androidx.collection.SimpleArrayMap;

import java.util.regex.Pattern;

public final class UrlUtils {

    public static final SimpleArrayMap<String, String> cache = new SimpleArrayMap<>();

    public static boolean matches(String pattern, CharSequence url) {
        // Null or empty input returns false without compiling the pattern, and the pattern must
        // match the whole input.
        return url != null && url.length() > 0 && Pattern.matches(pattern, url);
    }

    public static boolean isUrl(CharSequence url) {
        return matches("[a-zA-z]+://[^\\s]*", url);
    }

}
