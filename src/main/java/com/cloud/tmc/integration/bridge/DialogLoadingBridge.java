/*
 * Exposes two bridge methods, run on the UI executor, that show and hide a loading dialog for the
 * calling app. Both first check the App, its AppContext and the Android Context in the same order,
 * and return silently if any is null. Neither method reports back to the caller. Each gets a
 * DialogProxy from ProxyFactory and passes it the app's Context. Hiding is a separate call, so
 * pairing show and hide is up to the caller.
 */
package com.cloud.tmc.integration.bridge;

import com.cloud.tmc.integration.context.AppContext;
import com.cloud.tmc.kernel.annotation.BridgeMethod;
import com.cloud.tmc.kernel.annotation.Executor;
import com.cloud.tmc.kernel.bridge.api.param.ParamType;
import com.cloud.tmc.kernel.permission.Permission;
import app.bridge.ProxyFactory;

import com.cloud.tmc.integration.proxy.DialogProxy;
import com.cloud.tmc.integration.structure.App;
import com.cloud.tmc.kernel.executor.ExecutorType;
import com.cloud.tmc.kernel.extension.BridgeExtension;

public class DialogLoadingBridge implements BridgeExtension {
    @BridgeMethod
    @Executor(ExecutorType.UI)
    public void showLoading(@ParamType(App.class) App app) {
        if (app == null) {
            return;
        }
        AppContext appContext = app.getAppContext();
        if (appContext == null) {
            return;
        }
        if (appContext.getContext() == null) {
            return;
        }

        DialogProxy dialogProxy = ProxyFactory.create(DialogProxy.class);
        // The context is read again through app.getAppContext() rather than the local variable, so
        // the dialog uses the same Context the null checks just tested.
        dialogProxy.showLoadingDialog(app.getAppContext().getContext());
    }

    @BridgeMethod
    @Executor(ExecutorType.UI)
    public void hideLoading(@ParamType(App.class) App app) {
        if (app == null) {
            return;
        }
        AppContext appContext = app.getAppContext();
        if (appContext == null) {
            return;
        }
        if (appContext.getContext() == null) {
            return;
        }

        DialogProxy dialogProxy = ProxyFactory.create(DialogProxy.class);
        // The same Context is passed as for showLoading, so the proxy can match the hide to the
        // dialog that context showed.
        dialogProxy.hideLoadingDialog(app.getAppContext().getContext());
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
