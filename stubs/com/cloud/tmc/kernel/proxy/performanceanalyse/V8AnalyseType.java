// Stand-in for the mini-app SDK's V8AnalyseType (com.cloud.tmc.kernel.proxy.performanceanalyse): the
// V8 download event tags passed to PerformanceAnalyseProxy.record.
package com.cloud.tmc.kernel.proxy.performanceanalyse;

import app.bridge.config.ConfigTag;

public enum V8AnalyseType implements ConfigTag {
    DOWNLOAD_START,
    DOWNLOAD_SUCCESS,
    DOWNLOAD_FAIL
}
