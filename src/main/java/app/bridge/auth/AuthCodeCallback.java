/*
 * Receives an auth-code result as three strings, a cancellation, or an error code and message.
 */
package app.bridge.auth;

public interface AuthCodeCallback {

  void onAuthCode(String first, String second, String third);

  void onCancel();

  void onFailure(int errCode, String errMsg);
}
