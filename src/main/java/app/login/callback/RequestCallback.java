package app.login.callback;

/**
 * Reports a request's outcome: either an error code and message, or data text.
 */
public interface RequestCallback {

    void onFailure(int errorCode, String errorMsg);

    void onSuccess(String data);

}
