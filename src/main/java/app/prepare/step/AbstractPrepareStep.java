package app.prepare.step;

import app.config.prepare.PrepareParam;

import com.cloud.tmc.miniapp.prepare.controller.PrepareController;
import com.cloud.tmc.miniapp.prepare.steps.PrepareException;

/**
 * Base of the prepare steps: gives each run the package files of the flow's cache folder.
 */
public abstract class AbstractPrepareStep implements PrepareStep {

    protected static final String TAG = "PrepareStep";

    protected PackageFileManager fileManager;

    @Override
    public void execute(PrepareController controller, PrepareParam param, PrepareCallback callback)
            throws PrepareException {
        // Subclasses call this first, so fileManager points at this run's cache folder. It is
        // replaced on every run.
        fileManager = new PackageFileManager(param.getCacheDir());
    }

    @Override
    public boolean canSkip() {
        // Steps always run unless a subclass overrides this.
        return false;
    }

    @Override
    public void finish() {
    }
}
