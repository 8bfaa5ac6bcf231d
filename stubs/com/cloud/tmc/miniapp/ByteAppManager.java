// Stand-in for the mini-app SDK's entry point ByteAppManager (com.cloud.tmc.miniapp). init
// registers the SDK's default proxies with ProxyFactory (the project's warm-up pools and worker
// factory among them) and then runs the host's setup; renderWarmup and workerWarmup hand the
// host's warm-up settings to the render and worker pools.
package com.cloud.tmc.miniapp;

import android.app.Application;
import android.content.Context;

import com.cloud.tmc.integration.model.AppStoreInfo;
import com.cloud.tmc.integration.proxy.DefaultDialogProxy;
import com.cloud.tmc.integration.proxy.DefaultStartActivityProxy;
import com.cloud.tmc.integration.proxy.DialogProxy;
import com.cloud.tmc.integration.proxy.IPreInitProxy;
import com.cloud.tmc.integration.proxy.StartActivityProxy;
import com.cloud.tmc.integration.proxy.VibrateProxy;
import com.cloud.tmc.integration.utils.CollectUtils;
import com.cloud.tmc.kernel.service.ConfigService;
import com.cloud.tmc.qrcode.QrCodeUtils;
import com.cloud.tmc.qrcode.processor.IParseQrCodeProcessor;
import com.cloud.tmc.qrcode.processor.ParseQrCodeProcessor;

import com.cloud.tmc.integration.defaultImpl.VibrateProxyImpl;
import com.cloud.tmc.integration.defaultImpl.WorkerManagerFactory;
import com.cloud.tmc.integration.performance.render.IRenderPool;
import com.cloud.tmc.integration.permission.proxy.AuthenticationProxy;
import com.cloud.tmc.integration.performance.render.RenderPool;
import com.cloud.tmc.integration.performance.worker.IWorkerPool;
import com.cloud.tmc.integration.performance.worker.WorkerPool;
import com.cloud.tmc.integration.performanceanalyse.screen.IScreenInspectProxy;
import com.cloud.tmc.integration.point.DefaultWarmupPoint;
import com.cloud.tmc.integration.point.WarmupPoint;
import com.cloud.tmc.integration.structure.AppManager;
import com.cloud.tmc.kernel.engine.EngineRouterManager;
import com.cloud.tmc.kernel.proxy.env.IApplicationContextGetter;
import com.cloud.tmc.kernel.proxy.eventcenter.EventCenterFactory;
import com.cloud.tmc.kernel.proxy.eventcenter.IEventCenterFactory;
import com.cloud.tmc.kernel.proxy.network.INetWorkProxy;
import com.cloud.tmc.kernel.proxy.network.NetWorkProxy;
import com.cloud.tmc.kernel.proxy.performanceanalyse.LogAnalyseProxy;
import com.cloud.tmc.kernel.proxy.performanceanalyse.PerformanceAnalyseProxy;
import com.cloud.tmc.kernel.resource.IFileResourceManager;
import com.cloud.tmc.kernel.resource.IPackageResourceManager;
import com.cloud.tmc.kernel.resource.PackageResourceManager;
import com.cloud.tmc.worker.IWorkerManagerFactory;

import java.util.List;

import app.bridge.ProxyFactory;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ByteAppManager {

    private static Application application;
    private static String appId;
    private static String loginHostName;
    private static int loginHostLogo;

    private ByteAppManager() {
    }

    public static void init(Application app, Function0<Unit> onInit) {
        application = app;
        ProxyFactory.register(IApplicationContextGetter.class, new IApplicationContextGetter() {
            @Override
            public Context getApplicationContext() {
                return application.getApplicationContext();
            }

            @Override
            public Application getApplication() {
                return application;
            }
        });
        ProxyFactory.register(PerformanceAnalyseProxy.class, LogAnalyseProxy.class);
        ProxyFactory.register(IEventCenterFactory.class, EventCenterFactory.class);
        ProxyFactory.register(AppManager.class, AppManager.class);
        ProxyFactory.register(EngineRouterManager.class, EngineRouterManager.class);
        ProxyFactory.register(IScreenInspectProxy.class, (a, worker) -> { });
        ProxyFactory.register(WarmupPoint.class, DefaultWarmupPoint.class);
        ProxyFactory.register(IRenderPool.class, RenderPool.class);
        ProxyFactory.register(IWorkerPool.class, WorkerPool.class);
        ProxyFactory.register(IWorkerManagerFactory.class, WorkerManagerFactory.class);
        ProxyFactory.register(ConfigService.class, ConfigService.class);
        ProxyFactory.register(StartActivityProxy.class, DefaultStartActivityProxy.class);
        ProxyFactory.register(AuthenticationProxy.class, AuthenticationProxy.class);
        ProxyFactory.register(DialogProxy.class, DefaultDialogProxy.class);
        ProxyFactory.register(VibrateProxy.class, VibrateProxyImpl.class);
        ProxyFactory.register(INetWorkProxy.class, NetWorkProxy.class);
        ProxyFactory.register(IParseQrCodeProcessor.class, ParseQrCodeProcessor.class);
        // the SDK is ready once init has run, so the mini card may load at once
        ProxyFactory.register(IPreInitProxy.class, callback -> {
            callback.onPreInit(true);
            return true;
        });
        PackageResourceManager resources = new PackageResourceManager();
        ProxyFactory.register(IPackageResourceManager.class, resources);
        ProxyFactory.register(IFileResourceManager.class, resources);
        if (onInit != null) {
            onInit.invoke();
        }
    }

    /** The host app's name and logo shown on the mini-app login page (logo -1: none). */
    public static void setLoginHostInfo(String hostName, int hostLogo) {
        loginHostName = hostName;
        loginHostLogo = hostLogo;
    }

    /** The host app's id, which the mini-app login registers with. */
    public static void setAppId(String hostAppId) {
        appId = hostAppId;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getLoginHostName() {
        return loginHostName;
    }

    public static int getLoginHostLogo() {
        return loginHostLogo;
    }

    public static void renderWarmup(boolean open, boolean lazyLoad, int cacheSize) {
        ProxyFactory.get(IRenderPool.class).init(application, open, lazyLoad, cacheSize);
    }

    public static void workerWarmup(boolean open, boolean lazyLoad, int cacheSize) {
        ProxyFactory.get(IWorkerPool.class).init(application, open, lazyLoad, cacheSize);
    }

    /** The mini-apps the user collected, newest first. */
    public static List<AppStoreInfo> getCollectApps() {
        return CollectUtils.getLatest();
    }

    /** Whether a scanned text is a mini-app's share link. */
    public static boolean isMiniApp(String result) {
        return QrCodeUtils.isMiniApp(result);
    }

    public static void launchMiniApp(Context context, String url) {
        ProxyFactory.get(StartActivityProxy.class).launchMiniApp(context, url);
    }

    public static void launchMiniAppForId(Context context, String appId, String sceneId) {
        DefaultStartActivityProxy.start(context, appId, sceneId, null);
    }
}
