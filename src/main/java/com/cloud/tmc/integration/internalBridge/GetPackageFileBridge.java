/*
 * Bridge call that reads a file from the app's package and returns its text under "content". The
 * path is checked for parent segments and joined to the app's vhost. The package resource manager
 * maps it to a local file, which is then read. After answering, the engine's current worker is
 * bound to the app id.
 */
package com.cloud.tmc.integration.internalBridge;

import com.cloud.tmc.kernel.annotation.BridgeMethod;
import com.cloud.tmc.kernel.annotation.RunOn;
import com.cloud.tmc.kernel.bridge.callback.BridgeCallback;
import com.cloud.tmc.kernel.bridge.callback.param.Arg;
import com.cloud.tmc.kernel.bridge.callback.param.Inject;
import com.cloud.tmc.kernel.bridge.callback.param.InjectCallback;
import com.cloud.tmc.kernel.permission.Permission;
import app.bridge.ProxyFactory;
import app.container.Worker;
import app.utils.FileUtils;
import com.google.gson.JsonObject;

import com.cloud.tmc.integration.structure.App;
import com.cloud.tmc.integration.structure.AppLoadResult;
import com.cloud.tmc.integration.structure.Page;
import com.cloud.tmc.kernel.engine.IEngine;
import com.cloud.tmc.kernel.executor.ExecutorType;
import com.cloud.tmc.kernel.extension.BridgeExtension;
import com.cloud.tmc.kernel.resource.IPackageResourceManager;

import java.io.File;

public class GetPackageFileBridge implements BridgeExtension {
    @BridgeMethod
    @RunOn(ExecutorType.NORMAL)
    public void getPackageFile(@Arg(name = "filePath") String filePath,
                           @InjectCallback BridgeCallback callback,
                           @Inject(Page.class) Page page,
                           @Inject(App.class) App app) {
        // Without an app or its context, the call returns without touching the callback.
        if (app == null || app.getAppContext().getContext() == null) {
            return;
        }
        AppLoadResult loadResult = app.getData(AppLoadResult.class);
        if (loadResult == null) {
            callback.fail();
            return;
        }
        // Paths containing a ".." segment are refused before any lookup is made.
        if (hasParentSegment(filePath)) {
            callback.fail();
            return;
        }
        IEngine engineProxy = app.getEngineProxy();
        String content = "";
        // The vhost plus the path forms the URL that getFilePath turns into a local file path.
        String pageUrl = ProxyFactory.getProxy(IPackageResourceManager.class).getVhost(app.getAppId()) + filePath;
        String fileLocalPath = ProxyFactory.getProxy(IPackageResourceManager.class).getFilePath(pageUrl);
        content = FileUtils.readString(new File(fileLocalPath));
        JsonObject result = new JsonObject();
        result.addProperty("content", content);
        callback.success(result);

        // The worker binding runs after success has been sent, and only when both the engine and
        // its worker are present.
        if(engineProxy != null){
            String workerId = engineProxy.getWorkerId();
            Worker worker = engineProxy.getEngineRouter().getWorkerById(workerId);
            if(worker != null){
                worker.bindAppId(app.getAppId());
            }
        }
    }

    /**
     * Splits on slash and backslash and returns true when any segment equals ".." once %2e or %2E
     * is turned into a dot. For "a/%2E%2e/b" the middle segment becomes "..", so the result is
     * true; a null path gives false.
     */
    private static boolean hasParentSegment(String path) {
        if (path == null) {
            return false;
        }
        for (String segment : path.split("[/\\\\]")) {
            if ("..".equals(segment.replace("%2e", ".").replace("%2E", "."))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onFinalized() {
    }

    @Override
    public void onInitialized() {
    }

    @Override
    public Permission permit() {
        return null;
    }
}
