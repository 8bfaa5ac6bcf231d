/*
 * Bridge call that runs the host login flow on the UI thread and reports the outcome to the
 * caller. The app's context is used as the Activity for the login proxy. Cancel and failure both
 * fail the callback, while a received auth code succeeds with the JSON built by createLoginParams.
 */
package com.cloud.tmc.integration.internalBridge;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cloud.tmc.kernel.annotation.BridgeMethod;
import com.cloud.tmc.kernel.annotation.RunOn;
import com.cloud.tmc.kernel.bridge.callback.BridgeCallback;
import com.cloud.tmc.kernel.bridge.callback.param.Inject;
import com.cloud.tmc.kernel.bridge.callback.param.InjectCallback;
import com.cloud.tmc.kernel.permission.Permission;
import app.bridge.ProxyFactory;
import app.bridge.auth.AuthCodeCallback;
import com.google.gson.JsonObject;

import com.cloud.tmc.integration.structure.App;
import com.cloud.tmc.kernel.executor.ExecutorType;
import com.cloud.tmc.kernel.extension.BridgeExtension;
import com.cloud.tmc.kernel.proxy.login.LoginProxy;

public class InternalLogin implements BridgeExtension {
    @BridgeMethod("__internalLogin")
    @RunOn(ExecutorType.UI)
    public void internalLogin(@Inject(App.class) App app, @InjectCallback BridgeCallback callback) {
        // A missing app or app context fails at once, before the login proxy is reached.
        if (app == null) {
            callback.fail();
            return;
        }
        if (app.getAppContext() == null) {
            callback.fail();
            return;
        }
        // The catch covers both the Activity cast and the login call, so a context that is not an
        // Activity ends in fail rather than a thrown exception.
        try {
            Activity activity = (Activity)app.getAppContext().getContext();
            ProxyFactory.getProxy(LoginProxy.class)
                .login(activity, new AuthCodeCallback() {
                    @Override
                    public void onCancel() {
                        callback.fail();
                    }

                    @Override
                    public void onFailure(int status, @Nullable String errorMessage) {
                        callback.fail();
                    }

                    @Override
                    public void onAuthCode(@NonNull String openId, @NonNull String token, @NonNull String suid) {
                        callback.success(createLoginParams(openId, token, suid));
                    }
                });
        } catch (Exception ex) {
            callback.fail();
        }
    }

    /**
     * Builds the success payload with the keys openID, token and suid. Gson's addProperty stores a
     * null argument as a JSON null.
     */
    public final JsonObject createLoginParams(@Nullable String openId, @Nullable String token,
                                       @Nullable String suid) {
        JsonObject params = new JsonObject();
        params.addProperty("openID", openId);
        params.addProperty("token", token);
        params.addProperty("suid", suid);
        return params;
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
