// Stand-in for the mini-app SDK's PermissionUtils (com.cloud.tmc.miniutils.util): asks for a
// permission group ("LOCATION", "CAMERA", "STORAGE") through the project's PermissionHelper.
package com.cloud.tmc.miniutils.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.cloud.tmc.kernel.proxy.env.IApplicationContextGetter;

import app.bridge.ProxyFactory;
import app.support.PermissionHelper;

public final class PermissionUtils {

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    private final String[] permissions;
    private PermissionCallback callback;

    private PermissionUtils(String[] permissions) {
        this.permissions = permissions;
    }

    public static PermissionUtils permission(String group) {
        switch (group) {
            case "LOCATION":
                return new PermissionUtils(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION});
            case "CAMERA":
                return new PermissionUtils(new String[]{Manifest.permission.CAMERA});
            case "STORAGE":
                return new PermissionUtils(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
            default:
                return new PermissionUtils(new String[]{group});
        }
    }

    public PermissionUtils callback(PermissionCallback callback) {
        this.callback = callback;
        return this;
    }

    public void request() {
        PermissionHelper.requestPermissions(context(), permissions, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                if (callback != null) {
                    callback.onGranted();
                }
            }

            @Override
            public void onDenied(boolean deniedAlways) {
                if (callback != null) {
                    callback.onDenied();
                }
            }
        });
    }

    public static void openAppSettings() {
        Context context = context();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static Context context() {
        return ProxyFactory.get(IApplicationContextGetter.class).getApplicationContext();
    }
}
