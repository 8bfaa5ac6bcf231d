// Stand-in for the mini-app SDK's WorkerAnalyseType (com.cloud.tmc.kernel.proxy.performanceanalyse): the
// JS worker event tags passed to PerformanceAnalyseProxy.record.
package com.cloud.tmc.kernel.proxy.performanceanalyse;

import app.bridge.config.ConfigTag;

public enum WorkerAnalyseType implements ConfigTag {
    WARMUP,
    ERROR,
    LOAD_JS_START,
    LOAD_JS_END,
    EXECUTE_JS_START,
    EXECUTE_JS_END_1,
    EXECUTE_JS_END_2
}
