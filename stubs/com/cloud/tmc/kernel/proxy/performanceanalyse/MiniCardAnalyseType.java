// Stand-in for the mini-app SDK's MiniCardAnalyseType (com.cloud.tmc.kernel.proxy.performanceanalyse): the
// mini-card event tags passed to PerformanceAnalyseProxy.record.
package com.cloud.tmc.kernel.proxy.performanceanalyse;

import app.bridge.config.ConfigTag;

public enum MiniCardAnalyseType implements ConfigTag {
    START_UP,
    UPDATE_REQUEST,
    LATEST_USE_EXPOSURE,
    LATEST_USE_CLICK,
    RECOMMEND_EXPOSURE,
    RECOMMEND_CLICK,
    GO_TO_MY_BYTEAPP
}
