package app.pay.helper;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Context checks and small device facts the pay flow needs before it shows or sends anything.
 */
public class ActivityUtil {

    /**
     * False for a null context, and for an activity that is finishing or destroyed.
     */
    public static boolean isValid(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // isFinishing catches an activity that is closing but not yet destroyed. isDestroyed
            // catches one that is already gone.
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        // Contexts that are not activities, such as an application or service, always pass.
        return true;
    }

    /**
     * The active network's ConnectivityManager type (TYPE_MOBILE 0, TYPE_WIFI 1, ...), or -1 when
     * there is none.
     */
    public static int getNetworkType(Context context) {
        if (context == null) {
            return -1;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both give -1.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null ? -1 : info.getType();
    }

    /**
     * Records a pay-flow event (the host it concerns and what happened) in the SDK log.
     */
    public static void reportEvent(Activity activity, String host, String event) {
        // The event is logged even without a valid activity. The suffix only marks that case.
        PayLogger.info("event", host + " " + event + (isValid(activity) ? "" : " (no activity)"));
    }
}
