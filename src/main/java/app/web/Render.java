package app.web;

import android.view.View;

import app.sdk.core.api.bridge.RenderBridge;

import com.cloud.tmc.integration.structure.AppManager;
import com.cloud.tmc.kernel.engine.EngineRouter;

/**
 * One page renderer: prepared ahead of use, warmed up with a placeholder page in the pool, then
 * handed to a page.
 */
public interface Render {

    /** Creates the render's view. */
    void prepare();

    /** Gives the render its id; page events carry it as their key. */
    void init(String renderId);

    void setAppId(String appId);

    void setAppManager(AppManager appManager);

    void setEngineRouter(EngineRouter engineRouter);

    void load(LoadParams params);

    /** Marks a warmed render ready to be handed out. */
    void activate();

    /**
     * Whether activate has marked this render ready to be handed out.
     */
    boolean isReady();

    View getView();

    String getId();

    /**
     * The id given to init, which page events carry as their key.
     */
    String getRenderId();

    RenderBridge getRenderBridge();

    void destroy();
}
