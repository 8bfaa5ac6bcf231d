/*
 * Queues four preparation steps in fixed order, binds the parameter and callback to the base
 * controller, and starts with no interceptors. On failure the base class handles the error first.
 * Then the warmup pool chosen by the "warmupType" extra, worker or render, is told its prewarm
 * failed, and the failure is finally reported to the callback with the context's app model.
 */
package app.prepare;

import androidx.annotation.NonNull;

import app.bridge.ProxyFactory;
import app.config.prepare.PrepareParam;
import app.prepare.step.FirstStep;
import app.prepare.step.FourthStep;
import app.prepare.step.PrepareCallback;
import app.prepare.step.SecondStep;
import app.prepare.step.ThirdStep;

import com.cloud.tmc.integration.model.AppModel;
import com.cloud.tmc.integration.performance.WarmupType;
import com.cloud.tmc.integration.performance.render.IRenderPool;
import com.cloud.tmc.integration.performance.worker.IWorkerPool;
import com.cloud.tmc.miniapp.prepare.controller.BasePrepareController;
import com.cloud.tmc.miniapp.prepare.steps.PrepareException;

import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;

public class WarmupPrepareController extends BasePrepareController {
    public WarmupPrepareController(PrepareParam param, PrepareCallback callback) {
        // The capacity of 4 exactly fits the four steps; ArrayBlockingQueue.add throws
        // IllegalStateException if a fifth step is added without raising it.
        this.steps = new ArrayBlockingQueue<>(4);
        this.steps.add(new FirstStep());
        this.steps.add(new SecondStep());
        this.steps.add(new ThirdStep());
        this.steps.add(new FourthStep());
        bindContext(param, callback);
        setInterceptors(new ArrayList());
    }

    @Override
    public void moveToError(PrepareException error) {
        super.moveToError(error);
        // Bundle.getInt returns 0 when the key is absent, so a context without the extra notifies
        // no pool unless a WarmupType's type is 0.
        int warmupType = this.context.getExtras().getInt("warmupType");
        if (warmupType == WarmupType.WORKER.getType()) {
            ProxyFactory.getProxy(IWorkerPool.class).preWarmupWorkerFail();
        } else if (warmupType == WarmupType.RENDER.getType()) {
            ProxyFactory.getProxy(IRenderPool.class).preWarmupRenderFail();
        }
        // A missing callback only skips the report; the pool has already been notified above.
        if (this.callback != null) {
            this.callback.onPrepareFailed(this.context.getAppModel(), error);
        }
    }

    @Override
    public void onGetAppInfo(@NonNull AppModel appModel) {
        super.onGetAppInfo(appModel);
    }
}
