package com.transsion.pay.paysdk.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import java.util.concurrent.atomic.AtomicReference;

import network.response.ApiEnvelope;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * C8: with the wallet app installed, the auth-code screen asks it for an auth code over its oauth
 * link (the wallet package named by the checkout server's common config) and hands the wallet's
 * answer to the host app.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthcodeTest {

    @Test
    public void theWalletsAuthCodeReachesTheHostApp() throws Exception {
        PaySdkRun.init(PaySdkRun.AP_ID, PaySdkRun.CP_ID, PaySdkRun.API_KEY);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PackageInfo wallet = new PackageInfo();
        wallet.packageName = "com.belvavan.pay";
        // With the wallet package installed, the auth-code screen asks the wallet instead of
        // another route.
        shadowOf(host.getPackageManager()).installPackage(wallet);
        AtomicReference<ApiEnvelope> answer = new AtomicReference<>();
        // Captures the envelope the SDK hands to the host app.
        PaySDKManager.getInstance().payConfigSnapshot = answer::set;

        // Building the screen sends the wallet request at once, during setup.
        AuthcodeActivity auth = Robolectric.buildActivity(AuthcodeActivity.class, new Intent(host, AuthcodeActivity.class)).setup().get();

        ShadowActivity.IntentForResult asked = shadowOf(auth).getNextStartedActivityForResult();
        // The wallet's oauth link carries this SDK's key.
        assertEquals(Uri.parse("belvavan://com.belvavan.pay/oauth?sdkkey=" + PaySdkRun.API_KEY), asked.intent.getData());
        // The wallet answers with a JSON envelope in the "result" extra. Its "data" becomes the
        // payload handed on.
        Intent walletResult = new Intent().putExtra("result", "{\"responseCode\":\"0000\",\"responseMessage\":\"ok\",\"data\":\"auth-code-1\"}");
        shadowOf(auth).receiveResult(asked.intent, Activity.RESULT_OK, walletResult);
        assertEquals("auth-code-1", answer.get().payload);
        assertEquals("0000", answer.get().responseCode);
    }
}
