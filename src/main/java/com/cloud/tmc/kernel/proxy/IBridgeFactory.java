package com.cloud.tmc.kernel.proxy;

import app.bridge.BridgeTag;

import com.cloud.tmc.kernel.bridge.NativeBridge;

/**
 * 核心框架Bridge
 */
public interface IBridgeFactory extends BridgeTag {
    /**
     * 创建能力的通道
     */
    NativeBridge createNativeBridge();
}
