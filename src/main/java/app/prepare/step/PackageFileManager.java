package app.prepare.step;

import com.cloud.tmc.integration.model.AppModel;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import app.utils.FileUtils;

/**
 * The unpacked packages under a cache folder: cacheDir/appId/deployVersion/.
 */
public class PackageFileManager {

    private final String cacheDir;

    public PackageFileManager(String cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static File getPackageDir(String cacheDir, AppModel model) {
        // For example, appId "demo" with deployVersion 3 gives cacheDir/demo/3.
        return new File(new File(cacheDir, model.getAppId()), String.valueOf(model.getDeployVersion()));
    }

    /** The top-level files and folders of the model's package, or null when it is not unpacked. */
    public List<File> listFilesInDir(AppModel model) {
        File[] files = getPackageDir(cacheDir, model).listFiles();
        // listFiles answers null when the folder is missing. An unpacked but empty folder gives an
        // empty list.
        return files == null ? null : Arrays.asList(files);
    }

    public String readFile2String(String path) {
        return FileUtils.readString(new File(path));
    }
}
