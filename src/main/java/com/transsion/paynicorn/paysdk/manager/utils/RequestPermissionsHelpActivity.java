/*
 * launch parks the callback in a static field and starts this screen with the permission names as
 * an extra; onCreate sends the request, and the result handler takes the callback, finishes and
 * reports. Only one request can wait at a time: a second launch before the answer replaces the
 * first callback.
 */
package com.transsion.paynicorn.paysdk.manager.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.support.PermissionHelper;

/**
 * Window-less screen that asks for the permissions PermissionHelper found missing and reports the
 * answer to its callback: onGranted when every one is granted, else onDenied(true) when the user
 * chose not to be asked again for one of them.
 */
public class RequestPermissionsHelpActivity extends Activity {
    private static final int REQUEST_CODE = 4001;
    private static PermissionHelper.PermissionCallback pendingCallback;

    public static void launch(Context context, String[] permissions, PermissionHelper.PermissionCallback callback, boolean fromService) {
        pendingCallback = callback;
        Intent intent = new Intent(context, RequestPermissionsHelpActivity.class);
        intent.putExtra("permissions", permissions);
        // Starting an activity from a service or other non-activity context needs a new task.
        if (fromService || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved state means the screen was recreated after the request was sent, so it is not
        // sent twice.
        if (savedInstanceState == null) {
            requestPermissions(getIntent().getStringArrayExtra("permissions"), REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The callback is cleared before use, so it is reported at most once.
        PermissionHelper.PermissionCallback callback = pendingCallback;
        pendingCallback = null;
        finish();
        if (callback == null) {
            return;
        }
        boolean deniedAlways = false;
        // An empty result, as when the request is cut short, counts as denied with deniedAlways
        // false.
        boolean granted = grantResults.length > 0;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                deniedAlways |= !shouldShowRequestPermissionRationale(permissions[i]);
            }
        }
        if (granted) {
            callback.onGranted();
        } else {
            callback.onDenied(deniedAlways);
        }
    }
}
