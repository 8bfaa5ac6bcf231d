/*
 * Checks the balance card's transfer button: it opens the friend picker, and the picked friend
 * comes back to home as a result, which then opens FriendTransferActivity. Sending an amount opens
 * the password dialog; the right password lowers the shown balance by the amount, and a wrong one
 * shows an error dialog. Both tests start from the same account, which holds NGN 500.00 on the
 * server.
 */
package com.transsion.paynicorn.paysdk.account;

import static com.transsion.paynicorn.paysdk.account.WalletRun.dialogTexts;
import static com.transsion.paynicorn.paysdk.account.WalletRun.follow;
import static com.transsion.paynicorn.paysdk.account.WalletRun.texts;
import static com.transsion.paynicorn.paysdk.account.WalletRun.until;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.belvavan.pay.StartRun;
import com.transsion.paynicorn.paysdk.account.activity.FriendTransferActivity;
import com.transsion.paynicorn.paysdk.account.activity.MainActivity;
import com.transsion.paynicorn.paysdk.account.activity.SelectFriendActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * B9 (pick a friend as the result) and B5: the balance card's transfer button picks a friend and
 * sends money with the password; a wrong password is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferTest {

    @BeforeClass
    public static void server() throws Exception {
        WalletRun.pointSettingsAtServer();
    }

    /** Home → Transfer on the NGN card → pick Fiona from the friends → the transfer screen for her. */
    private static FriendTransferActivity transferToFiona(String googleToken) throws Exception {
        WalletRun.signIn(googleToken);
        MainActivity home = WalletRun.openWalletHome();
        // Waits for the balances, so that the NGN card and its transfer button are shown.
        assertTrue(until(() -> texts(home).contains("NGN Balance")));
        // clickText clicks the first visible match, which is the NGN card's transfer button.
        WalletRun.clickText(home.getWindow().getDecorView(), home.getString(R.string.belvavan_pay_transfer));
        SelectFriendActivity friends = follow(home, SelectFriendActivity.class);
        assertTrue(until(() -> texts(friends).contains("Fiona Friend")));
        WalletRun.clickText(friends.getWindow().getDecorView(), "Fiona Friend");
        // Picking a friend finishes the picker straight away, with the friend as its result.
        assertTrue(friends.isFinishing());
        // Home gets the picked friend through onActivityResult and starts the transfer screen,
        // which follow then builds.
        WalletRun.returnResult(friends, home);
        return follow(home, FriendTransferActivity.class);
    }

    private static void send(FriendTransferActivity transfer, String amount, String password) {
        ((EditText) transfer.findViewById(R.id.et_amount)).setText(amount);
        // Pass-on opens the password dialog; typePassword fills its box and idles, so that the
        // transfer is sent.
        transfer.findViewById(R.id.btn_pass_on).performClick();
        WalletRun.typePassword(password);
    }

    @Test
    public void transferMovesBalanceToTheFriend() throws Exception {
        FriendTransferActivity transfer = transferToFiona("google-id-token-transfer");
        // Before sending, the screen shows the full balance of NGN 500.00.
        assertTrue(texts(transfer).contains("NGN 500.00"));
        send(transfer, "120", StartRun.PASSWORD);
        // After the server accepts, the balance is 500.00 - 120 = 380.00.
        assertTrue(until(() -> texts(transfer).contains("NGN 380.00")));
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        FriendTransferActivity transfer = transferToFiona("google-id-token-transfer");
        // The test expects 1111 to differ from StartRun.PASSWORD, so the server refuses it.
        send(transfer, "5", "1111");
        // dialogTexts returns an empty list while no dialog is showing, so until keeps polling
        // until the refusal appears.
        assertTrue(until(() -> dialogTexts().contains("Wrong password")));
    }
}
