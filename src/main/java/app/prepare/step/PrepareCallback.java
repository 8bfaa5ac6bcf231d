/*
 * Listener for a prepare run: it receives the start, loading state, progress, per-step results,
 * the entry data, resolved URLs, and either a success carrying the controller or a failure
 * carrying the PrepareData and exception. StartStep queries isActive before it reports success.
 */
package app.prepare.step;

import androidx.annotation.Nullable;

import app.config.prepare.PrepareCallbackParam;

import com.cloud.tmc.integration.model.EntryInfo;
import com.cloud.tmc.integration.model.PrepareData;
import com.cloud.tmc.miniapp.prepare.controller.PrepareController;
import com.cloud.tmc.miniapp.prepare.steps.PrepareException;

public interface PrepareCallback {

    void onStart();
    void onLoadingChanged(boolean loading);

    boolean isActive();

    void onProgress(int progress);

    void onSuccess(PrepareCallbackParam param,PrepareController controller);
    void onStepResult(PrepareCallbackParam prepareCallbackParam,int index);

    void onEntryLoaded(EntryInfo entryInfo);

    void onUrlsResolved(@Nullable String appUrl, @Nullable String frameworkUrl);

    void onPrepareFailed(PrepareData prepareData,PrepareException e);
}
