// Stand-in for the mini-app SDK's IPackageResourceManager (com.cloud.tmc.kernel.resource): gives
// each file of an unpacked mini-app package a virtual url under its app's host.
package com.cloud.tmc.kernel.resource;

import app.bridge.BridgeTag;

public interface IPackageResourceManager extends BridgeTag {

    /** Registers the file and returns its virtual url, vhost + relativePath + "/" + fileName. */
    String generateVUrl(String filePath, String appId, String fileName, String relativePath);

    /** The local path of a virtual url, or null. */
    String getFilePath(String vUrl);

    /** The url prefix of an app's files, e.g. https://<appId>.miniapp.host.example */
    String getVhost(String appId);
}
