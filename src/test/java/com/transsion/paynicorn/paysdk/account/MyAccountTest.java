/*
 * Checks the my-account hub opened from the home screen's avatar: the signed-in name and phone
 * show, and signing out clears the stored token and account, starts the login action and closes
 * the hub. It then checks that the server no longer accepts the old token, which shows the logout
 * request carried it.
 */
package com.transsion.paynicorn.paysdk.account;

import static com.transsion.paynicorn.paysdk.account.WalletRun.follow;
import static com.transsion.paynicorn.paysdk.account.WalletRun.texts;
import static com.transsion.paynicorn.paysdk.account.WalletRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.account.util.CountryUtils;
import app.support.PrefsHelper;

import com.transsion.belvavan.paysdk.account.bean.BaseResponse;

import com.transsion.paynicorn.paysdk.account.activity.MainActivity;
import com.transsion.paynicorn.paysdk.account.activity.MyAccountActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lib.pay.sdk.app.account.ApiUrl;
import server.wallet.WalletServer;

/** B14: the my-account hub, opened from the home's avatar, shows the account and signs out, at the server too. */
@RunWith(RobolectricTestRunner.class)
public class MyAccountTest {

    @BeforeClass
    public static void server() throws Exception {
        WalletRun.pointSettingsAtServer();
    }

    @Test
    public void hubShowsTheAccountAndLogsOut() throws Exception {
        // The token is kept before sign-out clears it, for the server check at the end.
        String token = WalletRun.signIn("google-id-token-hub").accessToken;
        MainActivity home = WalletRun.openWalletHome();
        home.findViewById(R.id.iv_my).performClick();
        MyAccountActivity hub = follow(home, MyAccountActivity.class);
        // Name and phone come from the server, so this waits for both.
        assertTrue(until(() -> texts(hub).contains("Hugo Hub") && texts(hub).contains("13800138004")));
        // The hub also lists the address list entry.
        assertTrue(texts(hub).contains(hub.getString(R.string.address_list)));

        // The sign-out button.
        hub.findViewById(R.id.btn_ext).performClick();
        // The default "x" means an empty result proves the token was cleared, not just absent.
        assertEquals("", PrefsHelper.getPref(hub, "ACCESS_TOKEN", "x"));
        assertNull(CountryUtils.loadAccountInfo(hub));
        Intent login = shadowOf(hub).getNextStartedActivity();
        // Sign-out starts the login screen by its action.
        assertEquals("com.belvavan.pay.LOGIN", login.getAction());
        assertTrue(hub.isFinishing());
        // the logout request carried the token: the server no longer knows it
        assertTrue(until(() -> WalletServer.INVALID_TOKEN.equals(
                WalletRun.post(ApiUrl.ACCOUNT_INFO, "{\"token\":\"" + token + "\"}", BaseResponse.class).responseCode)));
    }
}
