// Stand-in for the mini-app SDK's BridgeExtension (com.cloud.tmc.kernel.extension): a set of
// bridge methods (marked @BridgeMethod) the page script may call.
package com.cloud.tmc.kernel.extension;

import com.cloud.tmc.kernel.permission.Permission;

public interface BridgeExtension extends Lifecycle {

    Permission permit();
}
