/*
 * Rejects a repeat click on one view within 600 ms, keeping app-wide static state.
 */
package app.account.util;

import android.view.View;

import java.lang.ref.WeakReference;

public class ClickGuard {

    public static long lastClickTime;
    public static WeakReference<View> lastClickView;

    public static boolean isFastDoubleClick(View view) {
        long currentTime = System.currentTimeMillis();
        // A rejected click leaves the stored time alone, so with clicks at 0, 500 and 700 ms, 500
        // is rejected and 700 is accepted because 700 − 0 > 600.
        if (isSameView(view) && (currentTime - lastClickTime) <= 600) {
            return true;
        }
        lastClickView = new WeakReference<>(view);
        lastClickTime = currentTime;
        return false;
    }

    public static boolean isSameView(View view) {
        return lastClickView != null && lastClickView.get() == view;
    }
}
