/*
 * Checks two app authorization flows that are opened from deep links for a signed-in account. The
 * OAuth screen shows the requesting app, and on approval it finishes with RESULT_OK and starts the
 * app's redirect URL with an authcode, which the test matches against the server's record. An
 * unknown sdkkey finishes the screen with an error result. The address screen lists my addresses
 * and returns the id of the one tapped.
 */
package com.transsion.paynicorn.paysdk.account;

import static com.transsion.paynicorn.paysdk.account.WalletRun.texts;
import static com.transsion.paynicorn.paysdk.account.WalletRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;

import com.transsion.paynicorn.paysdk.account.activity.AccountAuthActivity;
import com.transsion.paynicorn.paysdk.account.activity.AddressAuthActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.wallet.WalletServer;

/** B17 (authorize an app: a code for it goes to its redirect URL) and B18 (give an app one of my addresses). */
@RunWith(RobolectricTestRunner.class)
public class AppAuthTest {

    @BeforeClass
    public static void server() throws Exception {
        WalletRun.pointSettingsAtServer();
    }

    @Test
    public void authorizedAppGetsACodeAtItsRedirect() throws Exception {
        // Each test signs in again because the OAuth screens need a signed-in account.
        WalletRun.signIn("google-id-token-oauth");
        // The sdkkey names the requesting app and redirect_url is where the authcode is sent.
        AccountAuthActivity auth = WalletRun.openLink("belvavan://com.belvavan.pay/oauth?sdkkey=app-budget&redirect_url=budgetbook://signin/done");
        // Waits for the app's name from the server and for the approve button to be shown, so the
        // click below lands on a ready screen.
        assertTrue(until(() -> texts(auth).contains("Budget Book") && auth.findViewById(R.id.btn_oauth).isShown()));
        auth.findViewById(R.id.btn_oauth).performClick();
        assertTrue(until(auth::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(auth).getResultCode());
        // After approval the next started activity is the redirect link.
        Uri redirect = shadowOf(auth).getNextStartedActivity().getData();
        assertTrue(redirect.toString().startsWith("budgetbook://signin/done?authcode="));
        // The server's record for the issued code holds the app key and then C10016.
        assertEquals("app-budget C10016", WalletServer.get().oauthCodes.get(redirect.getQueryParameter("authcode")));
    }

    @Test
    public void unknownAppIsRefused() throws Exception {
        WalletRun.signIn("google-id-token-oauth");
        // An sdkkey the server does not know, with no redirect_url.
        AccountAuthActivity auth = WalletRun.openLink("belvavan://com.belvavan.pay/oauth?sdkkey=app-nope");
        assertTrue(until(auth::isFinishing));
        // The refusal reason comes back in the result intent's "result" extra.
        assertEquals("app not found", shadowOf(auth).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void appGetsThePickedAddress() throws Exception {
        WalletRun.signIn("google-id-token-oauth");
        // This link uses a different scheme and host from the OAuth link and is still opened
        // through openLink.
        AddressAuthActivity pick = WalletRun.openLink("examplepay://pay.example/address?sdkkey=app-market");
        assertTrue(until(() -> texts(pick).contains("Corner Market") && texts(pick).contains("Otto Home")));
        WalletRun.clickText(pick.getWindow().getDecorView(), "Otto Home");
        // No polling is needed here: picking an address finishes the screen during the click.
        assertTrue(pick.isFinishing());
        // The result carries the picked address's id, not its name.
        assertEquals("A-16-1", shadowOf(pick).getResultIntent().getStringExtra("result"));
    }
}
