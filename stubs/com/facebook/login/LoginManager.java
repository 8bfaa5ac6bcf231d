// Stand-in for the Facebook SDK's com.facebook.login.LoginManager (the real SDK needs facebook.com to sign in).
// There is no Facebook here: the login answers with the account that a test or the start run gives
// in the system properties "facebook.accessToken" and "facebook.userId", and otherwise reports that
// the user cancelled.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
    /** The request code of the login screen's result. */
    public static final int LOGIN_REQUEST_CODE = 0xface;
    public static final String ACCESS_TOKEN_PROPERTY = "facebook.accessToken";
    public static final String USER_ID_PROPERTY = "facebook.userId";

    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** Opens the login screen; its result comes back through the activity's onActivityResult. */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent("com.facebook.login.LOGIN")
                .setPackage(activity.getPackageName())
                .putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(LOGIN_REQUEST_CODE, (resultCode, data) -> {
            String token = System.getProperty(ACCESS_TOKEN_PROPERTY);
            if (TextUtils.isEmpty(token)) {
                callback.onCancel();
                return;
            }
            AccessToken accessToken = new AccessToken(token, System.getProperty(USER_ID_PROPERTY));
            AccessToken.setCurrentAccessToken(accessToken);
            callback.onSuccess(new LoginResult(accessToken));
        });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
