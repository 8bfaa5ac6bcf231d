// Stand-in for the Facebook SDK's com.facebook.FacebookAuthorizationException (the real SDK needs facebook.com to sign in).
package com.facebook;

/** A sign-in that Facebook refused. */
public class FacebookAuthorizationException extends FacebookException {
    /**
     * Message-only here; Facebook's class also takes a cause.
     */
    public FacebookAuthorizationException(String message) {
        super(message);
    }
}
