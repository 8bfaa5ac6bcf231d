/*
 * Reports progress of an indexed download item with content and total lengths, an error, or the
 * finished local path.
 */
package app.bridge.download;

import androidx.annotation.Nullable;

public interface DownloadProgressListener {
  void onProgress(String url, int index, String type, long contentLength, long totalLength);

  void onError(@Nullable String data, String errMsg, String errType);

  void onDone(String localPath, int index, String type, String data);
}
