// Stand-in for the mini-app SDK's RenderAnalyseType (com.cloud.tmc.kernel.proxy.performanceanalyse): the
// render event tags passed to PerformanceAnalyseProxy.record.
package com.cloud.tmc.kernel.proxy.performanceanalyse;

import app.bridge.config.ConfigTag;

public enum RenderAnalyseType implements ConfigTag {
    WARMUP,
    CONSOLE,
    ERROR
}
