/*
 * Vibrates once for the given number of milliseconds, using the application context obtained
 * through ProxyFactory. It returns without effect when the device reports no vibrator service or
 * no vibrator.
 */
package shared.sdk.core.platform.util;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.cloud.tmc.kernel.proxy.env.IApplicationContextGetter;

import app.bridge.ProxyFactory;

/**
 * Vibrates the device.
 */
public final class VibrateUtils {

    private VibrateUtils() {
    }

    public static void vibrate(long millis) {
        Context context = ProxyFactory.get(IApplicationContextGetter.class).getApplicationContext();
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        // VibrationEffect exists from API 26; older releases take only the duration.
        if (Build.VERSION.SDK_INT >= 26) {
            vibrator.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(millis);
        }
    }
}
