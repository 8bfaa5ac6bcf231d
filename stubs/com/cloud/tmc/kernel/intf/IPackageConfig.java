// Stand-in for the mini-app SDK's IPackageConfig (com.cloud.tmc.kernel.intf): facts about the
// mini-app framework package on the device.
package com.cloud.tmc.kernel.intf;

import app.bridge.BridgeTag;

public interface IPackageConfig extends BridgeTag {

    String getFrameworkVersion();
}
