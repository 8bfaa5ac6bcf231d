/*
 * Per-node event center access: getEventCenterInstance is annotated nullable for a Node,
 * clearEventCenterInstance takes the same Node, and createEvent builds a named StoreEntry.
 */
package com.cloud.tmc.kernel.proxy.eventcenter;

import androidx.annotation.Nullable;

import app.bridge.BridgeTag;
import app.bridge.store.StoreEntry;
import app.bridge.store.StoreManager;

import com.cloud.tmc.kernel.node.Node;

public interface IEventCenterFactory extends BridgeTag {

    @Nullable
    StoreManager getEventCenterInstance(Node node);

    void clearEventCenterInstance(Node node);

    StoreEntry createEvent(String name);
}
