// Stand-in for the mini-app SDK's PrepareController (com.cloud.tmc.miniapp.prepare.controller):
// runs the steps that make a mini-app's package ready before it starts.
package com.cloud.tmc.miniapp.prepare.controller;

import com.cloud.tmc.integration.model.AppModel;
import com.cloud.tmc.miniapp.prepare.steps.PrepareException;

public interface PrepareController {

    void start();

    /** Ends the flow after its last step. */
    void finish();

    /** Stops the flow here; the next start runs the same step again. */
    void moveToContinue();

    void moveToError(PrepareException error);

    void onGetAppInfo(AppModel appModel);
}
