package app.json.util;

/**
 * Class containing utility methods focusing on nullable handlings.
 */
public final class Coalesce {

    /**
     * Returns the first non-null value of the two provided values.
     *
     * @param value first value to check whether is null or not
     * @param other other value to return if first value is null
     * @param <T> type of values
     * @return first non-null value
     */
    public static <T> T firstNonNull(T value, T other) {
        // When both arguments are null the result is null; the second argument is never checked.
        return value != null ? value : other;
    }
}
