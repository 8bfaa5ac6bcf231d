// Stand-in for the mini-app SDK's DataNode (com.cloud.tmc.kernel.node): a Node that keeps one
// value per type.
package com.cloud.tmc.kernel.node;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DataNode implements Node {

    private final Map<Class<?>, Object> data = new ConcurrentHashMap<>();
    private final Node parentNode;

    public DataNode(Node parentNode) {
        this.parentNode = parentNode;
    }

    @Override
    public Node getParentNode() {
        return parentNode;
    }

    public <T> T getData(Class<T> type) {
        return type.cast(data.get(type));
    }

    public <T> void setData(Class<T> type, T value) {
        if (value == null) {
            data.remove(type);
        } else {
            data.put(type, value);
        }
    }
}
