// Stand-in for the mini-app SDK's ShortConvertOriginalBean (com.cloud.tmc.integration.net): the
// long url a short share link stands for.
package com.cloud.tmc.integration.net;

public class ShortConvertOriginalBean {

    public String originalUrl;

    public String getOriginalUrl() {
        return originalUrl;
    }
}
