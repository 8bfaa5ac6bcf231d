// Stand-in for the mini-app SDK's INetWorkProxy (com.cloud.tmc.kernel.proxy.network): the SDK's
// requests to the mini-app server.
package com.cloud.tmc.kernel.proxy.network;

import java.util.Map;

import app.bridge.BridgeTag;
import app.bridge.download.DownloadEventListener;
import shared.sdk.common.integration.net.NetCallback;

public interface INetWorkProxy extends BridgeTag {

    /** GET url with the headers and query params; async false runs it in the calling thread. */
    void get(String url, Map<String, String> headers, Map<String, ?> params, Boolean async, NetCallback callback);

    /** Downloads url to path: onMessage(callbackId, path) when done, else onDone with the error. */
    void downloadPackage(String appId, String url, String path, String callbackId, DownloadEventListener listener);
}
