// Stand-in for the Justson Downloader's com.download.library.ResourceRequest (the Downloader is served by JitPack only).
package com.download.library;

/** One download being set up: where it goes and whether an existing file is fetched again. */
public class ResourceRequest extends Extra {
    private final DownloadImpl downloader;

    ResourceRequest(DownloadImpl downloader, String url) {
        super(url);
        this.downloader = downloader;
    }

    /** The file to write; null puts it in the cache directory under the URL's last path segment. */
    public ResourceRequest target(String path) {
        this.targetPath = path;
        return this;
    }

    /** When true, an existing file at the target is kept and the download gets a new name beside it. */
    public ResourceRequest setUniquePath(boolean uniquePath) {
        this.uniquePath = uniquePath;
        return this;
    }

    /** When false, a file already at the target counts as downloaded. */
    public ResourceRequest setForceDownload(boolean forceDownload) {
        this.forceDownload = forceDownload;
        return this;
    }

    public void enqueue(DownloadListenerAdapter listener) {
        downloader.enqueue(this, listener);
    }
}
