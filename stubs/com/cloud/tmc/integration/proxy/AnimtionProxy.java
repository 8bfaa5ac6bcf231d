// Stand-in for the mini-app SDK's animation switch (com.cloud.tmc.integration.proxy.AnimtionProxy):
// screen transitions and the scan animation are on.
package com.cloud.tmc.integration.proxy;

import app.bridge.BridgeTag;

public class AnimtionProxy implements BridgeTag {

    public boolean enableAnimation() {
        return true;
    }
}
