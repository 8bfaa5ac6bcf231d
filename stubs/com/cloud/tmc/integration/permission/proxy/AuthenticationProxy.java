// Stand-in for the mini-app SDK's AuthenticationProxy (com.cloud.tmc.integration.permission.proxy):
// keeps the bridge permissions the store granted each mini-app.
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
}
