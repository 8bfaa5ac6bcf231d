// Stand-in for the mini-app SDK's PointAnalyseType (com.cloud.tmc.kernel.proxy.performanceanalyse): the
// start-chain event tags passed to PerformanceAnalyseProxy.record.
package com.cloud.tmc.kernel.proxy.performanceanalyse;

import app.bridge.config.ConfigTag;

public enum PointAnalyseType implements ConfigTag {
    POINT_CHAIN_START,
    POINT_CHAIN_END,
    POINT_WORKER_READY,
    POINT_DOWNLOAD_V8_START,
    POINT_DOWNLOAD_V8_SUCCESS,
    POINT_DOWNLOAD_V8_FAIL,
    POINT_FPS,
    POINT_SHARE_SAVE
}
