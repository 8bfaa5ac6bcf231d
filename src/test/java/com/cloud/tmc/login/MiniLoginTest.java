/*
 * Signs a user in to a mini-app through the __internalLogin bridge call and the login screen it
 * opens, with the SMS code read from the test member server. openLoginScreen clears any token,
 * stores area code 234, makes the call on a new App and returns the started TLoginActivity. login
 * then types a phone number, requests and reads the texted code, ticks the policy box, taps login,
 * and returns the bridge's answer. Tests check the answered token and openID, the token refresh
 * once the stored time is five hours old, and the area-code picker. The static counter is shared
 * by every login in the run.
 */
package com.cloud.tmc.login;

import static com.belvavan.pay.StartRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cloud.tmc.integration.context.AppContext;
import com.cloud.tmc.integration.structure.App;
import com.cloud.tmc.kernel.bridge.BridgeDispatcher;
import com.cloud.tmc.kernel.bridge.callback.BridgeCallback;
import com.cloud.tmc.kernel.proxy.IBridgeFactory;
import com.cloud.tmc.login.listener.TLoginApiListener;
import com.cloud.tmc.login.ui.activity.AreaCodeSelectActivity;
import com.cloud.tmc.login.ui.activity.TLoginActivity;
import app.login.callback2.TokenStore;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.bridge.ProxyFactory;
import app.login.PreferenceStore;
import server.miniapp.MiniAppServer;

/**
 * F3: a mini-app's __internalLogin call signs the user in with the SMS code the member API texts;
 * its area-code screen lists the countries.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniLoginTest {

    /** A number per login: the member API wants a picture code for a second SMS within a minute. */
    private static int logins;

    /**
     * Each tap first advances the main looper one second, so delayed UI work due in that time has
     * run before the click.
     */
    private static void tap(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(id).performClick();
    }

    /** Logs in through the bridge and the login screen; returns the bridge's answer. */
    public static JsonObject login() throws Exception {
        // Gives a distinct number per call: the first login uses 8031234510 and the next
        // 8031234511. The suffix stays two digits for 90 logins.
        String phone = "80312345" + (10 + logins++);
        JsonObject[] answer = new JsonObject[1];
        Activity screen = openLoginScreen(answer);
        ((EditText) screen.findViewById(R.id.edit_account_input)).setText(phone);
        tap(screen, R.id.tv_code_send);
        // The server records the code it texts for each area code and number. The test waits until
        // one exists for 234 and this phone.
        assertTrue(until(() -> MiniAppServer.get().lastSmsCode("234", phone) != null));
        ((EditText) screen.findViewById(R.id.edit_code_input)).setText(MiniAppServer.get().lastSmsCode("234", phone));
        ((CheckBox) screen.findViewById(R.id.cb_policy)).setChecked(true);
        tap(screen, R.id.btn_login);
        // The bridge callback runs once login ends. On fail it stores an empty object, so login
        // then returns an answer without a token.
        assertTrue(until(() -> answer[0] != null));
        return answer[0];
    }

    /** A signed-out user's __internalLogin call: the login screen it opens; the bridge's answer goes to answer[0]. */
    private static Activity openLoginScreen(JsonObject[] answer) {
        // a signed-out user (the token store outlives a test's app)
        TLogin.Companion.getInstance().clearToken();
        // The App is bound to a started activity, so the login screen it starts can be read from
        // that activity's shadow.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        App app = new App(null, "1001", 1L, new Bundle(), new AppContext(page));
        // the area code the user picked earlier on the area-code screen
        PreferenceStore.getInstance("loginVToken").putString("loginAreaCode", "234");
        ((BridgeDispatcher) ProxyFactory.get(IBridgeFactory.class).createNativeBridge())
                .call(app, null, "__internalLogin", new JsonObject(), new BridgeCallback() {
                    @Override
                    public void success(JsonObject result) {
                        answer[0] = result;
                    }

                    @Override
                    public void fail() {
                        answer[0] = new JsonObject();
                    }
                });
        // Runs the call's main-looper work, so the started login intent is recorded before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(TLoginActivity.class.getName(), next.getComponent().getClassName());
        // TLoginActivity is built from the very intent the bridge started, so it sees the same
        // extras.
        return Robolectric.buildActivity(TLoginActivity.class, next).setup().get();
    }

    @Test
    public void internalLoginBridgeSignsInWithTheTextedCode() throws Exception {
        JsonObject answer = login();
        // The answered token must equal the stored access token, and openID must be 36 characters
        // long.
        assertEquals(TokenStore.getAccessToken(), answer.get("token").getAsString());
        assertEquals(36, answer.get("openID").getAsString().length());
    }

    @Test
    public void tokenOlderThanFiveHoursIsRefreshed() throws Exception {
        String first = login().get("token").getAsString();
        String[] latest = new String[1];
        TLoginApiListener listener = new TLoginApiListener() {
            @Override
            public void onSuccess(String token) {
                latest[0] = token;
            }

            @Override
            public void onFailure(int code, String message) {
                latest[0] = "failed " + code;
            }
        };
        // With a fresh token, getLatestToken answers the same token before the check with no wait,
        // so it answers synchronously.
        TLogin.Companion.getInstance().getLatestToken(listener);
        assertEquals(first, latest[0]);
        latest[0] = null;
        // 18,000,000 ms is 5 hours. Moving the token time that far back makes the next
        // getLatestToken refresh the token, and that answer is awaited.
        PreferenceStore.getInstance("loginVToken").putLong("accessTokenTime", System.currentTimeMillis() - 18_000_000L);
        TLogin.Companion.getInstance().getLatestToken(listener);
        assertTrue(until(() -> latest[0] != null));
        assertNotEquals(first, latest[0]);
        assertEquals(latest[0], TokenStore.getAccessToken());
    }

    @Test
    public void areaCodeScreenListsTheCountriesOnItsFirstOpeningAndPicksOne() throws Exception {
        // Only the login screen is used here; the bridge's answer array is ignored.
        Activity screen = openLoginScreen(new JsonObject[1]);
        tap(screen, R.id.tv_area_code);
        Intent pick = shadowOf(screen).getNextStartedActivity();
        AreaCodeSelectActivity codes = Robolectric.buildActivity(AreaCodeSelectActivity.class, pick).setup().get();
        RecyclerView list = codes.findViewById(R.id.rv_code_list);
        // the bundled list (nothing cached yet): every country of the table, Afghanistan +93 first
        assertTrue(until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 100));
        // The list is measured and laid out by hand at 1000 by 1000, so its first child view
        // exists to read and click.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        TextView first = list.getChildAt(0).findViewById(R.id.tv_code_name);
        assertEquals("Afghanistan +93", first.getText().toString());
        list.getChildAt(0).performClick();

        // Picking an entry sets result code 257. The same code is fed back to the login screen,
        // which then shows +93.
        assertEquals(257, shadowOf(codes).getResultCode());
        shadowOf(screen).receiveResult(pick, 257, null);
        assertEquals("+93", ((TextView) screen.findViewById(R.id.tv_area_code)).getText().toString());
    }
}
