package com.cloud.tmc.kernel.proxy.perf;

import android.content.Context;

import app.bridge.BridgeTag;
import app.bridge.util.BridgeHelper;

/**
 * Error and performance reporting through the bridge; the performance data has an old format, a
 * stage-log form and a v2 form, each with its own method.
 */
public interface IPerformanceAndErrorTracker extends BridgeTag {

    /**
     * 上报错误信息
     *
     * @param context      环境Context
     * @param exceptionMap 包含了异常信息
     */
    void sendErr(Context context, BridgeHelper exceptionMap);

    /**
     * 上报性能信息（旧的数据格式)
     *
     * @param eventID 性能事件ID
     * @param data    包含了性能信息,内部数据
     */
    void sendPerf(String eventID, String data);

    /**
     * 上报性能阶段日志
     *
     * @param eventID 性能事件阶段
     * @param data    包含了性能信息,内部数据
     */
    void sendPerfStageLog(String eventID, String data);

    /**
     * 上报性能信息（v2格式版本）
     *
     * @param data 包含了性能信息,内部数据
     */
    void sendPerfV2(String data);
}
