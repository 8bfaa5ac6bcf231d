/*
 * Supplies the worker for a node. It takes a pre-warmed worker from the pool, or asks the engine
 * for a new one, and tags it with the given id and the enclosing app. It then registers the worker
 * with the engine router chosen by the app's start token and with the screen inspector.
 */
package com.cloud.tmc.integration.defaultImpl;

import android.content.Context;

import app.bridge.ProxyFactory;
import app.container.Worker;

import com.cloud.tmc.integration.performance.worker.IWorkerPool;
import com.cloud.tmc.integration.performanceanalyse.screen.IScreenInspectProxy;
import com.cloud.tmc.integration.structure.App;
import com.cloud.tmc.kernel.engine.EngineRouterManager;
import com.cloud.tmc.kernel.engine.IEngine;
import com.cloud.tmc.kernel.node.Node;
import com.cloud.tmc.kernel.proxy.performanceanalyse.PerformanceAnalyseProxy;
import com.cloud.tmc.kernel.proxy.performanceanalyse.RenderAnalyseType;
import com.cloud.tmc.worker.IWorkerManagerFactory;
import com.miniapp.sdk.host.store.WorkerStore;

public final class WorkerManagerFactory implements IWorkerManagerFactory {

    @Override
    public Worker createWorker(IEngine engine, Context context, Node node, String userAgent, String workerId) {
        String url = "";
        // The pool is tried first, and a null result means no warmed worker is available.
        Worker newWorker = ProxyFactory.getProxy(IWorkerPool.class).getWorker();//从缓存池获取/创建预热参数Worker
        if (newWorker == null) {//没有就给创建
            newWorker = engine.createWorker(context, node,url);
        }
        ProxyFactory.getProxy(PerformanceAnalyseProxy.class).record(RenderAnalyseType.CONSOLE, "worker fromWarmup : " + (newWorker != null ? newWorker.describe() : null));
        // Walks up from the node to the nearest App; when none is found, the store is skipped and
        // the start token stays -1.
        App app = node.bubbleFindNode(App.class);
        if(app != null){
            app.setData(WorkerStore.class, new WorkerStore(workerId));
        }
        long startToken = -1;//默认-1;
        if(app != null){
            startToken = app.getStartToken();
        }

        // Each setter is guarded separately, so a null worker skips the tagging but is still
        // passed to both registrations below.
        if (newWorker != null) {
            newWorker.setWorkerId(workerId);//设置workerId
        }
        if (newWorker != null) {
            newWorker.setAppId("100000");//设置appId
        }
        if (newWorker != null) {
            newWorker.setNode(app);//设置parentNode
        }
        ProxyFactory.getProxy(EngineRouterManager.class).get(startToken).registerWorker(workerId, newWorker);//工作线程注册
        //注册监听
        ProxyFactory.getProxy(IScreenInspectProxy.class).registerWorker(app, newWorker);
        return newWorker;
    }
}
