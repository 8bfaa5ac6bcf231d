/*
 * Signals when a download starts and when it completes, with a params string.
 */
package app.bridge.download;

public interface DownloadCallback {

  void onStart();

  void onComplete(String params);

}
