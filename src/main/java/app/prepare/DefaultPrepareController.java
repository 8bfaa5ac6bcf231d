/*
 * Prepare controller that binds the given parameter and callback to the base controller's context
 * and installs an empty interceptor list. Unlike the warmup variant, it queues no steps of its
 * own. Both overrides only delegate to the base class.
 */
package app.prepare;

import androidx.annotation.NonNull;

import app.config.prepare.PrepareParam;
import app.prepare.step.PrepareCallback;

import com.cloud.tmc.integration.model.AppModel;
import com.cloud.tmc.miniapp.prepare.controller.BasePrepareController;
import com.cloud.tmc.miniapp.prepare.steps.PrepareException;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class DefaultPrepareController extends BasePrepareController {
    public DefaultPrepareController(PrepareParam param, PrepareCallback callback) {
        bindContext(param, callback);
        setInterceptors(new ArrayList());
        new AtomicBoolean(true);
    }

    @Override
    public void moveToError(PrepareException error) {
        super.moveToError(error);
    }

    @Override
    public void onGetAppInfo(@NonNull AppModel appModel) {
        super.onGetAppInfo(appModel);
    }
}
