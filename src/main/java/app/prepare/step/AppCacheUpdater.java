/*
 * Writes an app model as UTF-8 JSON to cacheDir/key.json, creating the folder first; for example,
 * key "abc" gives abc.json.
 */
package app.prepare.step;

import com.cloud.tmc.integration.model.AppModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import app.utils.FileUtils;
import com.cloud.tmc.kernel.utils.TmcGsonUtils;

/**
 * Keeps app models in the cache folder as key.json.
 */
public final class AppCacheUpdater {

    private AppCacheUpdater() {
    }

    public static void updateAppModel(String cacheDir, AppModel appModel, String key) {
        File file = new File(cacheDir, key + ".json");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(TmcGsonUtils.toJson(appModel).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // A failed write deletes the file, so no partly written JSON stays behind to be read
            // later.
            FileUtils.delete(file);
        }
    }
}
