/*
 * Reports an operation's success, or its failure with an error code and message.
 */
package app.bridge.auth;

public interface SimpleCallback {

  void onSuccess();

  void onFailure(int errCode, String errMsg);

}
