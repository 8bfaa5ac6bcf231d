package app.account.guard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.belvavan.pay.StartRun;
import com.transsion.paynicorn.paysdk.account.activity.AddPhoneActivity;
import com.transsion.paynicorn.paysdk.account.activity.MainActivity;
import com.transsion.paynicorn.paysdk.account.activity.SelectFriendActivity;
import com.transsion.paynicorn.paysdk.account.activity.SetProfileActivity;
import com.transsion.paynicorn.paysdk.account.activity.UpdatePasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.account.util.CountryUtils;
import app.support.PrefsHelper;

/**
 * A5: a screen's @AccountRequired sends the user to the first step the account still lacks.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountGuardTest {

    /**
     * Opens the screen for an account in this state and returns the step it was sent to.
     */
    private static ShadowActivity.IntentForResult stepFor(Class<? extends Activity> screen, String token, String accountInfo) {
        Application app = RuntimeEnvironment.getApplication();
        PrefsHelper.putPref(app, "ACCESS_TOKEN", token);
        PrefsHelper.putPref(app, "sp_account_info", accountInfo);
        // Cleared so the screen reads the prefs just set, not an account cached by an earlier
        // case.
        CountryUtils.cachedAccountInfo = null;
        // the friend picker is opened to pick one friend
        Intent intent = new Intent(app, screen).putExtra("key_to_friends", "select");
        // setup() drives the screen through creation to resume, where the guard checks the
        // account.
        ShadowActivity shown = shadowOf(Robolectric.buildActivity(screen, intent).setup().get());
        ShadowActivity.IntentForResult step = shown.getNextStartedActivityForResult();
        // one step at a time: the screen stops at the first step the account lacks
        assertNull(shown.getNextStartedActivityForResult());
        return step;
    }

    @Test
    public void eachLevelRoutesToItsStep() {
        // An empty token is the first lack, giving request 666 whatever the account info holds.
        assertEquals(666, stepFor(MainActivity.class, "", "").requestCode);
        // Level 1 still lacks a phone: request 667 goes to AddPhoneActivity.
        ShadowActivity.IntentForResult phone = stepFor(MainActivity.class, "t1", "{\"level\":1,\"needPwd\":true}");
        assertEquals(667, phone.requestCode);
        assertEquals(AddPhoneActivity.class.getName(), phone.intent.getComponent().getClassName());
        // At level 3 with needPwd true, the password step is next: 668.
        ShadowActivity.IntentForResult password = stepFor(MainActivity.class, "t1", "{\"level\":3,\"needPwd\":true}");
        assertEquals(668, password.requestCode);
        assertEquals(UpdatePasswordActivity.class.getName(), password.intent.getComponent().getClassName());
        // needPwd false passes the password step, so the profile step follows with 669. The friend
        // picker is guarded too.
        ShadowActivity.IntentForResult profile = stepFor(SelectFriendActivity.class, "t1", "{\"level\":3,\"needPwd\":false}");
        assertEquals(669, profile.requestCode);
        assertEquals(SetProfileActivity.class.getName(), profile.intent.getComponent().getClassName());
    }
}
