// Stand-in for the mini-app SDK's AppManager (com.cloud.tmc.integration.structure): the root node
// above the running mini-apps; warm-up binds pooled renders and workers to it.
package com.cloud.tmc.integration.structure;

import com.cloud.tmc.kernel.node.DataNode;

public class AppManager extends DataNode {

    public AppManager() {
        super(null);
    }
}
