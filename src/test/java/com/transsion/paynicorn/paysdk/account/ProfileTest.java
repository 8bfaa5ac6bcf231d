package com.transsion.paynicorn.paysdk.account;

import static com.transsion.paynicorn.paysdk.account.WalletRun.follow;
import static com.transsion.paynicorn.paysdk.account.WalletRun.returnResult;
import static com.transsion.paynicorn.paysdk.account.WalletRun.texts;
import static com.transsion.paynicorn.paysdk.account.WalletRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.transsion.paynicorn.paysdk.account.activity.MainActivity;
import com.transsion.paynicorn.paysdk.account.activity.MyAccountActivity;
import com.transsion.paynicorn.paysdk.account.activity.SetProfileActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** B12: the profile screen saves the nickname at the backend; an empty one is refused. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @BeforeClass
    public static void server() throws Exception {
        WalletRun.pointSettingsAtServer();
    }

    private static SetProfileActivity openProfile(MyAccountActivity hub) {
        clickText(hub, hub.getString(R.string.belvavan_set_profile));
        return follow(hub, SetProfileActivity.class);
    }

    private static void clickText(MyAccountActivity hub, String text) {
        WalletRun.clickText(hub.getWindow().getDecorView(), text);
    }

    @Test
    public void nicknameIsSavedAndShownOnTheNextVisit() throws Exception {
        WalletRun.signIn("google-id-token-profile");
        MainActivity home = WalletRun.openWalletHome();
        home.findViewById(R.id.iv_my).performClick();
        MyAccountActivity hub = follow(home, MyAccountActivity.class);

        SetProfileActivity profile = openProfile(hub);
        ((EditText) profile.findViewById(R.id.et_name)).setText("Grace Hopper");
        profile.findViewById(R.id.btn_save).performClick();
        assertTrue(until(profile::isFinishing));
        returnResult(profile, hub);
        assertTrue(until(() -> texts(hub).contains("Grace Hopper")));

        SetProfileActivity again = openProfile(hub);
        assertEquals("Grace Hopper", ((EditText) again.findViewById(R.id.et_name)).getText().toString());
    }

    @Test
    public void emptyNicknameIsRefused() throws Exception {
        WalletRun.signIn("google-id-token-profile");
        MainActivity home = WalletRun.openWalletHome();
        home.findViewById(R.id.iv_my).performClick();
        SetProfileActivity profile = openProfile(follow(home, MyAccountActivity.class));
        ((EditText) profile.findViewById(R.id.et_name)).setText("");
        profile.findViewById(R.id.btn_save).performClick();
        WalletRun.idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(profile.getString(R.string.belvavan_name_invalid)));
        assertFalse(profile.isFinishing());
    }
}
