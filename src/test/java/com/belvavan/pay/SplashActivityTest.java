/*
 * Drives the splash screen through its timed hand-off to the wallet home, then checks the home's
 * sign-in gate both ways. The shared helper builds the splash, advances the paused main looper by
 * two seconds, reads the intent the splash started and builds the wallet home from it. One test
 * checks what that home starts for a result. The other signs in first through WalletRun and checks
 * the home's ready flag.
 */
package com.belvavan.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.belvavan.pay.account.LoginActivity;
import com.transsion.paynicorn.paysdk.account.WalletRun;
import com.transsion.paynicorn.paysdk.account.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/**
 * A2: the splash shows the version and after two seconds hands on to the wallet home, whose gate
 * sends a signed-out user to sign-in and lets a stored sign-in through.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * The splash, two seconds on: the wallet home it opened.
     */
    private static MainActivity splashToWalletHome() {
        Application app = RuntimeEnvironment.getApplication();
        // setup() runs create, start and resume, so anything the splash posts for later has not
        // run yet.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("1.0.1.28", ((TextView) splash.findViewById(R.id.version)).getText().toString());
        // The clock has not moved, so the splash must still be alive.
        assertFalse(splash.isFinishing());
        // Moving the main looper's clock on by two seconds runs the delayed hand-off, after which
        // the splash has finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        // The application shadow records the start, and the home is then built from that same
        // intent.
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, home).setup().get();
    }

    @Test
    public void splashLeadsASignedOutUserThroughTheWalletHomeToSignIn() {
        MainActivity home = splashToWalletHome();
        // With no stored sign-in, the home starts sign-in for a result under request code 666.
        ShadowActivity.IntentForResult signIn = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(666, signIn.requestCode);
        // The intent is resolved through the package manager instead of being read from its
        // component, so the check holds however the home addressed the sign-in screen.
        assertEquals(LoginActivity.class.getName(),
                home.getPackageManager().resolveActivity(signIn.intent, 0).activityInfo.name);
        assertFalse(home.ready);
    }

    @Test
    public void storedSignInGoesStraightToTheWalletHome() throws Exception {
        // Signing in before the splash is built means the home finds a stored sign-in and becomes
        // ready.
        WalletRun.signIn("google-id-token-wallet-tester");
        MainActivity home = splashToWalletHome();
        assertTrue(home.ready);
    }
}
