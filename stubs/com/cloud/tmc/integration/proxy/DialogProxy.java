// Stand-in for the mini-app SDK's DialogProxy (com.cloud.tmc.integration.proxy): the SDK's
// loading and permission dialogs.
package com.cloud.tmc.integration.proxy;

import android.content.Context;

import app.bridge.BridgeTag;

public interface DialogProxy extends BridgeTag {

    void showLoadingDialog(Context context);

    void hideLoadingDialog(Context context);

    /** Tells the user the app may not use the location, with a way to the settings. */
    void showLocationPermissionDialog(Context context);

    void showCameraPermissionDialog(Context context, Runnable onSettings, Runnable onCancel);
}
