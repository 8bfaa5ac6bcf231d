/*
 * Finds the running Application by reflection and tracks its live activities through lifecycle
 * callbacks. Tracking starts with attachApplication and ends with detachApplication. The list is
 * ordered by the most recent create or resume, so getTopActivity returns its last entry.
 */
package app.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedList;

/**
 * AppUtils' link to the running application: finds it by reflection when none was set and keeps
 * the stack of its live activities while attached.
 */
public final class FileContentReader {

    /**
     * The last entry is the activity most recently created or resumed.
     */
    private static final LinkedList<Activity> activities = new LinkedList<>();

    private static final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Removing before adding keeps each activity in the list once and moves it to the end.
            activities.remove(activity);
            activities.addLast(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            activities.remove(activity);
            activities.addLast(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Destroyed activities leave the list, so getTopActivity never returns one of them.
            activities.remove(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    };

    private FileContentReader() {
    }

    public static Application getApplicationByReflect() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            // currentApplication is static, so it is invoked with a null receiver. Any reflection
            // or cast failure returns null instead.
            return (Application) activityThread.getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | ClassCastException e) {
            return null;
        }
    }

    public static void attachApplication(Application application) {
        // The same callbacks object is used here and in detachApplication, so unregistering
        // removes exactly what was registered.
        application.registerActivityLifecycleCallbacks(callbacks);
    }

    public static void detachApplication(Application application) {
        application.unregisterActivityLifecycleCallbacks(callbacks);
        // Clearing the list after unregistering drops every activity reference, and getTopActivity
        // then returns null.
        activities.clear();
    }

    /** Runs once, when the first application is attached: nothing needs preparing yet. */
    public static void onFirstAttach() {
    }

    /** The activity on top, or null. */
    public static Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.getLast();
    }
}
