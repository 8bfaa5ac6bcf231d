/*
 * Callback pair: one method for creation, one for destruction.
 */
package app.container;

public interface LifecycleListener {

    void onDestroy();

    void onCreate();
}
