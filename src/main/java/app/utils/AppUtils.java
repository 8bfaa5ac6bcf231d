/*
 * Holds the process-wide Application in a static field and keeps FileContentReader attached to
 * whichever instance is current. getApplication falls back to a reflective lookup when nothing was
 * set, and throws if that fails too. setApplication ignores null, runs the first-attach hook once,
 * and swaps attachments when a different instance arrives.
 */
package app.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

public final class AppUtils {

    @SuppressLint("StaticFieldLeak")
    public static Application sApplication;

    @Deprecated
    public static Application getApplication() {
        if (sApplication != null) {
            return sApplication;
        }
        setApplication(FileContentReader.getApplicationByReflect());
        if (sApplication != null) {
            return sApplication;
        }
        // Reached when the reflective lookup returned null, since setApplication ignores null.
        throw new NullPointerException("reflect failed.");
    }

    public static void setApplication(Application application) {
        if (application == null) {
            Log.e("Utils", "app is null.");
            return;
        }
        if (sApplication == null) {
            sApplication = application;
            FileContentReader.attachApplication(application);
            FileContentReader.onFirstAttach();
        } else if (!sApplication.equals(application)) {
            FileContentReader.detachApplication(sApplication);
            sApplication = application;
            FileContentReader.attachApplication(application);
        }
    }

    public static void ensureApplication(Application application) {
        if (application == null) return;
        // Unlike setApplication, never replaces an instance that is already set.
        if (sApplication != null) return;
        setApplication(application);
    }
    public interface ActivityListener {

        void onActivityAttached(Activity activity);

        void onActivityDetached(Activity activity);
    }

    /**
     * Empty defaults, so subclasses override only the lifecycle events they need.
     */
    public static class ActivityLifecycleAdapter {
        public void onActivityCreated(@NonNull Activity activity) {
        }
        public void onActivityStarted(@NonNull Activity activity) {
        }
        public void onActivityResumed(@NonNull Activity activity) {
        }
        public void onActivityPaused(@NonNull Activity activity) {
        }
        public void onActivityStopped(@NonNull Activity activity) {
        }
        public void onActivityDestroyed(@NonNull Activity activity) {
        }
        public void onLifecycleEvent(@NonNull Activity activity, Lifecycle.Event event) {
        }
    }


    public interface ResultCallback<T> {
        void accept(T t);
    }

}
