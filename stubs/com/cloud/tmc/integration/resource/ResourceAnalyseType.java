// Stand-in for the mini-app SDK's ResourceAnalyseType (com.cloud.tmc.integration.resource): the
// resource event tags passed to PerformanceAnalyseProxy.record.
package com.cloud.tmc.integration.resource;

import app.bridge.config.ConfigTag;

public enum ResourceAnalyseType implements ConfigTag {
    INTERCEPT_RESOURCE
}
