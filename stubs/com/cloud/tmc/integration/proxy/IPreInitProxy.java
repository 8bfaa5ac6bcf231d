// Stand-in for the mini-app SDK's IPreInitProxy (com.cloud.tmc.integration.proxy): readies the
// SDK before the mini card loads its settings.
package com.cloud.tmc.integration.proxy;

import app.bridge.BridgeTag;

public interface IPreInitProxy extends BridgeTag {

    interface Callback {
        void onPreInit(boolean ready);
    }

    /** Starts the preparation; false when it could not start. */
    boolean miniCardPreInit(Callback callback);
}
