package com.belvavan.pay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.Status;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.checkout.CheckoutConfigServer;
import server.game.GameServer;
import server.miniapp.MiniAppServer;
import server.wallet.WalletServer;

/**
 * What the start run and the tests share: the stub servers behind the app's base-URL settings,
 * the Google account the run signs in with (given as the sign-in activity's result, which
 * GoogleSignIn.getSignedInAccountFromIntent reads), and the user's part on each screen.
 */
public final class StartRun {

    public static final String PHONE = "13712345678";
    public static final String PASSWORD = "2468";

    private StartRun() {
    }

    /**
     * Starts the stub servers (once per JVM) and points the settings at them; TestApp calls it
     * before the app starts.
     */
    public static void pointSettingsAtStubs() throws Exception {
        String checkout = CheckoutConfigServer.start();
        System.setProperty("checkout.base.url", checkout);
        System.setProperty("dns.base.url", checkout + "/resolve");
        String wallet = WalletServer.start();
        System.setProperty("wallet.base.url", wallet);
        System.setProperty("account.base.url", wallet);
        System.setProperty("gamelab.app.url", wallet);
        System.setProperty("gamelab.game.url", GameServer.start(wallet));
        System.setProperty("miniapp.base.url", MiniAppServer.start());
    }

    /**
     * Runs the main looper for three seconds of clock time and lets background HTTP calls answer.
     */
    public static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Runs the main looper until the condition holds (background HTTP calls answer meanwhile);
     * gives up after ten seconds.
     */
    public static boolean until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return condition.getAsBoolean();
    }

    public static boolean isGoogleSignIn(Intent intent) {
        return intent.getComponent() != null
                && intent.getComponent().getClassName().endsWith(".SignInHubActivity");
    }

    private static String googleAccountJson() throws Exception {
        try (InputStream in = StartRun.class.getResourceAsStream("/start/google-account.json")) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public static String googleAccountName() throws Exception {
        return GoogleSignInAccount.zab(googleAccountJson()).getEmail();
    }

    /**
     * The sign-in activity's result for the run's Google account.
     */
    public static Intent googleSignInResult() throws Exception {
        Intent data = new Intent();
        data.putExtra("googleSignInAccount", GoogleSignInAccount.zab(googleAccountJson()));
        data.putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        return data;
    }

    /**
     * The sign-in activity's result when the user backs out of it.
     */
    public static Intent googleSignInCancelled() {
        Intent data = new Intent();
        data.putExtra("googleSignInStatus", new Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED));
        return data;
    }

    /**
     * The user's part on a screen: sign in with Google, give the run's phone number and the code
     * the backend texts to it, and set the run's password.
     */
    public static void act(Activity activity) throws InterruptedException {
        String name = activity.getClass().getSimpleName();
        if (name.equals("LoginActivity")) {
            activity.findViewById(R.id.google_login).performClick();
        } else if (name.equals("AddPhoneActivity")) {
            ((EditText) activity.findViewById(R.id.et_phone)).setText(PHONE);
            activity.findViewById(R.id.btn_continue).performClick();
        } else if (name.equals("ConfirmPhoneActivity")) {
            until(() -> WalletServer.get().lastSmsCode(PHONE) != null);
            type(activity.findViewById(R.id.sms_code), WalletServer.get().lastSmsCode(PHONE));
        } else if (name.equals("UpdatePasswordActivity")) {
            type(activity.findViewById(R.id.et_pw), PASSWORD);
        }
    }

    /**
     * Types into a code box (VerifyEditText), whose first child takes the input.
     */
    private static void type(View codeBox, String text) {
        ((EditText) ((ViewGroup) codeBox).getChildAt(0)).setText(text);
    }
}
