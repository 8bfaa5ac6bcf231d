/*
 * Signals that work starts, then delivers its result as an untyped Object.
 */
package app.permission.callback;

/**
 * 值回调
 */
public interface ValueCallback2 {
    void onStart();
    void onResult(Object value);
}
