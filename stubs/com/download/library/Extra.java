// Stand-in for the Justson Downloader's com.download.library.Extra (the Downloader is served by JitPack only).
package com.download.library;

/** The settings of one download, handed back with each callback. */
public class Extra {
    protected final String url;
    protected String targetPath;
    protected boolean uniquePath = true;
    protected boolean forceDownload;

    Extra(String url) {
        this.url = url;
    }
}
