package app.cache;

import android.content.Context;
import android.content.Intent;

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

    /** Drops the uri grants an intent handed on from a mini-app may carry before it is started. */
    public static void clean(Intent intent, Context context) {
        // Without these flags, the started component gets no uri access through this intent.
        intent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
    }

    public boolean clean(String cacheDir, AppModel model) {
        // Deletes cacheDir/appId/deployVersion. Returns false for a null model or when the delete
        // fails.
        return model != null && FileUtils.delete(PackageFileManager.getPackageDir(cacheDir, model));
    }
}
