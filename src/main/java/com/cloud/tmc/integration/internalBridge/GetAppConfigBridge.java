/*
 * Bridge calls that return the loaded app configuration to the caller as JSON, either whole or for
 * a single page. Both read the AppLoadResult stored on the App and fail the callback when none is
 * stored. Results are made by serializing the model with Gson and parsing the text back into a
 * JsonObject.
 */
package com.cloud.tmc.integration.internalBridge;

import com.cloud.tmc.kernel.annotation.BridgeMethod;
import com.cloud.tmc.kernel.annotation.RunOn;
import com.cloud.tmc.kernel.bridge.callback.BridgeCallback;
import com.cloud.tmc.kernel.bridge.callback.param.Arg;
import com.cloud.tmc.kernel.bridge.callback.param.Inject;
import com.cloud.tmc.kernel.bridge.callback.param.InjectCallback;
import com.cloud.tmc.kernel.permission.Permission;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.cloud.tmc.integration.model.MiniAppConfigModel;
import com.cloud.tmc.integration.structure.App;
import com.cloud.tmc.integration.structure.AppLoadResult;
import com.cloud.tmc.integration.structure.Page;
import com.cloud.tmc.kernel.executor.ExecutorType;
import com.cloud.tmc.kernel.extension.BridgeExtension;

import java.util.HashMap;
import java.util.Set;

public class GetAppConfigBridge implements BridgeExtension {

    @BridgeMethod
    @RunOn(ExecutorType.NORMAL)
    public void getAppJson(@InjectCallback BridgeCallback callback,
                           @Inject(Page.class) Page page,
                           @Inject(App.class) App app) {
        AppLoadResult loadResult = app.getData(AppLoadResult.class);
        if (loadResult == null) {
            callback.fail();
            return;
        }
        // Round-tripping through a JSON string turns the model object into a JsonObject that the
        // callback can send.
        JsonObject jsonResult = JsonParser.parseString(new Gson().toJson(loadResult.appConfigModel)).getAsJsonObject();
        callback.success(jsonResult);
    }

    @BridgeMethod
    @RunOn(ExecutorType.NORMAL)
    public void getPageJson(@Arg(name = "pagePath") String pagePath,
                            @InjectCallback BridgeCallback callback,
                            @Inject(Page.class) Page page,
                            @Inject(App.class) App app) {
        AppLoadResult loadResult = app.getData(AppLoadResult.class);
        if (loadResult == null) {
            callback.fail();
            return;
        }
        // Page entries live in launchParams, keyed by page path.
        HashMap<String, MiniAppConfigModel.PagesBean> pagesBeanHashMap = loadResult.appConfigModel.launchParams;
        Set<String> keys = pagesBeanHashMap.keySet();
        for (String key : keys) {
            // Keys must match exactly, so "pages/index" finds the key "pages/index" but not
            // "/pages/index". The first match answers and returns.
            if (pagePath.equals(key)){
                MiniAppConfigModel.PagesBean pageBean = pagesBeanHashMap.get(key);
                JsonObject jsonResult = JsonParser.parseString(new Gson().toJson(pageBean)).getAsJsonObject();
                callback.success(jsonResult);
                return;
            }
        }
        // Reached when no key equals pagePath, which includes an empty map.
        callback.fail();
    }

    @Override
    public void onFinalized() {
    }

    @Override
    public void onInitialized() {
    }

    @Override
    public Permission permit() {
        // No permission object is supplied for these calls.
        return null;
    }
}
