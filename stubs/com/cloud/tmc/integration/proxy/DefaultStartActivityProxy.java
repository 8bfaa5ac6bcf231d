// Stand-in for the mini-app SDK's default StartActivityProxy: opens a mini-app in MiniAppActivity
// (extras "appId", "scene_id", "url"), runs scanned texts through the QR processors, and names the
// SDK's screens.
package com.cloud.tmc.integration.proxy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.cloud.tmc.miniapp.ui.MiniAppActivity;
import com.cloud.tmc.miniapp.ui.TmcWebViewActivity;
import com.cloud.tmc.qrcode.processor.IParseQrCodeProcessor;
import com.cloud.tmc.qrcode.processor.intercept.IParseQrCodeIntercept;

import app.bridge.ProxyFactory;
import app.permission.callback.MiniAppListener;

public class DefaultStartActivityProxy implements StartActivityProxy {

    @Override
    public void launchMiniApp(Context context, String url) {
        Uri uri = Uri.parse(url);
        start(context, uri.getQueryParameter("appId"), uri.getQueryParameter("scene_id"), url);
    }

    @Override
    public void launchMiniAppForId(Context context, String appId) {
        start(context, appId, null, null);
    }

    @Override
    public void parseQrCodeResult(Context context, String result, Bundle extras, MiniAppListener listener) {
        ProxyFactory.get(IParseQrCodeProcessor.class).startParseQrCodeInterceptorChain(
                new IParseQrCodeIntercept.Params(context, result, extras, listener));
    }

    @Override
    public String getLauncherShortCutActivity() {
        return MiniAppActivity.class.getCanonicalName();
    }

    @Override
    public Class<?> getWebViewActivity() {
        return TmcWebViewActivity.class;
    }

    public static void start(Context context, String appId, String sceneId, String url) {
        Intent intent = new Intent(context, MiniAppActivity.class);
        intent.putExtra("appId", appId);
        intent.putExtra("scene_id", sceneId);
        intent.putExtra("url", url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
