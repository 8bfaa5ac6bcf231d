/*
 * Serializable bean for one V8 record: an availability flag, a CDN checksum and URL, and download
 * and file paths. The string fields start empty rather than null, which lets the update step test
 * their lengths directly. The setters store whatever they receive, including null, and the getters
 * return the fields as stored.
 */
package com.cloud.tmc.miniapp.v8;

import java.io.Serializable;

public final class V8Info implements Serializable {
    /**
     * Defaults to false until set.
     */
    private boolean avaliable;
    private String v8CdnMd5 = "";
    private String v8CdnUrl = "";
    private String downloadPath = "";
    private String filePath = "";

    public final boolean getAvaliable() {
        return this.avaliable;
    }

    public final String getDownloadPath() {
        return this.downloadPath;
    }

    public final String getFilePath() {
        return this.filePath;
    }

    public final String getV8CdnMd5() {
        return this.v8CdnMd5;
    }

    public final String getV8CdnUrl() {
        return this.v8CdnUrl;
    }

    public final void setAvaliable(boolean avaliable) {
        this.avaliable = avaliable;
    }

    public final void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public final void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public final void setV8CdnMd5(String v8CdnMd5) {
        this.v8CdnMd5 = v8CdnMd5;
    }

    public final void setV8CdnUrl(String v8CdnUrl) {
        this.v8CdnUrl = v8CdnUrl;
    }

    @Override
    public String toString() {
        // Prints every field; the checksum comes before the URL, and the availability flag sits
        // between the two paths.
        return "V8Info(v8CdnMd5='" + this.v8CdnMd5 + "', v8CdnUrl='" + this.v8CdnUrl + "', downloadPath='" + this.downloadPath + "', avaliable=" + this.avaliable + ", filePath='" + this.filePath + "')";
    }
}
