/*
 * Checks the new-account route to the wallet home against the stub server. Home sends a fresh
 * account to AddPhoneActivity, and the number goes on to ConfirmPhoneActivity. The test reads the
 * SMS code the server recorded and types it. Results then pass back through WalletRun.returnResult
 * to each caller, until home has asked for a password and becomes ready. A mistyped code must show
 * an error dialog and leave the account level at 1.
 */
package com.transsion.paynicorn.paysdk.account;

import static com.transsion.paynicorn.paysdk.account.WalletRun.follow;
import static com.transsion.paynicorn.paysdk.account.WalletRun.returnResult;
import static com.transsion.paynicorn.paysdk.account.WalletRun.texts;
import static com.transsion.paynicorn.paysdk.account.WalletRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;

import app.account.util.CountryUtils;

import com.transsion.paynicorn.paysdk.account.activity.AddPhoneActivity;
import com.transsion.paynicorn.paysdk.account.activity.ConfirmPhoneActivity;
import com.transsion.paynicorn.paysdk.account.activity.MainActivity;
import com.transsion.paynicorn.paysdk.account.activity.UpdatePasswordActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.wallet.WalletServer;

/**
 * B13: a new account reaches the wallet home by adding a phone with the code the backend sends
 * and setting a password; a wrong code is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityTest {
    /**
     * Kept from setup to read the SMS code the server stored for a number.
     */
    private static WalletServer server;

    @BeforeClass
    public static void server() throws Exception {
        server = WalletRun.pointSettingsAtServer();
    }

    /** A new account on the home is sent to add a phone; the number is entered and sent. */
    private static ConfirmPhoneActivity enterPhone(AddPhoneActivity addPhone, String phone) {
        ((EditText) addPhone.findViewById(R.id.et_phone)).setText(phone);
        // Continue sends the number and opens the confirmation screen, which asks the server to
        // send the code.
        addPhone.findViewById(R.id.btn_continue).performClick();
        return follow(addPhone, ConfirmPhoneActivity.class);
    }

    /**
     * The code box keeps its input field as its first child; idling lets the box react to the
     * typed text.
     */
    private static void type(android.view.View verifyEditText, String text) {
        ((EditText) ((ViewGroup) verifyEditText).getChildAt(0)).setText(text);
        WalletRun.idle();
    }

    @Test
    public void newAccountAddsPhoneAndPasswordThenReachesHome() throws Exception {
        WalletRun.signIn("google-id-token-newcomer");
        MainActivity home = WalletRun.openWalletHome();
        // The home screen starts the add-phone screen by itself for this account; no click is
        // needed.
        AddPhoneActivity addPhone = follow(home, AddPhoneActivity.class);
        ConfirmPhoneActivity confirm = enterPhone(addPhone, "13912345678");
        // Waits until the server has stored a code for this number.
        assertTrue(until(() -> server.lastSmsCode("13912345678") != null));
        // Typing the full code submits it; no button is pressed.
        type(confirm.findViewById(R.id.sms_code), server.lastSmsCode("13912345678"));
        assertTrue(until(confirm::isFinishing));
        // A verified phone raises the stored level to 3; the wrong-code test shows that it stays
        // at 1 otherwise.
        assertEquals(3, CountryUtils.loadAccountInfo(confirm).level);

        // The results go back one step at a time: confirm to add-phone, which finishes, then
        // add-phone to home.
        returnResult(confirm, addPhone);
        assertTrue(addPhone.isFinishing());
        returnResult(addPhone, home);
        // Home, now holding a phone, starts the password screen next.
        UpdatePasswordActivity password = follow(home, UpdatePasswordActivity.class);
        // Four digits complete the password box, which saves it; the screen finishes on success.
        type(password.findViewById(R.id.et_pw), "2468");
        assertTrue(until(password::isFinishing));
        returnResult(password, home);
        // current returns the activity now held by home's controller, so a home rebuilt by
        // recreate is still the one checked.
        MainActivity ready = WalletRun.current(home);
        assertTrue(ready.ready);
        assertFalse(CountryUtils.loadAccountInfo(ready).needPwd);
    }

    @Test
    public void wrongPhoneCodeIsRefused() throws Exception {
        WalletRun.signIn("google-id-token-wrong-code");
        MainActivity home = WalletRun.openWalletHome();
        ConfirmPhoneActivity confirm = enterPhone(follow(home, AddPhoneActivity.class), "13912340000");
        assertTrue(until(() -> server.lastSmsCode("13912340000") != null));
        String code = server.lastSmsCode("13912340000");
        // Types a code that cannot match: 2222 if the server sent 1111, and 1111 otherwise.
        type(confirm.findViewById(R.id.sms_code), code.equals("1111") ? "2222" : "1111");
        // The error dialog comes after the server's answer, so the test waits until it is showing.
        assertTrue(until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("The verification code is wrong"));
        assertNotNull(CountryUtils.loadAccountInfo(confirm));
        // The account stays stored, still at level 1.
        assertEquals(1, CountryUtils.loadAccountInfo(confirm).level);
    }
}
