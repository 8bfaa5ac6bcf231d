/*
 * Static helpers that pass mini-app lifecycle and page events from the host to the render and
 * worker sides, plus two checks on a page's bundle. sendAppReady builds parameters from the app's
 * load result and config and sends them to the page's render, over the render bridge as
 * "__appReady" and through the dispatcher under the caller's event name. sendPageEvent finds the
 * worker bound to a page through the page's WorkerStore and the app engine's router, then sends
 * either an app event or a page event to it. dispatchAppEvent and dispatchAppEventWithParams route
 * through sendPageEvent for the app's active page.
 */
package app.cache;

import android.os.Bundle;

import com.cloud.tmc.integration.model.MiniAppConfigModel;
import com.cloud.tmc.integration.structure.App;
import com.cloud.tmc.integration.structure.AppLoadResult;
import com.cloud.tmc.integration.structure.Page;
import com.cloud.tmc.kernel.engine.EngineRouter;
import com.cloud.tmc.kernel.engine.IEngine;
import com.cloud.tmc.kernel.node.DataNode;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import app.sdk.core.api.bridge.RenderBridge;
import app.container.Worker;
import app.util.BundleUtils;
import app.util.JsonUtils;
import app.web.Render;
import com.miniapp.sdk.host.event.EventDispatcher;
import com.miniapp.sdk.host.store.WorkerStore;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class PageEventsKt {

    public static final PageEventsKt INSTANCE = new PageEventsKt();

    private PageEventsKt() {
    }

    /**
     * Reads the exit-page flag from the bundle and removes it
     */
    public static final boolean consumeExitPageFlag(Bundle intent) {
        // A null bundle or a missing key gives false. Removing the key after reading means a
        // second call on the same bundle also returns false, so the flag is only acted on once.
        if (intent != null && intent.containsKey("extraExitPageData")) {
            boolean status = intent.getBoolean("extraExitPageData", false);
            intent.remove("extraExitPageData");
            return status;
        }
        return false;
    }

    /**
     * Check if the page path exists in mini program config
     *
     * @param path page path
     */
    public static final boolean hasPage(Bundle intent, String path) {
        // The load result is read back from the bundle under "appLoadResult". A missing result,
        // config or page list all end in false.
        AppLoadResult result = (AppLoadResult) BundleUtils.getObject(intent, "appLoadResult");
        if (result != null) {
            MiniAppConfigModel miniAppConfig = result.appConfigModel;
            if (miniAppConfig != null) {
                Iterable pages = miniAppConfig.pages;
                if (pages != null) {
                    for (String pagePath : (Iterable<String>) pages) {
                        // areEqual is null-safe, so a null path matches only a null entry in the
                        // page list.
                        if (Intrinsics.areEqual(pagePath, path)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Throws if eventName is null. It returns without sending anything if the page, its render,
     * the app's load result, its config or the serialized JSON is null.
     */
    public static final void sendAppReady(Page page, String eventName, Map<String, String> paramsMap) {
        Intrinsics.checkNotNullParameter(eventName, "eventName");
        if (page != null) {
            Render render = page.getRender();
            if (render != null) {
                DataNode app = page.getApp();
                if (app != null) {
                    AppLoadResult appLoadResult = app.getData(AppLoadResult.class);
                    if (appLoadResult != null) {
                        Intrinsics.checkNotNullExpressionValue(appLoadResult, "page.app?.getData(AppLoa\u2026lt::class.java) ?: return");
                        MiniAppConfigModel miniAppConfig = appLoadResult.appConfigModel;
                        if (miniAppConfig != null) {
                            // The config model is serialized and parsed back so it can be embedded
                            // as a JsonObject under "appJson".
                            String modelJson = JsonUtils.toJson(miniAppConfig);
                            if (modelJson != null) {
                                JsonElement jsonElement = JsonParser.parseString(modelJson);
                                // getAsJsonObject throws if the serialized config is not a JSON
                                // object.
                                JsonObject appConfigJo = jsonElement != null ? jsonElement.getAsJsonObject() : null;
                                // The url is the first entry of the config's page list, or empty
                                // when that list is null or empty. With pages
                                // ["pages/index","pages/me"] it is "pages/index".
                                String url = "";
                                if (appLoadResult.appConfigModel != null && appLoadResult.appConfigModel.pages != null
                                        && !appLoadResult.appConfigModel.pages.isEmpty()) {
                                    url = appLoadResult.appConfigModel.pages.get(0);
                                }
                                ParamsBuilderFactory.Builder paramsSubBuilder = ParamsBuilderFactory.create()
                                        .putString("url", url)
                                        .putString("renderId", render.getRenderId())
                                        .putString("appPath", "")
                                        .putString("pagePath", page.getPagePath())
                                        .putObject("appJson", appConfigJo);

                                Intrinsics.checkNotNullExpressionValue(paramsSubBuilder, "JsonObjectUtils.create()\u2026EY_APP_JSON, appConfigJo)");

                                // Caller-supplied entries are added after the fixed keys on the
                                // same builder, so both sends below carry them.
                                if (paramsMap != null) {
                                    for (
                                            Map.Entry<String, String> entry
                                            : paramsMap.entrySet()) {
                                        paramsSubBuilder.putString(entry.getKey(), entry.getValue());
                                    }
                                }
                                RenderBridge renderBridge = render.getRenderBridge();
                                if (renderBridge != null) {
                                    // build() is called once per send. When the render has no
                                    // bridge, only the "__appReady" send is skipped, and the
                                    // dispatcher send below still happens.
                                    renderBridge.sendEvent("__appReady", paramsSubBuilder.build());
                                }
                                EventDispatcher.sendToRender(render, eventName, paramsSubBuilder.build());
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * It returns silently if the page, its WorkerStore, app, engine, router or worker is missing.
     * Unlike sendAppReady, "renderId" here carries the page id, not the render's id.
     */
    public static final void sendPageEvent(Page page,
                                     String event, boolean dispatchToEngine, Map<String, String> paramsMap) {
        if (page != null) {
            WorkerStore workerStore = page.getData(WorkerStore.class);
            if (workerStore != null) {
                Intrinsics.checkNotNullExpressionValue(workerStore, "page?.getData(WorkerStore::class.java) ?: return");
                App app = page.getApp();
                if (app != null) {
                    IEngine engine = app.getEngineProxy();
                    if (engine != null) {
                        EngineRouter engineRouter = engine.getEngineRouter();
                        if (engineRouter != null) {
                            // The worker is matched by the workerId stored on the page, so the
                            // page must have had a WorkerStore attached before this call.
                            Worker worker = engineRouter.getWorkerById(workerStore.workerId);
                            if (worker != null) {
                                Intrinsics.checkNotNullExpressionValue(worker, "page.app?.engineProxy?.e\u2026Store.workerId) ?: return");
                                ParamsBuilderFactory.Builder paramsSubBuilder = ParamsBuilderFactory.create()
                                        .putString("url", page.getPagePath())
                                        .putString("renderId", page.getPageId());

                                Intrinsics.checkNotNullExpressionValue(paramsSubBuilder, "JsonObjectUtils.create()\u2026Y_RENDER_ID, page.pageId)");

                                if (paramsMap != null) {
                                    for (
                                            Map.Entry<String, String> entry
                                            : paramsMap.entrySet()) {
                                        paramsSubBuilder.putString(entry.getKey(), entry.getValue());
                                    }
                                }

                                // true sends the parameters as an app event to the worker, and
                                // false sends them as a page event.
                                if (dispatchToEngine) {
                                    EventDispatcher.sendAppEventToWorker(worker, event, paramsSubBuilder.build());
                                } else {
                                    EventDispatcher.sendPageEventToWorker(worker, event, paramsSubBuilder.build());
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Throws if appInstance is null. With no active page nothing is sent. Otherwise the event goes
     * to the active page's worker as an app event.
     */
    public static final void dispatchAppEventWithParams(
            App appInstance, String eventName, Map<String, String> paramsMap) {
        Intrinsics.checkNotNullParameter(appInstance, "app");
        Page activePage = appInstance.getActivePage();
        if (activePage != null) {
            Intrinsics.checkNotNullExpressionValue(activePage, "app.activePage ?: return");
            sendPageEvent(activePage, eventName, true, paramsMap);
        }
    }

    /**
     * Same as the call with parameters, but sends only the page's url and renderId.
     */
    public static final void dispatchAppEvent(App appInstance, String eventName) {
        dispatchAppEventWithParams(appInstance, eventName, null);
    }
}
