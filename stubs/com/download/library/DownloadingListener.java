// Stand-in for the Justson Downloader's com.download.library.DownloadingListener (the Downloader is served by JitPack only).
package com.download.library;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public interface DownloadingListener {

    /** On an overriding callback method: deliver that callback on the main thread. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    @interface MainThread {
    }

    /** Bytes written so far, of total (-1 when unknown), after usedTime milliseconds. */
    void onProgress(String url, long downloaded, long total, long usedTime);
}
