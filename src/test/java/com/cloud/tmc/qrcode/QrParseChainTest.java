/*
 * Feeds scanned text to StartActivityProxy.parseQrCodeResult and records which MiniAppListener
 * callback fires: "miniapp;" for a jump and "text;" for text handed back. A share link on the
 * expected host, and a short link the server resolves, each start MiniAppActivity with the
 * matching appId. The same query on another host, plain text and an unknown short code start
 * nothing and report text. The events are checked in call order, so the order of the parse calls
 * sets the expected string.
 */
package com.cloud.tmc.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cloud.tmc.integration.proxy.StartActivityProxy;
import com.cloud.tmc.miniapp.ByteAppManager;
import com.cloud.tmc.miniapp.ui.MiniAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.bridge.ProxyFactory;
import app.permission.callback.MiniAppListener;

/**
 * F10: a scanned text runs through the QR intercept chain: share links, and short links the server
 * resolves, open the mini-app.
 */
@RunWith(RobolectricTestRunner.class)
public class QrParseChainTest {

    /**
     * JUnit creates a new instance for each test, so the two tests never see each other's events.
     */
    private final StringBuilder events = new StringBuilder();

    private void parse(Activity activity, String text) {
        // The listener only appends to events; whether an activity was started is checked
        // separately through the shadow activity.
        ProxyFactory.get(StartActivityProxy.class).parseQrCodeResult(activity, text, new Bundle(), new MiniAppListener() {
            @Override
            public void parseResult() {
                events.append("text;");
            }

            @Override
            public void jumpMiniAppNotify() {
                events.append("miniapp;");
            }
        });
    }

    @Test
    public void shareLinkOpensMiniAppAndOtherTextGoesBackToScanner() {
        // Both tests initialise ByteAppManager themselves before their first parse.
        ByteAppManager.init(RuntimeEnvironment.getApplication(), () -> null);
        // The activity is built but not set up; it serves only as the context and as the place
        // that records started intents.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        assertOpensMiniApp(activity, "https://h5.miniapp.example/outside?appId=1001", "1001");
        // Same appId query on another host: the host is part of the match, so this must stay text.
        parse(activity, "https://evil.example/outside?appId=1001");
        parse(activity, "hello");
        // The share link's intent was already consumed in assertOpensMiniApp, so null means
        // neither of the last two parses started anything.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // In parse order: one jump for the share link, then text for the foreign host, then text
        // for "hello".
        assertEquals("miniapp;text;text;", events.toString());
    }

    @Test
    public void shortLinkResolvesToItsMiniAppAndAnUnknownCodeStaysText() {
        ByteAppManager.init(RuntimeEnvironment.getApplication(), () -> null);
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // The stub server resolves short code m1002 to app 1002.
        assertOpensMiniApp(activity, "https://s1.example/m1002", "1002");
        parse(activity, "https://s1.example/nosuchcode");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("miniapp;text;", events.toString());
    }

    /** Parsing this text opens the mini-app of this id. */
    private void assertOpensMiniApp(Activity activity, String text, String appId) {
        parse(activity, text);
        // getNextStartedActivity removes the intent it returns, so later null checks see only
        // activities started afterwards.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MiniAppActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(appId, started.getStringExtra("appId"));
    }
}
