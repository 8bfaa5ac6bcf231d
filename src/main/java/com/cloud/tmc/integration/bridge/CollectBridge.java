/*
 * Exposes three bridge methods for managing a list of collected apps through CollectUtils: add an
 * app, remove one by id, and read the latest entries back as JSON. Each is marked for the IO
 * executor, and each reports its outcome through an ApiCallback that may be null. Every method
 * calls fail when the calling App is null. The list path turns stored AppStoreInfo objects into a
 * capped JsonArray through getCollectAppList, then wraps it as {"data": [...]} with wrapData
 * before sending it.
 */
package com.cloud.tmc.integration.bridge;

import android.text.TextUtils;

import com.cloud.tmc.kernel.annotation.BridgeMethod;
import com.cloud.tmc.kernel.annotation.Executor;
import com.cloud.tmc.kernel.bridge.api.ApiCallback;
import com.cloud.tmc.kernel.bridge.api.param.Callback;
import com.cloud.tmc.kernel.bridge.api.param.Param;
import com.cloud.tmc.kernel.bridge.api.param.ParamType;
import com.cloud.tmc.kernel.permission.Permission;
import com.cloud.tmc.kernel.utils.TmcGsonUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.cloud.tmc.integration.model.AppStoreInfo;
import com.cloud.tmc.integration.structure.App;
import com.cloud.tmc.integration.utils.CollectUtils;
import com.cloud.tmc.kernel.executor.ExecutorType;
import com.cloud.tmc.kernel.extension.BridgeExtension;
import com.cloud.tmc.kernel.log.TmcLogger;

import java.util.List;

public class CollectBridge implements BridgeExtension {

    /**
     * Fails when appId is null or empty. Otherwise it calls success as soon as CollectUtils.cancel
     * returns, because the cancel call gives back no result to check.
     */
    @BridgeMethod
    @Executor(ExecutorType.IO)
    public void cancelCollectApp(@ParamType(App.class) App app,
                                 @Param("appId") String appId,
                                 @Callback final ApiCallback callback) {
        if (app == null) {
            if (callback != null) {
                callback.fail();
            }
            return;
        }

        if (TextUtils.isEmpty(appId)) {
            if (callback != null) {
                callback.fail();
            }
            return;
        }

        CollectUtils.cancel(appId);

        if (callback != null) {
            callback.success();
        }
    }

    /**
     * Only appId, name and logo must be non-empty. Description and category are passed to
     * CollectUtils.collect unchecked, and the callback reports that call's boolean result.
     */
    @BridgeMethod
    @Executor(ExecutorType.IO)
    public void collectApp(@ParamType(App.class) App app,
                           @Param("appId") String appId,
                           @Param("name") String appName,
                           @Param("logo") String appLogoUrl,
                           @Param("desc") String appDesc,
                           @Param("category") String appCategory,
                           @Callback final ApiCallback callback) {
        if (app == null) {
            if (callback != null) {
                callback.fail();
            }
            return;
        }

        if (TextUtils.isEmpty(appId)
                || TextUtils.isEmpty(appName)
                || TextUtils.isEmpty(appLogoUrl)) {
            if (callback != null) {
                callback.fail();
            }
            return;
        }

        boolean collect = CollectUtils.collect(appId, appName, appLogoUrl, appDesc, appCategory);

        if (callback != null) {
            if (collect) {
                callback.success();
            } else {
                callback.fail();
            }
        }
    }

    /**
     * Places the array under a single "data" key, so [a, b] becomes {"data": [a, b]}.
     */
    public final JsonObject wrapData(JsonArray data) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("data", data);
        return jsonObject;
    }

    /**
     * A total of -1 returns every stored entry. The wrapped result is sent even when the list is
     * empty, in which case it is {"data": []}.
     */
    @BridgeMethod
    @Executor(ExecutorType.IO)
    public void getLatestCollectList(@ParamType(App.class) App app,
                                     @Param(name = "total") int total,
                                     @Callback final ApiCallback callback) {
        if (app == null) {
            if (callback != null) {
                callback.fail();
            }
            return;
        }

        List<AppStoreInfo> list = CollectUtils.getLatest();
        JsonArray jsonArray = getCollectAppList(list, total);

        if (callback != null) {
            callback.sendResult(wrapData(jsonArray));
        }

        TmcLogger.log("CollectBridge", "getLatestCollectList = " + jsonArray + ", total = " + total);
    }

    /**
     * A null list gives an empty array. With 5 entries, totalList 3 gives 3 items, 10 gives 5 and
     * -1 gives 5. Any other negative value makes Math.min negative, so the loop never runs and the
     * array stays empty.
     */
    public JsonArray getCollectAppList(List<AppStoreInfo> list, int totalList) {
        JsonArray webAppArray = new JsonArray();
        if (list == null) {
            return webAppArray;
        }

        try {
            int size = list.size();
            // -1 means no limit on the number of entries
            if (totalList != -1) {
                size = Math.min(totalList, list.size());
            }

            for (int i = 0; i < size; i++) {
                AppStoreInfo appStoreInfo = list.get(i);

                // Serialising to a string and parsing it back turns each AppStoreInfo into a Gson
                // JsonObject tree that can be added to the array.
                String jsonStr = TmcGsonUtils.toJson(appStoreInfo);
                JsonObject webAppObject = (JsonObject) JsonParser.parseString(jsonStr);

                webAppArray.add(webAppObject);
            }

        } catch (Throwable throwable) {
            // An exception while serialising, parsing or casting ends the loop early. Items added
            // before it stay in the array and are still returned.
            TmcLogger.logError("CollectBridge", throwable);
        }

        return webAppArray;
    }

    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }

    @Override
    public Permission permit() {
        return null;
    }
}
