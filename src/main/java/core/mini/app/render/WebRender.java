/*
 * Wraps one SystemWebView as a Render whose view is built lazily: prepare creates and configures
 * it at most once, and init, setAppId, setAppManager and load each call prepare before touching
 * it, so they work in any order. activate marks the render ready; destroy clears that flag and
 * releases the web view, after which the next call that goes through prepare builds a fresh one.
 * Before the first prepare and after destroy, getView and getRenderBridge return null.
 */
package core.mini.app.render;

import android.content.Context;
import android.view.View;

import com.cloud.tmc.integration.structure.AppManager;
import com.cloud.tmc.kernel.engine.EngineRouter;
import com.cloud.tmc.kernel.node.Node;
import com.cloud.tmc.render.system.SystemWebView;

import java.util.HashMap;

import app.sdk.core.api.bridge.RenderBridge;
import app.web.LoadParams;
import app.web.PageEventListener;
import app.web.Render;

/**
 * A render that shows its page in a SystemWebView.
 */
public class WebRender implements Render {

    private final Context context;
    private final PageEventListener pageEventListener;
    private final String userAgent;
    /**
     * Not final: a pooled render starts with a null node and receives one from setAppManager.
     */
    private Node node;
    private SystemWebView webView;
    private EngineRouter engineRouter;
    private String renderId;
    /**
     * Volatile so a flag set by activate or destroy on one thread is seen by isReady on another.
     */
    private volatile boolean ready;

    /** node, listener and userAgent may be null; a pooled render gets its node later. */
    public WebRender(Context context, Node node, PageEventListener listener, String userAgent) {
        this.context = context;
        this.node = node;
        this.pageEventListener = listener;
        this.userAgent = userAgent;
    }

    @Override
    public void prepare() {
        // Makes prepare idempotent; a repeated call keeps the existing web view and its settings.
        if (webView != null) {
            return;
        }
        webView = new SystemWebView(context);
        webView.create();
        // May pass null for a pooled render; setAppManager sets the real node later.
        webView.setNode(node);
        if (pageEventListener != null) {
            webView.setPageEventListener(pageEventListener);
        }
        if (userAgent != null) {
            webView.setUserAgent(userAgent);
        }
    }

    @Override
    public void init(String renderId) {
        this.renderId = renderId;
        // prepare comes first so setRenderId never runs on a null web view.
        prepare();
        webView.setRenderId(renderId);
    }

    @Override
    public void setAppId(String appId) {
        prepare();
        webView.setAppId(appId);
    }

    @Override
    public void setAppManager(AppManager appManager) {
        // Stored before prepare so a web view created right now already gets this node; setNode
        // below covers one that existed before.
        node = appManager;
        prepare();
        webView.setNode(appManager);
    }

    @Override
    public void setEngineRouter(EngineRouter engineRouter) {
        this.engineRouter = engineRouter;
    }

    @Override
    public void load(LoadParams params) {
        prepare();
        webView.loadUrl(params.url, new HashMap<>());
    }

    @Override
    public void activate() {
        ready = true;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public View getView() {
        return webView;
    }

    @Override
    public String getId() {
        return renderId;
    }

    @Override
    public String getRenderId() {
        return renderId;
    }

    @Override
    public RenderBridge getRenderBridge() {
        return webView == null ? null : webView.getRenderBridge();
    }

    @Override
    public void destroy() {
        ready = false;
        // Nulling the field lets a later prepare build a new web view instead of reusing the
        // destroyed one.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }
}
