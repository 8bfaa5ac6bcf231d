/*
 * Callback pair signalling that an action begins and later ends.
 */
package app.permission.callback;

/**
 * 事件回调
 */

public interface ActionCallback {
    void onBegin();
    void onEnd();
}
