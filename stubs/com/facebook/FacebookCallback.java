// Stand-in for the Facebook SDK's com.facebook.FacebookCallback (the real SDK needs facebook.com to sign in).
package com.facebook;

/** Receives the outcome of a Facebook request. */
public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
