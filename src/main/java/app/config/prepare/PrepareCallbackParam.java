package app.config.prepare;

import com.cloud.tmc.integration.structure.AppLoadResult;

/**
 * A prepare flow's outcome: its parameters and the load result built from the packages.
 */
public class PrepareCallbackParam {

    public final PrepareParam param;
    /**
     * Null until the flow sets it.
     */
    public AppLoadResult result;

    public PrepareCallbackParam(PrepareParam param) {
        this.param = param;
    }
}
