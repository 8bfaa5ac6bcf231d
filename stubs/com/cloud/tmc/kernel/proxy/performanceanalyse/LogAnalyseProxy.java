// Stand-in for the mini-app SDK's default PerformanceAnalyseProxy: the SDK sends these records to
// its analytics service; here each record goes to the Android log.
package com.cloud.tmc.kernel.proxy.performanceanalyse;

import android.os.Bundle;
import android.util.Log;

import app.bridge.config.ConfigTag;

public class LogAnalyseProxy implements PerformanceAnalyseProxy {

    private static final String TAG = "TmcAnalyse";

    @Override
    public void record(ConfigTag configTag, String data) {
        record(configTag, data, null);
    }

    @Override
    public void record(ConfigTag configTag, String data, Bundle extra) {
        Log.d(TAG, configTag + ": " + data + (extra == null ? "" : " " + extra));
    }

    @Override
    public void recordForCommon(String data, Bundle extra) {
        Log.d(TAG, data + (extra == null ? "" : " " + extra));
    }

    @Override
    public void recordForAd(String adEventType, String data, Bundle extra) {
        Log.d(TAG, adEventType + ": " + data + (extra == null ? "" : " " + extra));
    }
}
