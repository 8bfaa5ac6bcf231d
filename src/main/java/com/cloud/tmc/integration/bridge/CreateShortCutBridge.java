/*
 * Exposes one bridge method, run on the UI executor, that adds a launcher shortcut for the calling
 * app. It returns silently, with no callback, if the app, its AppContext or that context's Android
 * Context is missing. It asks StartActivityProxy, obtained from ProxyFactory, for the activity
 * class name the shortcut should open. It then hands the Context, that name and the App to
 * ShortcutCache.createShortcut.
 */
package com.cloud.tmc.integration.bridge;

import android.content.Context;

import com.cloud.tmc.integration.context.AppContext;
import com.cloud.tmc.integration.shortcut.ShortcutCache;
import com.cloud.tmc.kernel.annotation.BridgeMethod;
import com.cloud.tmc.kernel.annotation.Executor;
import com.cloud.tmc.kernel.bridge.api.param.ParamType;
import com.cloud.tmc.kernel.permission.Permission;
import app.bridge.ProxyFactory;

import com.cloud.tmc.integration.proxy.StartActivityProxy;
import com.cloud.tmc.integration.structure.App;
import com.cloud.tmc.kernel.executor.ExecutorType;
import com.cloud.tmc.kernel.extension.BridgeExtension;

public class CreateShortCutBridge implements BridgeExtension {

    @BridgeMethod
    @Executor(ExecutorType.UI)
    public void createLauncher(@ParamType(App.class) App app) {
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

        Context context = appContext.getContext();
        StartActivityProxy startActivityProxy = ProxyFactory.create(StartActivityProxy.class);
        // The proxy, not this bridge, decides which activity the shortcut launches.
        String activityCanonicalName = startActivityProxy.getLauncherShortCutActivity();

        ShortcutCache.createShortcut(context, activityCanonicalName, app);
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
