// Stand-in for the mini-app SDK's NativeCallContext (com.cloud.tmc.kernel.bridge): one call from a
// page script to a bridge method, with the node it came from.
package com.cloud.tmc.kernel.bridge;

import com.cloud.tmc.kernel.node.Node;

public class NativeCallContext {

    private final Node node;

    public NativeCallContext(Node node) {
        this.node = node;
    }

    public Node getNode() {
        return node;
    }
}
