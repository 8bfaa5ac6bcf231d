// Stand-in for the Facebook SDK's com.facebook.FacebookException (the real SDK needs facebook.com to sign in).
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
