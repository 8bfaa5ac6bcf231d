/*
 * Holds the default onProgress for DownloadEventListener; its body is empty, so a call has no
 * effect.
 */
package app.bridge.download;

public final class DownloadEventListenerKt {

  public static void onProgress(DownloadEventListener downloadEventListener, String url, int index,
      String type, long contentLength, long totalLength) {
  }

}
