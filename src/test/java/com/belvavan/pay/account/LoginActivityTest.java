/*
 * Exercises the sign-in screen under Robolectric. A shared helper clicks the Google button, checks
 * that the started activity is the sign-in hub, and feeds a prepared result straight back through
 * the activity shadow. The tests check four things: a success stores the access token and account
 * and sets the session's login state; a cancel leaves the screen open with no token; the
 * line_login button starts nothing below version 6.9.0 of its package; and the privacy link opens
 * PayActivity with a URL.
 */
package com.belvavan.pay.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.belvavan.pay.R;
import com.belvavan.pay.StartRun;
import com.transsion.belvavan.paysdk.account.bean.LoginRsp;
import com.transsion.paynicorn.paysdk.manager.PayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.config.parse.AppHelper;
import app.config2.SessionManager;
import app.support.PrefsHelper;

/**
 * A3: sign-in with a provider's token through the login endpoint, and the rules around it.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static LoginActivity signInWithGoogle(Intent result) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.google_login).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
        assertTrue(StartRun.isGoogleSignIn(signIn.intent));
        // The result code follows the extras: an intent carrying an account comes back as
        // RESULT_OK, and the status-only cancel comes back as RESULT_CANCELED.
        shadowOf(login).callOnActivityResult(signIn.requestCode,
                result.hasExtra("googleSignInAccount") ? Activity.RESULT_OK : Activity.RESULT_CANCELED, result);
        return login;
    }

    @Test
    public void googleSignInStoresTheAccountAndItsToken() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginActivity login = signInWithGoogle(StartRun.googleSignInResult());
        // The login call is answered by the stub server off the main thread, so the test waits for
        // the screen to finish itself.
        assertTrue(StartRun.until(login::isFinishing));
        String token = PrefsHelper.getPref(app, "ACCESS_TOKEN", "");
        LoginRsp.AccountInfo2 account = AppHelper.fromJson(PrefsHelper.getPref(app, "sp_account_info", ""), LoginRsp.AccountInfo2.class);
        assertFalse(token.isEmpty());
        // The stored account JSON must carry the same token that is stored under ACCESS_TOKEN.
        assertEquals(token, account.accessToken);
        assertTrue(SessionManager.getInstance().loginState.getValue());
    }

    @Test
    public void cancelledSignInStaysOnSignInWithNoToken() throws Exception {
        LoginActivity login = signInWithGoogle(StartRun.googleSignInCancelled());
        // Idles first, so any queued work has run before the test checks that nothing finished the
        // screen or stored a token.
        StartRun.idle();
        assertFalse(login.isFinishing());
        assertEquals("", PrefsHelper.getPref(login, "ACCESS_TOKEN", ""));
    }

    @Test
    public void lineSignInNeedsLine690OrLater() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Installs jp.naver.line.android at version 6.8.9, just below the 6.9.0 named in the test.
        PackageInfo line = new PackageInfo();
        line.packageName = "jp.naver.line.android";
        line.versionName = "6.8.9";
        shadowOf(login.getPackageManager()).installPackage(line);
        login.findViewById(R.id.line_login).performClick();
        // With the older version, the click starts nothing and shows a CommonDialog instead.
        assertNull(shadowOf(login).getNextStartedActivityForResult());
        assertTrue(ShadowDialog.getLatestDialog() instanceof app.support.CommonDialog);

        // Reinstalling the same PackageInfo at 6.9.0 replaces the entry. The same click now starts
        // an activity for a result with request code 90003.
        line.versionName = "6.9.0";
        shadowOf(login.getPackageManager()).installPackage(line);
        login.findViewById(R.id.line_login).performClick();
        assertEquals(90003, shadowOf(login).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void privacyLinkOpensItsPageInPayActivity() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.privacy_policy).performClick();
        Intent page = shadowOf(login).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), page.getComponent().getClassName());
        // The page URL travels in the QUICK_PAY_URL_KEY extra and must be non-empty.
        assertFalse(page.getStringExtra("QUICK_PAY_URL_KEY").isEmpty());
    }
}
