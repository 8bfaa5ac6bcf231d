// Stand-in for the mini-app SDK's image picker proxy
// (com.cloud.tmc.integration.proxy.ImageSelectProxy): the SDK's album screen is not rebuilt; the
// system's content picker is asked for one image, which is copied to the app's cache and handed to
// the listener through the project's ImageListResultHandler.
package com.cloud.tmc.integration.proxy;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import app.activity.result.ImageListResultHandler;
import app.bridge.BridgeTag;
import app.permission.callback.PermissionSelectListener;

public class ImageSelectProxy implements BridgeTag {

    private int requests;

    /** The count is not used: one image is picked. */
    public void imageSelect(Activity activity, int count, PermissionSelectListener listener) {
        ImageListResultHandler handler = new ImageListResultHandler(listener);
        ActivityResultLauncher<String>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register(
                "imageSelect" + (++requests), new ActivityResultContracts.GetContent(), uri -> {
                    launcher[0].unregister();
                    String path = uri == null ? null : copyToCache(activity, uri);
                    if (path == null) {
                        handler.onActivityResult(Activity.RESULT_CANCELED, null);
                        return;
                    }
                    ArrayList<String> paths = new ArrayList<>();
                    paths.add(path);
                    handler.onActivityResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra("imageList", paths));
                });
        launcher[0].launch("image/*");
    }

    private static String copyToCache(Activity activity, Uri uri) {
        File file = new File(activity.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return file.getPath();
        } catch (Exception e) {
            return null;
        }
    }
}
