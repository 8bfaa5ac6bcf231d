package app.login;

import com.cloud.tmc.login.TLogin;

/**
 * The login screens' toasts, shown through the app's toast with the login's application.
 */
public final class ToastUtils {

    public static void showRes(int resId) {
        // The string is resolved with the login's application, so no activity is needed.
        showText(TLogin.Companion.getAPPLICATION().getString(resId));
    }

    public static void showText(String text) {
        app.account.util.ToastUtils.showToast(TLogin.Companion.getAPPLICATION(), text);
    }
}
