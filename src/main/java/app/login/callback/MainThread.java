/*
 * Holds one shared Holder with a Handler bound to the main looper for posting work.
 */
package app.login.callback;

import android.os.Handler;
import android.os.Looper;

public interface MainThread {
    Holder HOLDER = Holder.instance;

    final class Holder {
        public static final Holder instance = new Holder();
        public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    }
}
