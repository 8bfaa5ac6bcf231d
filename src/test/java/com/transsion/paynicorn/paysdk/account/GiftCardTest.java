/*
 * Checks gift cards opened from a link. The first test receives the card, taps again to redeem it
 * onto the balance, then reaches the card from my gift card list and finds it redeemed. The second
 * test shows a repeated receive is refused. Both tests use the same card GC-100 on the shared
 * server, so the second test allows for either run order.
 */
package com.transsion.paynicorn.paysdk.account;

import static com.transsion.paynicorn.paysdk.account.WalletRun.dialogTexts;
import static com.transsion.paynicorn.paysdk.account.WalletRun.follow;
import static com.transsion.paynicorn.paysdk.account.WalletRun.texts;
import static com.transsion.paynicorn.paysdk.account.WalletRun.until;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.transsion.paynicorn.paysdk.account.activity.GiftCardActivity;
import com.transsion.paynicorn.paysdk.account.activity.GiftCardListActivity;
import com.transsion.paynicorn.paysdk.account.activity.MainActivity;
import com.transsion.paynicorn.paysdk.account.activity.MyAccountActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** B8: a gift card link is received and redeemed onto the balance; my list opens the card, now redeemed; a second receive is refused. */
@RunWith(RobolectricTestRunner.class)
public class GiftCardTest {

    @BeforeClass
    public static void server() throws Exception {
        WalletRun.pointSettingsAtServer();
    }

    @Test
    public void receiveRedeemAndFindInMyList() throws Exception {
        WalletRun.signIn("google-id-token-giftcard");
        // The link's cardid chooses the card the screen loads.
        GiftCardActivity card = WalletRun.openLink("belvavan://com.belvavan.pay/giftcard?cardid=GC-100");
        // The screen must show the card's name and the available status before receiving.
        assertTrue(until(() -> texts(card).contains("Welcome Card")
                && texts(card).contains(card.getString(R.string.gift_card_status_available))));
        // In the available state the button receives the card.
        card.findViewById(R.id.btn_ok).performClick();
        assertTrue(until(() -> dialogTexts().contains(card.getString(R.string.gift_card_receive_succeed))));
        // Lets the success dialog's follow-up reach the screen before the next tap.
        WalletRun.idle();
        // the same button tapped again within 600 ms counts as a double tap (ClickGuard)
        Thread.sleep(700);
        // After the receive, the same button redeems the card.
        card.findViewById(R.id.btn_ok).performClick();
        // The redeemed state and the card's value of NGN 25.00 must both show.
        assertTrue(until(() -> texts(card).contains(card.getString(R.string.gift_card_status_redeemed))
                && texts(card).contains("NGN 25.00")));

        // The list is reached the way a user would: home, the my-account hub, then the list entry.
        MainActivity home = WalletRun.openWalletHome();
        home.findViewById(R.id.iv_my).performClick();
        MyAccountActivity hub = follow(home, MyAccountActivity.class);
        ((androidx.recyclerview.widget.RecyclerView) hub.findViewById(R.id.rv_my)).scrollToPosition(4);
        // Lets the scroll lay out the row before it is looked up by its text.
        WalletRun.idle();
        WalletRun.clickText(hub.getWindow().getDecorView(), hub.getString(R.string.my_gift_card_list));
        GiftCardListActivity list = follow(hub, GiftCardListActivity.class);
        assertTrue(until(() -> texts(list).contains("Welcome Card")));
        WalletRun.clickText(list.getWindow().getDecorView(), "Welcome Card");
        // The list opens the card through a link, so that link is opened the same way as the first
        // one.
        GiftCardActivity again = WalletRun.openLink(shadowOf(list).getNextStartedActivity().getData().toString());
        assertTrue(until(() -> texts(again).contains(again.getString(R.string.gift_card_status_redeemed))));
    }

    @Test
    public void secondReceiveIsRefused() throws Exception {
        WalletRun.signIn("google-id-token-giftcard");
        GiftCardActivity card = WalletRun.openLink("belvavan://com.belvavan.pay/giftcard?cardid=GC-100");
        assertTrue(until(() -> texts(card).contains("Welcome Card")));
        card.findViewById(R.id.btn_ok).performClick();
        // The first tap either succeeds or is already a duplicate; only which dialog appears
        // matters.
        until(() -> !dialogTexts().isEmpty());
        // If this test ran first, its tap did the first receive, so a fresh screen receives again
        // to reach the duplicate case.
        if (dialogTexts().contains(card.getString(R.string.gift_card_receive_succeed))) {
            WalletRun.openLink("belvavan://com.belvavan.pay/giftcard?cardid=GC-100").findViewById(R.id.btn_ok).performClick();
        }
        // Either way the final dialog must be the duplicate refusal.
        assertTrue(until(() -> dialogTexts().contains(card.getString(R.string.gift_card_duplicate_failed))));
    }
}
