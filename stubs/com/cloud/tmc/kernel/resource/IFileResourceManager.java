// Stand-in for the mini-app SDK's IFileResourceManager (com.cloud.tmc.kernel.resource): looks up
// the registered package files by url.
package com.cloud.tmc.kernel.resource;

import java.util.List;

import app.bridge.BridgeTag;

public interface IFileResourceManager extends BridgeTag {

    String getFilePath(String url);

    /** The vhost a url or app id belongs to. */
    String getVhost(String url);

    /** The registered urls of vhost that start with start. */
    List<String> fuzzySearchByVUrl(String vhost, String start);
}
