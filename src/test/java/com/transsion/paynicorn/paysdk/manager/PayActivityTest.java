/*
 * Opens PayActivity under Robolectric with a page URL extra and checks that the WebView was told
 * to load it. It then takes the page's "paylogin" JavaScript bridge and calls getToken by
 * reflection, while SessionManager.sharedCache holds a token first past its expiry and then within
 * it. Last, it passes a weixin: link to the WebView's client and checks that the activity started
 * another activity with that link as its data.
 */
package com.transsion.paynicorn.paysdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.belvavan.pay.R;

import app.config.model.BaseResponse2;
import app.config2.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/**
 * C10: the web page screen loads its page, gives the page's paylogin bridge the sign-in token only
 * while it is valid, and hands a WeChat pay link to the WeChat app.
 */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    @Test
    public void thePageLoadsGetsTheTokenOnlyWhileValidAndHandsWeChatLinksOn() throws Exception {
        String url = System.getProperty("checkout.base.url", "http://127.0.0.1:1") + "/privacyPolicy";
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra("QUICK_PAY_URL_KEY", url);
        // setup() drives create, start and resume, so the page load must already have been
        // requested when this returns.
        PayActivity page = Robolectric.buildActivity(PayActivity.class, open).setup().get();
        WebView web = page.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(url, shadow.getLastLoadedUrl());

        Object bridge = shadow.getJavascriptInterface("paylogin");
        BaseResponse2.TokenResponse session = new BaseResponse2.TokenResponse();
        session.token = "token-1";
        // One second in the past: getToken must give null for an expired token even though one is
        // cached.
        session.tokenExpire = System.currentTimeMillis() - 1000;
        SessionManager.sharedCache = session;
        assertNull(bridge.getClass().getMethod("getToken").invoke(bridge));
        // The same session object is moved one minute ahead, so the bridge has to read the expiry
        // when it is called, not when the page loaded.
        session.tokenExpire = System.currentTimeMillis() + 60_000;
        assertEquals("token-1", bridge.getClass().getMethod("getToken").invoke(bridge));

        shadow.getWebViewClient().shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=1");
        // Robolectric records the intent passed to startActivity instead of launching anything,
        // and getNextStartedActivity returns it.
        assertEquals(Uri.parse("weixin://wap/pay?prepayid=1"), shadowOf(page).getNextStartedActivity().getData());
    }
}
