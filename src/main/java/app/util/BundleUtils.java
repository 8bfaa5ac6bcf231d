package app.util;

import android.os.Bundle;

/**
 * Values of a bundle by key, whatever their type.
 */
public final class BundleUtils {

    private BundleUtils() {
    }

    @SuppressWarnings("deprecation")
    public static Object getObject(Bundle bundle, String key) {
        // Null for a null bundle, a missing key, or a key stored with a null value.
        return bundle == null ? null : bundle.get(key);
    }
}
