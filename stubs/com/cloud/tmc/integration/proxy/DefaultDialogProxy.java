// Stand-in for the mini-app SDK's default DialogProxy: one loading dialog per context (kept
// across proxy instances), and plain alert dialogs for the permission notices.
package com.cloud.tmc.integration.proxy;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.cloud.tmc.miniutils.util.PermissionUtils;

import java.util.Map;
import java.util.WeakHashMap;

public class DefaultDialogProxy implements DialogProxy {

    private static final Map<Context, ProgressDialog> loadingDialogs = new WeakHashMap<>();

    @Override
    public void showLoadingDialog(Context context) {
        ProgressDialog dialog = loadingDialogs.get(context);
        if (dialog == null) {
            dialog = new ProgressDialog(context);
            dialog.setCancelable(false);
            loadingDialogs.put(context, dialog);
        }
        dialog.show();
    }

    @Override
    public void hideLoadingDialog(Context context) {
        ProgressDialog dialog = loadingDialogs.remove(context);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void showLocationPermissionDialog(Context context) {
        new AlertDialog.Builder(context)
                .setMessage("Allow the location permission in the app settings.")
                .setPositiveButton(android.R.string.ok, (d, which) -> PermissionUtils.openAppSettings())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public void showCameraPermissionDialog(Context context, Runnable onSettings, Runnable onCancel) {
        new AlertDialog.Builder(context)
                .setMessage("Allow the camera permission in the app settings.")
                .setPositiveButton(android.R.string.ok, (d, which) -> onSettings.run())
                .setNegativeButton(android.R.string.cancel, (d, which) -> onCancel.run())
                .show();
    }
}
