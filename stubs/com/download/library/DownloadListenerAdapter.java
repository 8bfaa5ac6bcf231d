// Stand-in for the Justson Downloader's com.download.library.DownloadListenerAdapter (the Downloader is served by JitPack only).
package com.download.library;

import android.net.Uri;

/**
 * Callbacks of one download. onStart and onResult come on the main thread, onProgress on the
 * download thread unless the override carries {@link DownloadingListener.MainThread}.
 */
public class DownloadListenerAdapter implements DownloadingListener {

    public void onStart(String url, String path, String fileName, String contentType, long contentLength, Extra extra) {
    }

    @Override
    public void onProgress(String url, long downloaded, long total, long usedTime) {
    }

    /** throwable is null on success; uri names the target file either way. */
    public boolean onResult(Throwable throwable, Uri uri, String url, Extra extra) {
        return false;
    }
}
