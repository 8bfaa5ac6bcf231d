/*
 * Maps a model string to an engine type and builds an IEngine for a given Node container.
 */
package com.cloud.tmc.kernel.proxy.core;

import app.bridge.BridgeTag;

import com.cloud.tmc.kernel.engine.IEngine;
import com.cloud.tmc.kernel.node.Node;

/**
 * 引擎工厂
 */
public interface IEngineFactory extends BridgeTag {
    String getEngineType(String model);

    IEngine createEngine(String s, Node container, String model);
}
