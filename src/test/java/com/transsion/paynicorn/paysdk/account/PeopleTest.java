/*
 * Drives the wallet's friend screens under Robolectric against the stub server, which is started
 * once for the class before any test runs. Each test signs in with its own token so that the
 * server answers with that account's people. It then moves from screen to screen with
 * WalletRun.follow, which builds the activity the last click started and stops the one it came
 * from. Replies from the server arrive asynchronously, so every check on loaded data waits through
 * until, which idles the main looper for at most 10 s. One test searches by name and invites, one
 * accepts a pending request, and one sets an alias and checks the chat link on a friend's profile.
 */
package com.transsion.paynicorn.paysdk.account;

import static com.transsion.paynicorn.paysdk.account.WalletRun.follow;
import static com.transsion.paynicorn.paysdk.account.WalletRun.texts;
import static com.transsion.paynicorn.paysdk.account.WalletRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;

import com.transsion.paynicorn.paysdk.account.activity.FriendSearchActivity;
import com.transsion.paynicorn.paysdk.account.activity.MainActivity;
import com.transsion.paynicorn.paysdk.account.activity.SelectFriendActivity;
import com.transsion.paynicorn.paysdk.account.activity.UserDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * B10 (find a person by name and invite them), B9 (accept a friend request) and B11 (a friend's
 * profile: alias, WhatsApp).
 */
@RunWith(RobolectricTestRunner.class)
public class PeopleTest {

    /**
     * The server must be pointed at before any wallet class loads, because pointSettingsAtServer
     * asserts that ApiUrl.HOST already equals the new base and fails otherwise.
     */
    @BeforeClass
    public static void server() throws Exception {
        WalletRun.pointSettingsAtServer();
    }

    /**
     * Shared route to the friend list: signIn stores the login answer in the preferences and
     * clears the cached account and database, so each call behaves like a fresh process for that
     * account.
     */
    private static SelectFriendActivity myFriends(String googleToken) throws Exception {
        WalletRun.signIn(googleToken);
        MainActivity home = WalletRun.openWalletHome();
        // clickText finds the visible TextView with this exact text and clicks its nearest
        // ancestor that has a click listener, then idles the looper.
        WalletRun.clickText(home.getWindow().getDecorView(), home.getString(R.string.belvavan_pay_my_friends));
        // follow asserts that the click started exactly SelectFriendActivity, pauses and stops
        // home, and records home as the caller.
        return follow(home, SelectFriendActivity.class);
    }

    @Test
    public void searchByNameAndInvite() throws Exception {
        SelectFriendActivity friends = myFriends("google-id-token-people");
        WalletRun.clickText(friends.getWindow().getDecorView(), friends.getString(R.string.friend_serach_by_name));
        FriendSearchActivity search = follow(friends, FriendSearchActivity.class);
        ((EditText) search.findViewById(R.id.tv_search)).setText("ned");
        // The query is only sent when tv_ok is clicked; setting the text alone does not search.
        search.findViewById(R.id.tv_ok).performClick();
        // until gives up after 200 rounds of 50 ms and returns false, which fails the assertion.
        assertTrue(until(() -> texts(search).contains("Ned Nearby")));
        WalletRun.clickText(search.getWindow().getDecorView(), "Ned Nearby");
        UserDetailActivity ned = follow(search, UserDetailActivity.class);
        // The add button is checked only after the profile has loaded, so the click on the next
        // line finds it.
        assertTrue(until(() -> texts(ned).contains(ned.getString(R.string.belvavan_pay_add_friends))));
        WalletRun.clickText(ned.getWindow().getDecorView(), ned.getString(R.string.belvavan_pay_add_friends));
        // The add click opens a confirm dialog; getLatestDialog returns it, and tv_button confirms
        // the request.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_button).performClick();
        // toastTexts reads the view that the latest toast carries, and returns an empty list when
        // there is none, so until keeps polling until the success text shows.
        assertTrue(until(() -> WalletRun.toastTexts().contains(ned.getString(R.string.successful_apply))));
    }

    @Test
    @Config(qualifiers = "w400dp-h2000dp") // a tall screen lays out the requests and the friends together
    public void acceptedRequestBecomesAFriend() throws Exception {
        // This token's account has a pending request, which the list shows above the friends.
        SelectFriendActivity friends = myFriends("google-id-token-invites");
        // The failure message lists every shown text, which helps when the request never appears.
        assertTrue(texts(friends).toString(), until(() -> texts(friends).contains("Hi, it's Ned from the market")));
        // The phone is absent before agreeing, so finding it later proves that the accept added
        // the friend row.
        assertFalse(texts(friends).contains("+2348030000015"));
        // findViewById returns the first iv_agree in the hierarchy, which here is the only pending
        // request.
        friends.findViewById(R.id.iv_agree).performClick();
        // Ned is listed among the friends now, with his phone
        assertTrue(until(() -> texts(friends).contains("+2348030000015")));
    }

    @Test
    public void friendProfileTakesAnAliasAndOpensWhatsApp() throws Exception {
        WalletRun.signIn("google-id-token-location");
        // openLink asks the package manager which activity takes the link, as another app would,
        // and fails if none does; no home screen is opened on this path.
        UserDetailActivity fiona = WalletRun.openLink("belvavan://com.belvavan.pay/user?userid=C10010");
        assertTrue(until(() -> texts(fiona).contains("Fiona Friend")));
        // Editing the alias opens a dialog, which is fetched as the latest dialog on the next
        // line.
        WalletRun.clickText(fiona.getWindow().getDecorView(), fiona.getString(R.string.belvavan_pay_edit_alias));
        Dialog alias = ShadowDialog.getLatestDialog();
        ((EditText) alias.findViewById(R.id.et_content)).setText("Fi from school");
        alias.findViewById(R.id.tv_button).performClick();
        // The alias replaces the shown name only after the server has saved it, hence the wait.
        assertTrue(until(() -> texts(fiona).contains("Fi from school")));

        WalletRun.clickText(fiona.getWindow().getDecorView(), fiona.getString(R.string.whatsapp));
        // The chat button starts an outside activity, and its data is the chat link built from the
        // friend's phone.
        assertEquals("https://wa.me/+2348030000010", shadowOf(fiona).getNextStartedActivity().getData().toString());
    }
}
