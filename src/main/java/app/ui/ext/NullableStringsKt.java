/*
 * Returns the fallback when the given string is null, otherwise the string.
 */
package app.ui.ext;

public final class NullableStringsKt {
    public static final String orDefault(String receiver, String fallbackValue) {
        return receiver == null ? fallbackValue : receiver;
    }
}
