package com.transsion.paynicorn.paysdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import app.account.AccountManager;
import app.account.util.AccountInit;
import app.account.util.CountryUtils;
import app.config.parse.AppHelper;
import app.config2.SessionManager;
import app.support.PrefsHelper;

import androidx.recyclerview.widget.RecyclerView;

import com.transsion.belvavan.paysdk.account.bean.LoginRsp;
import com.transsion.paynicorn.paysdk.account.activity.AddressEditActivity;
import com.transsion.paynicorn.paysdk.account.activity.AddressListActivity;
import com.transsion.paynicorn.paysdk.account.activity.MainActivity;
import com.transsion.paynicorn.paysdk.account.activity.MyAccountActivity;
import com.transsion.paynicorn.paysdk.account.dao.AccountDatabase;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.List;
import java.util.function.BooleanSupplier;

import lib.pay.sdk.app.account.AccountEndpoints;
import lib.pay.sdk.app.account.ApiUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import server.wallet.WalletServer;

/**
 * What the wallet tests share: the wallet stub server behind ApiUrl's setting, a sign-in stored
 * the way the login screen stores it, the wallet home opened the way the program opens it, and
 * following the screens a click starts.
 */
public final class WalletRun {

    private WalletRun() {
    }

    /**
     * Starts the wallet server (once per JVM) and points the wallet and account base URLs at it.
     * Call it before any wallet class loads (@BeforeClass).
     */
    public static WalletServer pointSettingsAtServer() throws Exception {
        // The server starts once per JVM; later calls return the same base URL.
        String base = WalletServer.start();
        System.setProperty("wallet.base.url", base);
        System.setProperty("account.base.url", base);
        // ApiUrl reads the property when it loads; a class loaded earlier keeps the old host and
        // this assert fails.
        assertEquals("ApiUrl was loaded before its setting was given", base, ApiUrl.HOST);
        return WalletServer.get();
    }

    /**
     * Signs the Google account with this token in at the wallet backend and keeps what
     * LoginViewModel keeps; then the program's start hands the context on (PayManager.attachContext).
     */
    public static LoginRsp.AccountInfo2 signIn(String googleToken) throws Exception {
        // bizType 1 with tpType GOOGLE is a Google sign-in carrying the token.
        String body = "{\"bizType\":1,\"tpType\":\"GOOGLE\",\"googleToken\":\"" + googleToken + "\"}";
        LoginRsp rsp = post(AccountEndpoints.loginUrl, body, LoginRsp.class);
        android.app.Application app = RuntimeEnvironment.getApplication();
        // These keys must match the ones the login screen writes, or the program finds no account.
        PrefsHelper.putPref(app, "sp_account_info", AppHelper.toJson(rsp.accountInfo));
        PrefsHelper.putPref(app, "ACCESS_TOKEN", rsp.accountInfo.accessToken);
        // A new process: no account or setting read yet, no database opened.
        CountryUtils.cachedAccountInfo = null;
        CountryUtils.cachedAccountSetting = null;
        AccountDatabase.instance = null;
        // The session is refreshed from the stored prefs before the account manager initialises
        // from it.
        SessionManager.getInstance().refreshLoginState(app);
        AccountManager.getInstance().initialize(app);
        return rsp.accountInfo;
    }

