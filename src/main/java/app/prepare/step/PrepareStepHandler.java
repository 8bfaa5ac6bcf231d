/*
 * Drives a prepare run: startPrepare begins it, and handleError, shouldContinue and shouldRetry
 * return yes-or-no decisions on an exception or a step, given the controller.
 */
package app.prepare.step;

import app.config.prepare.PrepareParam;

import com.cloud.tmc.miniapp.prepare.controller.PrepareController;
import com.cloud.tmc.miniapp.prepare.steps.PrepareException;

public interface PrepareStepHandler {
    void startPrepare(PrepareParam param,PrepareCallback callback);
    boolean handleError(PrepareException exception,PrepareController controller);
    boolean shouldContinue(PrepareStep step,PrepareController controller);
    boolean shouldRetry(PrepareStep step,PrepareController controller);
}
