// Stand-in for the mini-app SDK's entry point ByteAppManager (com.cloud.tmc.miniapp). init
// registers the SDK's default proxies with ProxyFactory (the project's warm-up pools and worker
// factory among them) and then runs the host's setup; renderWarmup and workerWarmup hand the
// host's warm-up settings to the render and worker pools. The bridge extensions are registered with
// the bridge dispatch, and the V8 engine's fetch starts once the host's setup has run.
package com.cloud.tmc.miniapp;

import android.app.Application;
import android.content.Context;

import com.cloud.tmc.integration.model.AppStoreInfo;
import com.cloud.tmc.integration.proxy.AnimtionProxy;
import com.cloud.tmc.integration.proxy.DefaultDialogProxy;
import com.cloud.tmc.integration.proxy.DefaultStartActivityProxy;
import com.cloud.tmc.integration.proxy.DialogProxy;
import com.cloud.tmc.integration.proxy.IPreInitProxy;
import com.cloud.tmc.integration.proxy.PathProxy;
import com.cloud.tmc.integration.proxy.ImageSelectProxy;
import com.cloud.tmc.integration.proxy.QRCodeProxy;
import com.cloud.tmc.integration.proxy.StartActivityProxy;
import com.cloud.tmc.integration.proxy.ToastProxy;
import com.cloud.tmc.integration.proxy.VibrateProxy;
import com.cloud.tmc.integration.utils.CollectUtils;
import com.cloud.tmc.kernel.service.ConfigService;
import com.cloud.tmc.qrcode.QrCodeUtils;
import com.cloud.tmc.qrcode.processor.IParseQrCodeProcessor;
import com.cloud.tmc.qrcode.processor.ParseQrCodeProcessor;

import com.cloud.tmc.integration.defaultImpl.TmcLoginImpl;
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
import com.cloud.tmc.kernel.proxy.imageloader.ImageLoaderProxy;
import com.cloud.tmc.kernel.proxy.login.LoginProxy;
import com.cloud.tmc.kernel.proxy.network.INetWorkProxy;
import com.cloud.tmc.kernel.proxy.network.NetWorkProxy;
import com.cloud.tmc.kernel.proxy.performanceanalyse.LogAnalyseProxy;
import com.cloud.tmc.kernel.proxy.performanceanalyse.PerformanceAnalyseProxy;
import com.cloud.tmc.kernel.proxy.worker.JSAheadParamsProxy;
import com.cloud.tmc.kernel.resource.IFileResourceManager;
import com.cloud.tmc.kernel.resource.IPackageResourceManager;
import com.cloud.tmc.kernel.resource.PackageResourceManager;
import com.cloud.tmc.worker.IWorkerManagerFactory;

import com.cloud.tmc.api_location.LocationBridge;
import com.cloud.tmc.integration.bridge.CollectBridge;
import com.cloud.tmc.integration.bridge.CreateShortCutBridge;
import com.cloud.tmc.integration.bridge.DialogLoadingBridge;
import com.cloud.tmc.integration.internalBridge.GetAppConfigBridge;
import com.cloud.tmc.integration.internalBridge.GetPackageFileBridge;
import com.cloud.tmc.integration.internalBridge.InternalLogin;
import com.cloud.tmc.kernel.bridge.BridgeDispatcher;
import com.cloud.tmc.kernel.proxy.IBridgeFactory;
import com.cloud.tmc.kernel.proxy.storage.KVStorageProxy;
import com.cloud.tmc.miniapp.v8.V8Manager;

import java.util.List;

import app.bridge.ProxyFactory;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ByteAppManager {

    private static Application application;
    private static String appId;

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
        ProxyFactory.register(KVStorageProxy.class, KVStorageProxy.class);
        ProxyFactory.register(StartActivityProxy.class, DefaultStartActivityProxy.class);
        ProxyFactory.register(AuthenticationProxy.class, AuthenticationProxy.class);
        ProxyFactory.register(DialogProxy.class, DefaultDialogProxy.class);
        ProxyFactory.register(VibrateProxy.class, VibrateProxyImpl.class);
        ProxyFactory.register(INetWorkProxy.class, NetWorkProxy.class);
        ProxyFactory.register(IParseQrCodeProcessor.class, ParseQrCodeProcessor.class);
        ProxyFactory.register(LoginProxy.class, TmcLoginImpl.class);
        ProxyFactory.register(ImageLoaderProxy.class, ImageLoaderProxy.class);
        ProxyFactory.register(ToastProxy.class, ToastProxy.class);
        ProxyFactory.register(AnimtionProxy.class, AnimtionProxy.class);
        ProxyFactory.register(PathProxy.class, PathProxy.class);
        ProxyFactory.register(JSAheadParamsProxy.class, JSAheadParamsProxy.class);
        ProxyFactory.register(QRCodeProxy.class, QRCodeProxy.class);
        ProxyFactory.register(ImageSelectProxy.class, ImageSelectProxy.class);
        // the SDK is ready once init has run, so the mini card may load at once
        ProxyFactory.register(IPreInitProxy.class, callback -> {
            callback.onPreInit(true);
            return true;
        });
        ProxyFactory.register(IBridgeFactory.class, BridgeDispatcher::new);
        BridgeDispatcher.register(new CollectBridge());
        BridgeDispatcher.register(new CreateShortCutBridge());
        BridgeDispatcher.register(new DialogLoadingBridge());
        BridgeDispatcher.register(new LocationBridge());
        BridgeDispatcher.register(new GetAppConfigBridge());
        BridgeDispatcher.register(new GetPackageFileBridge());
        BridgeDispatcher.register(new InternalLogin());
        PackageResourceManager resources = new PackageResourceManager();
        ProxyFactory.register(IPackageResourceManager.class, resources);
        ProxyFactory.register(IFileResourceManager.class, resources);
        if (onInit != null) {
            onInit.invoke();
        }
        V8Manager.INSTANCE.start();
    }

    /** The host app's name and logo shown on the mini-app login page (logo -1: none). */
    public static void setLoginHostInfo(String hostName, int hostLogo) {
        LoginProxy login = ProxyFactory.get(LoginProxy.class);
        login.setHostAppName(hostName);
        login.setHostLogo(hostLogo);
    }

    /** The host app's id, with which the mini-app login starts. */
    public static void setAppId(String hostAppId) {
        appId = hostAppId;
        ProxyFactory.get(LoginProxy.class).init(hostAppId, application);
    }

    public static String getAppId() {
        return appId;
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