    /** Posts the JSON body to the wallet server, as a client outside the app, and reads the answer as the type. */
    public static <T> T post(String url, String json, Class<T> type) {
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(json, MediaType.parse("application/json"))).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // The body is read inside try-with-resources, since the response is closed right
            // after.
            return AppHelper.fromJson(response.body().string(), type);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The wallet home, opened as AccountInit.openMain opens it. */
    public static MainActivity openWalletHome() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        AccountInit.openMain(app);
        // openMain starts the home through the application; its intent is taken from there so the
        // home gets the same extras.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Controllers are kept so later screens can pause, stop and resume this one.
        controllers.put(controller.get(), controller);
        idle();
        return controller.get();
    }

    /** The screen the manifest routes this link to, opened with it as another app opens it. */
    @SuppressWarnings("unchecked")
    /** Signs in, and from the wallet home opens My account, the address list and its "new address" entry. */
    public static AddressEditActivity openNewAddress(String googleToken) throws Exception {
        signIn(googleToken);
        MainActivity home = openWalletHome();
        home.findViewById(R.id.iv_my).performClick();
        MyAccountActivity hub = follow(home, MyAccountActivity.class);
        clickText(hub.getWindow().getDecorView(), hub.getString(R.string.address_list));
        AddressListActivity list = follow(hub, AddressListActivity.class);
        RecyclerView rows = list.findViewById(R.id.address_list);
        // the last row is the "new address" entry
        rows.getChildAt(rows.getChildCount() - 1).performClick();
        return follow(list, AddressEditActivity.class);
    }

    /**
     * The caller chooses T; a screen of another class fails at the caller's assignment, not here.
     */
    public static <T extends Activity> T openLink(String link) throws ClassNotFoundException {
        Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(link));
        android.content.pm.ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertNotNull("no screen takes " + link, info);
        Class<T> screen = (Class<T>) Class.forName(info.activityInfo.name);
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        controllers.put(controller.get(), controller);
        idle();
        return controller.get();
    }

    /** The screen the last click on this one started, created and shown. */
    public static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // startActivity goes through startActivityForResult with code −1, so this queue holds
        // plain starts too.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull(screen.getSimpleName() + " was not started", started);
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        if (controllers.containsKey(from)) {
            // The covered screen is paused and stopped as the platform would; returnResult
            // restarts it.
            controllers.get(from).pause().stop();
        }
        ActivityController<T> controller = Robolectric.buildActivity(screen, started.intent).setup();
        controllers.put(controller.get(), controller);
        // The request code is kept so returnResult can pass it back to the caller.
        requestCodes.put(controller.get(), started.requestCode);
        callers.put(controller.get(), from);
        idle();
        return controller.get();
    }

    /** The screen that started a finished one comes back: it gets the result and is resumed. */
    public static void returnResult(Activity from, Activity to) {
        ActivityController<?> controller = controllers.get(to);
        // Restart, then result, then resume: the platform delivers onActivityResult before
        // onResume.
        controller.restart();
        shadowOf(to).callOnActivityResult(requestCodes.get(from), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        controller.resume();
        controllers.put(controller.get(), controller);
        idle();
    }

    /** The screen as it is now: a screen built anew (recreate) is a new instance. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T current(T screen) {
        return (T) controllers.get(screen).get();
    }

    /** The screen the given one was followed from. */
    public static Activity caller(Activity screen) {
        return callers.get(screen);
    }

    private static final Map<Activity, Activity> callers = new HashMap<>();
    private static final Map<Activity, Integer> requestCodes = new HashMap<>();
    private static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    /** Runs the main looper while the stub server answers, until the condition holds (10 s at most). */
    public static boolean until(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of 50 ms give the 10 s limit; sleeping lets server threads answer, idling
        // runs what they posted.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        // The condition is checked once more after the last idle.
        return condition.getAsBoolean();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the shown TextViews under the view. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // An invisible or gone view hides its whole subtree, so nothing under it is collected.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** Clicks the shown text, or the nearest view around it that takes clicks. */
    public static void clickText(View root, String text) {
        View view = find(root, text);
        assertNotNull("no \"" + text + "\" shown", view);
        // The climb stops at the decor view, whose parent is not a View; if nothing takes clicks,
        // the root is clicked.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Only an exact, whole-text match counts, and the first match in depth-first order wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the last toast shown (the app's toasts carry their own view). */
    public static List<String> toastTexts() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        // A toast without its own view yields no texts.
        return toast == null || toast.getView() == null ? new ArrayList<>() : texts(toast.getView());
    }

    /** The texts of the dialog shown last (CommonDialog and the app's other dialogs). */
    public static List<String> dialogTexts() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // A dismissed dialog yields no texts, even though it is still the latest.
        return dialog == null || !dialog.isShowing() ? new ArrayList<>() : texts(dialog.getWindow().getDecorView());
    }

    /** Types the password into the shown PasswordDialog (its code box takes the input in its first child). */
    public static void typePassword(String password) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull("no password dialog shown", dialog);
        // The password box is a ViewGroup; its first child takes the input, and idling lets the
        // dialog submit it.
        ViewGroup box = dialog.findViewById(R.id.et_passwd);
        ((android.widget.EditText) box.getChildAt(0)).setText(password);
        idle();
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }
}
