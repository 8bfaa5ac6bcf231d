/*
 * Reflective helpers that work on any array type, primitive or object. They give a length where
 * null counts as zero, and a range copy whose bounds are clamped and whose result keeps the
 * source's component type.
 */
package app.cache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Array;

public class ArrayUtils {

    private ArrayUtils() {
    }

    public static int getLength(@Nullable Object object) {
        return object == null ? 0 : Array.getLength(object);
    }

    @Nullable
    public static Object copyOfRange(@Nullable Object source, int from, int to) {
        if (null == source) {
            return null;
        }
        if (from < 0) {
            from = 0;
        }
        final int sourceSize = getLength(source);
        // The end is capped at the source length. For a length-5 array, from=3 and to=9 give 5-3=2
        // elements, and a start at or past the end gives an empty array.
        int resultSize = (to > sourceSize ? sourceSize : to) - from;
        Class<?> type = source.getClass().getComponentType();
        if (resultSize <= 0) {
            return Array.newInstance(type, 0);
        }
        Object result = Array.newInstance(type, resultSize);
        System.arraycopy(source, from, result, 0, resultSize);
        return result;
    }

    @Nullable
    public static byte[] copyOfRangeBytes(@Nullable byte[] source, int from, int to) {
        return (byte[]) copyOfRange(source, from, to);
    }

    @NonNull
    public static byte[] asBytes(byte... data){
        return data;
    }
}
