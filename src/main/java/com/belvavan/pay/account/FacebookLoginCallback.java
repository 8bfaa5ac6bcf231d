/*
 * Receives the Facebook SDK login result for LoginActivity. On success it logs an analytics event
 * and passes the token and user id to the app's own server login.
 */
package com.belvavan.pay.account;

import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

public class FacebookLoginCallback implements FacebookCallback<LoginResult> {

    public final LoginActivity activity;

    public FacebookLoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(FacebookException error) {
        // An authorization error while a current access token exists logs out of the existing
        // Facebook session. Any other error is only logged.
        if (error instanceof FacebookAuthorizationException) {
            if (AccessToken.getCurrentAccessToken() != null) {
                LoginManager.getInstance().logOut();
            }
        } else {
            Log.e("ERROR", error.toString());
        }
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        String accessToken = loginResult.getAccessToken().getToken();
        String accessId = loginResult.getAccessToken().getUserId();
        Bundle params = new Bundle();
        // This event is logged before the server login starts, so it counts SDK successes, not
        // completed app logins.
        activity.analytics.logEvent("LOGIN_FACEBOOK_SUCCEED", params);
        activity.loginWithFacebook(accessToken, accessId);
    }
}
