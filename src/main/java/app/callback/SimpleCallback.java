/*
 * Callback with no arguments, invoked once some operation completes.
 */
package app.callback;

public interface SimpleCallback {

    void onComplete();
}
