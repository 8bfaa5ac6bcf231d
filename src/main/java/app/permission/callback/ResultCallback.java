/*
 * Reports a task's outcome: success, or failure with a numeric code and message.
 */
package app.permission.callback;

/**
 * 任务结果回调
 */

public interface ResultCallback {
    void onSuccess();
    void onFailure(int errorCode, String errorMsg);
}
