package app.config.prepare;

import android.os.Bundle;

import com.cloud.tmc.integration.model.AppModel;

/**
 * What a prepare flow works on: the app and framework packages, the folder they are unpacked in,
 * and the start extras.
 */
public class PrepareParam {

    /**
     * The only mutable part: a step may swap in another app model.
     */
    private AppModel appModel;
    private final AppModel frameworkModel;
    private final String cacheDir;
    private final Bundle extras;

    public PrepareParam(AppModel appModel, AppModel frameworkModel, String cacheDir, Bundle extras) {
        this.appModel = appModel;
        this.frameworkModel = frameworkModel;
        this.cacheDir = cacheDir;
        // Never null: a missing bundle becomes an empty one, so callers need no null check.
        this.extras = extras == null ? new Bundle() : extras;
    }

    public AppModel getAppModel() {
        return appModel;
    }

    public void setAppModel(AppModel appModel) {
        this.appModel = appModel;
    }

    public AppModel getFrameworkModel() {
        return frameworkModel;
    }

    public String getCacheDir() {
        return cacheDir;
    }

    public Bundle getExtras() {
        return extras;
    }
}
