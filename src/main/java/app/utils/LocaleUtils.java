package app.utils;

import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

/**
 * The layout direction of the current language.
 */
public final class LocaleUtils {

    private LocaleUtils() {
    }

    /**
     * True when the default locale's script runs right to left, as in Arabic or Hebrew.
     */
    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }
}
