/*
 * Bridge interface that sends a report of a named type with Bundle data.
 */
package com.cloud.tmc.kernel.proxy.performanceanalyse;

import android.os.Bundle;

import app.bridge.BridgeTag;

public interface ReportProxy extends BridgeTag {

    void report(String reportType, Bundle bundle);

}
