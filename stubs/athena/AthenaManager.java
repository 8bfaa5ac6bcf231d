package athena;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * Stands in for the Athena analytics SDK's manager: the screen state the receiver keeps, the SDK
 * logger (to logcat), the connectivity check and the MCC/MNC formatting the device info uses.
 */
public class AthenaManager {
    public static boolean screenOn = true;
    public static final Logger logger = new Logger();

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** An MCC or MNC as digits, at least two (1 gives "01"). */
    public static String formatCode(int code) {
        return String.format(java.util.Locale.ROOT, "%02d", code);
    }

    public static class Logger {
        public void log(String msg) {
            Log.v("Athena", msg);
        }

        public void debug(String msg) {
            Log.d("Athena", msg);
        }

        public void info(String msg) {
            Log.i("Athena", msg);
        }

        public void error(String msg) {
            Log.e("Athena", msg);
        }
    }
}
