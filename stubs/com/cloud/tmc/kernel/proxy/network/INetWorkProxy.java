// Stand-in for the mini-app SDK's INetWorkProxy (com.cloud.tmc.kernel.proxy.network): the SDK's
// requests to the mini-app server.
package com.cloud.tmc.kernel.proxy.network;

import java.util.Map;

import app.bridge.BridgeTag;
import shared.sdk.common.integration.net.NetCallback;

public interface INetWorkProxy extends BridgeTag {

    /** GET url with the headers and query params; async false runs it in the calling thread. */
    void get(String url, Map<String, String> headers, Map<String, ?> params, Boolean async, NetCallback callback);
}
