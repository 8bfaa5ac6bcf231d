/*
 * A single prepare stage: getType identifies it, execute does its work through controller, param
 * and callback and may throw PrepareException, and canSkip and finish complete the contract.
 */
package app.prepare.step;

import app.config.prepare.PrepareParam;

import com.cloud.tmc.miniapp.prepare.controller.PrepareController;
import com.cloud.tmc.miniapp.prepare.steps.PrepareException;
import com.cloud.tmc.miniapp.prepare.steps.StepType;

public interface PrepareStep {
    StepType getType();
    void execute(PrepareController controller,
                 PrepareParam param,
                 PrepareCallback callback) throws PrepareException;
    boolean canSkip();
    void finish();
}
