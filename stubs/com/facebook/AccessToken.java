// Stand-in for the Facebook SDK's com.facebook.AccessToken (the real SDK needs facebook.com to sign in).
package com.facebook;

/** The token of a signed-in Facebook user; the current one is kept until log-out. */
public final class AccessToken {
    private static AccessToken current;

    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    /**
     * Memory only here; Facebook's SDK persists it.
     */
    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
