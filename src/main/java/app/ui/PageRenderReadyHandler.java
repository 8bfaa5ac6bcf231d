/*
 * Store filter that handles a render-ready entry for the page host's current page. When the
 * entry's key equals that page's render id, it records a chain-end performance point with the
 * chain id and page path. It sets up the bridge for a SystemWebView render, calls the host's
 * onRenderReady, and detaches itself from "renderOnMessageReady". The load result passed to the
 * constructor is not kept.
 */
package app.ui;

import pagehost.AppPageHost;

import android.os.Bundle;
import android.view.View;

import app.bridge.ProxyFactory;
import app.bridge.config.BridgeConstants;
import app.bridge.store.EntryFilter;
import app.bridge.store.StoreEntry;
import app.bridge.store.StoreManager;
import app.render.bridge.BridgeSelector;
import app.web.Render;

import com.cloud.tmc.integration.structure.App;
import com.cloud.tmc.integration.structure.AppLoadResult;
import com.cloud.tmc.integration.structure.Page;
import com.cloud.tmc.kernel.proxy.performanceanalyse.PerformanceAnalyseProxy;
import com.cloud.tmc.kernel.proxy.performanceanalyse.PointAnalyseType;
import com.cloud.tmc.render.system.SystemWebView;

import kotlin.text.StringsKt;

public final class PageRenderReadyHandler implements EntryFilter {
    public final AppPageHost host;
    public final StoreManager dispatcher;

    public PageRenderReadyHandler(AppPageHost appPageHost, AppLoadResult appLoadResult, StoreManager storeManager) {
        this.host = appPageHost;
        this.dispatcher = storeManager;
    }

    @Override
    public boolean accept(StoreEntry entry) {
        Render render;
        // str is null when the host has no current page or that page has no render. A null id then
        // equals only a null entry or null key, because the comparison is case-sensitive and
        // null-safe.
        String str = null;
        // The host's current page is re-read before each later step, so each bundle field and the
        // bridge lookup use the page current at that point.
        Page page = AppPageHost.getCurrentPage(this.host);
        if (!(page == null || (render = page.getRender()) == null)) {
            str = render.getRenderId();
        }
        // Only the render this page owns finishes the chain
        if (StringsKt.equals(str, entry != null ? entry.getKey() : null, false)) {
            Bundle bundle = new Bundle();
            bundle.putString(BridgeConstants.typeKey, "page");
            Page page1 = AppPageHost.getCurrentPage(this.host);
            App app;
            Bundle startParams;
            String chainId = null;
            if (page1 != null && (app = page1.getApp()) != null && (startParams = app.getStartParams()) != null) {
                // Falls back to "-1" only when the key is missing. Any missing link in page, app
                // or params leaves chainId null, recorded as the text "null".
                chainId = startParams.getString("uniqueChainID", "-1");
            }
            bundle.putString(BridgeConstants.chainIdKey, String.valueOf(chainId));
            Page page2 = AppPageHost.getCurrentPage(this.host);
            bundle.putString(BridgeConstants.pagePathKey, String.valueOf(page2 != null ? page2.getPagePath() : null));
            // The bundle's type, chain id and page path identify which chain this end point
            // closes.
            ProxyFactory.getProxy(PerformanceAnalyseProxy.class).record(PointAnalyseType.POINT_CHAIN_END, BridgeConstants.type13, bundle);
            Page page3 = AppPageHost.getCurrentPage(this.host);
            Render render2 = page3 != null ? page3.getRender() : null;
            View view = render2 != null ? render2.getView() : null;
            // Views of other types become null here, which skips bridge setup but still lets the
            // host be notified.
            if (!(view instanceof SystemWebView)) {
                view = null;
            }
            SystemWebView systemWebView = (SystemWebView) view;
            if (systemWebView != null) {
                BridgeSelector bridgeHelper = systemWebView.getWebviewBridgeHelper();
                if (bridgeHelper != null) {
                    bridgeHelper.initBridgeIfSupported();
                }
            }
            // The host is notified only after the bridge has had its chance to initialize.
            this.host.onRenderReady();
            StoreManager storeManager = this.dispatcher;
            if (storeManager != null) {
                // Removes itself from "renderOnMessageReady" so the chain ends once; the result is
                // true whether a dispatcher is present or not.
                storeManager.removeFilter("renderOnMessageReady", this);
                return true;
            }
            return true;
        }
        // Entries for other renders are rejected and the filter stays attached for later entries.
        return false;
    }
}
