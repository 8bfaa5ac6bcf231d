/*
 * Single callback reporting a success flag together with a message.
 */
package app.permission.callback;

/**
 * 状态回调
 */

public interface StatusCallback {
    void onResult(boolean success, String message);
}
