// Stand-in for the mini-app SDK's Node (com.cloud.tmc.kernel.node): one element of the
// app manager -> app -> page tree.
package com.cloud.tmc.kernel.node;

public interface Node {

    Node getParentNode();

    /** This node or the nearest ancestor of the given type, or null. */
    default <T extends Node> T bubbleFindNode(Class<T> type) {
        for (Node node = this; node != null; node = node.getParentNode()) {
            if (type.isInstance(node)) {
                return type.cast(node);
            }
        }
        return null;
    }
}
