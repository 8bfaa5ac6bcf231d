// Stand-in for the mini-app SDK's EngineRouterManager (com.cloud.tmc.kernel.engine): one
// EngineRouter per mini-app start token.
package com.cloud.tmc.kernel.engine;

import com.cloud.tmc.kernel.coreimpl.DefaultEngineRouter;

import java.util.concurrent.ConcurrentHashMap;

public class EngineRouterManager {

    private final ConcurrentHashMap<Long, EngineRouter> routers = new ConcurrentHashMap<>();

    public EngineRouter get(long startToken) {
        return routers.computeIfAbsent(startToken, token -> new DefaultEngineRouter());
    }

    public void remove(long startToken) {
        routers.remove(startToken);
    }
}
