// Stand-in for the mini-app SDK's StartActivityProxy (com.cloud.tmc.integration.proxy): opens
// mini-apps and the SDK's own screens.
package com.cloud.tmc.integration.proxy;

import android.content.Context;
import android.os.Bundle;

import app.bridge.BridgeTag;
import app.permission.callback.MiniAppListener;

public interface StartActivityProxy extends BridgeTag {

    /** Opens the mini-app a share or QR url names (its appId parameter). */
    void launchMiniApp(Context context, String url);

    void launchMiniAppForId(Context context, String appId);

    /** Hands a scanned text to the QR processors; the listener learns what became of it. */
    void parseQrCodeResult(Context context, String result, Bundle extras, MiniAppListener listener);

    /** The activity a mini-app's home-screen shortcut opens. */
    String getLauncherShortCutActivity();

    /** The activity that shows a plain web page (extra "pageUri"). */
    Class<?> getWebViewActivity();
}
