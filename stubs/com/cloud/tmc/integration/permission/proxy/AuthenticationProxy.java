// Stand-in for the mini-app SDK's AuthenticationProxy (com.cloud.tmc.integration.permission.proxy):
// keeps the bridge permissions the store granted each mini-app, among them its caller group.
package com.cloud.tmc.integration.permission.proxy;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.bridge.BridgeTag;

public class AuthenticationProxy implements BridgeTag {

    private final Map<String, JsonObject> permissions = new ConcurrentHashMap<>();

    public void setPermissionModel(String appId, JsonObject permissionModel) {
        permissions.put(appId, permissionModel);
    }

    /**
     * The caller group of the API permission table the store put the app in ("partner",
     * "external" or "internal"); an app with no granted group is "external".
     */
    public String getGroup(String appId) {
        JsonObject model = appId == null ? null : permissions.get(appId);
        return model != null && model.has("group") ? model.get("group").getAsString() : "external";
    }
}
