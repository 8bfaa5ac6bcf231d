/*
 * Listener for download messages, progress, errors and completion, each carrying a path or URL.
 */
package app.bridge.download;

import androidx.annotation.Nullable;

/**
 * 下载Listener
 */
public interface DownloadEventListener {

  void onMessage(@Nullable String message, String partialApkPath);

  /**
   * Delegates to DownloadEventListenerKt.onProgress, whose body is empty, so an implementer gets
   * progress only by overriding this.
   */
  default void onProgress(String path, int code, String message, long progress, long length) {
    DownloadEventListenerKt.onProgress(this, path, code, message, progress, length);
  }

  void onError(String path, int code, String message);

  void onDone(String url, int code, String message, String partialApkPath);
}
