/*
 * Callback that receives an engine router, a page instance id, a request id and a message string.
 */
package app.engine.callback;

import com.cloud.tmc.kernel.engine.EngineRouter;

public interface EngineCallback {

    public void handle(
            EngineRouter engine,
            String pageInstanceId,
            String reqId,
            String message
    );
}
