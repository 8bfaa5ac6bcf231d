/*
 * Store filter that reacts to an entry whose key equals the render id of the fragment's current
 * page. On a match, it records a chain-end performance point tagged with the chain id and page
 * path. It initializes the bridge when the render's view is a SystemWebView, tells the fragment
 * the render is ready, and unregisters itself from "renderOnMessageReady". Other entries are left
 * alone and answered with false.
 */
package app.ui;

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
import com.cloud.tmc.integration.structure.Page;
import com.cloud.tmc.kernel.proxy.performanceanalyse.PerformanceAnalyseProxy;
import com.cloud.tmc.kernel.proxy.performanceanalyse.PointAnalyseType;
import com.cloud.tmc.miniapp.ui.MiniFragment;
import com.cloud.tmc.render.system.SystemWebView;

import kotlin.text.StringsKt;

public final class FragmentRenderReadyHandler implements EntryFilter {
    public final MiniFragment fragment;
    public final StoreManager dispatcher;

    public FragmentRenderReadyHandler(MiniFragment miniFragment, StoreManager storeManager) {
        this.fragment = miniFragment;
        this.dispatcher = storeManager;
    }

    @Override
    public boolean accept(StoreEntry entry) {
        Render render;
        // str stays null without a current page or render. The case-sensitive, null-safe
        // comparison below then matches only a null entry or an entry with a null key.
        String str = null;
        // The current page is looked up again before each use below rather than cached, so every
        // read sees the fragment's page at that moment.
        Page page = MiniFragment.getCurrentPage(this.fragment);
        if (!(page == null || (render = page.getRender()) == null)) {
            str = render.getRenderId();
        }
        // Only the render this page owns finishes the chain
        if (StringsKt.equals(str, entry != null ? entry.getKey() : null, false)) {
            Bundle bundle = new Bundle();
            bundle.putString(BridgeConstants.typeKey, "page");
            Page page1 = MiniFragment.getCurrentPage(this.fragment);
            App app;
            Bundle startParams;
            String chainId = null;
            if (page1 != null && (app = page1.getApp()) != null && (startParams = app.getStartParams()) != null) {
                // "-1" is used when the start params lack the key. If the page, app or params are
                // missing, chainId stays null and String.valueOf stores the text "null".
                chainId = startParams.getString("uniqueChainID", "-1");
            }
            bundle.putString(BridgeConstants.chainIdKey, String.valueOf(chainId));
            Page page2 = MiniFragment.getCurrentPage(this.fragment);
            bundle.putString(BridgeConstants.pagePathKey, String.valueOf(page2 != null ? page2.getPagePath() : null));
            // Marks the end of the performance chain identified by the chain id and page path in
            // the bundle.
            ProxyFactory.getProxy(PerformanceAnalyseProxy.class).record(PointAnalyseType.POINT_CHAIN_END, BridgeConstants.type13, bundle);
            Page page3 = MiniFragment.getCurrentPage(this.fragment);
            Render render2 = page3 != null ? page3.getRender() : null;
            View view = render2 != null ? render2.getView() : null;
            // Any view that is not a SystemWebView is treated as absent, so bridge initialization
            // is skipped and only the ready notice below happens.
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
            // Runs after the bridge step, so the fragment is notified once any supported bridge
            // has been set up.
            this.fragment.onRenderReady();
            StoreManager storeManager = this.dispatcher;
            if (storeManager != null) {
                // Removes this filter from "renderOnMessageReady" so the chain ends once; true is
                // returned whether or not a dispatcher exists.
                storeManager.removeFilter("renderOnMessageReady", this);
                return true;
            }
            return true;
        }
        // A non-matching entry leaves the filter registered, so it keeps waiting for its own
        // render.
        return false;
    }
}
