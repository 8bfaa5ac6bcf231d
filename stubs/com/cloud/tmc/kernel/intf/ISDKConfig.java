// Stand-in for the mini-app SDK's ISDKConfig (com.cloud.tmc.kernel.intf): the host's settings that
// the host app registers with ProxyFactory.
package com.cloud.tmc.kernel.intf;

import app.bridge.BridgeTag;

public interface ISDKConfig extends BridgeTag {

    String getAppVersion();

    boolean openShare();

    boolean openShareTarget();
}
