// Stand-in for the mini-app SDK's SystemWebView (com.cloud.tmc.render.system): the WebView a
// render shows its page in. The page script is not run here; after a page is loaded the view
// reports the script's ready message ("renderOnMessageReady", keyed by the render id) to the event
// center of its node, as the page script does once it has started.
package com.cloud.tmc.render.system;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.cloud.tmc.kernel.node.Node;
import com.cloud.tmc.kernel.proxy.eventcenter.IEventCenterFactory;

import java.util.HashMap;

import app.bridge.ProxyFactory;
import app.bridge.store.StoreEntry;
import app.bridge.store.StoreManager;
import app.render.bridge.BridgeSelector;
import app.render.callback.RenderIdAware;
import app.sdk.core.api.bridge.RenderBridge;
import app.web.FullscreenCallback;
import app.web.MiniAppWebView;
import app.web.PageEventListener;
import app.web.WebRequestObserver;

public class SystemWebView extends WebView implements MiniAppWebView, RenderIdAware {

    private BridgeSelector bridgeHelper;
    private RenderBridge renderBridge;
    private Node node;
    private String appId;
    private String renderId;
    private int miniAppType;
    private boolean nativeBridge;
    private PageEventListener pageEventListener;
    private FullscreenCallback fullscreenCallback;
    private WebRequestObserver requestObserver;

    public SystemWebView(Context context) {
        super(context);
    }

    public BridgeSelector getWebviewBridgeHelper() {
        if (bridgeHelper == null) {
            bridgeHelper = new BridgeSelector(this);
        }
        return bridgeHelper;
    }

    /** Switches the page channel to the native (JSContext) bridge. */
    public void initNativeBridge() {
        nativeBridge = true;
    }

    public int getMiniAppType() {
        return miniAppType;
    }

    @Override
    public RenderBridge getRenderBridge() {
        if (renderBridge == null) {
            renderBridge = getWebviewBridgeHelper().createBridge(this);
        }
        return renderBridge;
    }

    @Override
    public void setNode(Node node) {
        this.node = node;
    }

    @Override
    public void setAppId(String appId) {
        this.appId = appId;
    }

    @Override
    public void setRenderId(String renderId) {
        this.renderId = renderId;
    }

    @Override
    public void setMiniAppType(int miniAppType) {
        this.miniAppType = miniAppType;
    }

    @Override
    public void setBgColor(String color) {
        setBackgroundColor(Color.parseColor(color));
    }

    @Override
    public void setPageEventListener(PageEventListener l) {
        pageEventListener = l;
    }

    @Override
    public void setUserAgent(String userAgent) {
        getSettings().setUserAgentString(userAgent);
    }

    @Override
    public void setFullscreenCallback(FullscreenCallback fullscreenCallback) {
        this.fullscreenCallback = fullscreenCallback;
    }

    @Override
    public void setRequestObserver(WebRequestObserver webRequestObserver) {
        requestObserver = webRequestObserver;
    }

    @Override
    public void create() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }

    @Override
    public void loadUrl(String url, HashMap<String, String> params) {
        super.loadUrl(url, params);
        if (pageEventListener != null) {
            pageEventListener.onLoadUrl(url);
        }
        new Handler(Looper.getMainLooper()).post(this::reportPageReady);
    }

    private void reportPageReady() {
        StoreManager eventCenter = node == null ? null
                : ProxyFactory.get(IEventCenterFactory.class).getEventCenterInstance(node);
        if (eventCenter != null) {
            StoreEntry event = ProxyFactory.get(IEventCenterFactory.class).createEvent("renderOnMessageReady");
            event.setKey(renderId);
            eventCenter.putEntry("renderOnMessageReady", event);
        }
        if (pageEventListener != null) {
            pageEventListener.onPageReady();
        }
    }
}
