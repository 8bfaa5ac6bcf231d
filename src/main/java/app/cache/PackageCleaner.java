package app.cache;

import com.cloud.tmc.integration.model.AppModel;

import app.prepare.step.PackageFileManager;
import app.utils.FileUtils;

/**
 * Removes a broken unpacked package, so the next start unpacks it again.
 */
public final class PackageCleaner {

    public static final PackageCleaner INSTANCE = new PackageCleaner();

    private PackageCleaner() {
    }

    public boolean clean(String cacheDir, AppModel model) {
        return model != null && FileUtils.delete(PackageFileManager.getPackageDir(cacheDir, model));
    }
}
