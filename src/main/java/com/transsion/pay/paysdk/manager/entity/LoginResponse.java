/*
 * Login result with a code and a message. LoginInfo adds a token and its expiry and can tell
 * whether that token is still usable.
 */
package com.transsion.pay.paysdk.manager.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class LoginResponse {
    @SerializedName("code")
    public String code;
    @SerializedName("message")
    public String msg;

    public static class LoginInfo extends LoginResponse {
        @SerializedName("token")
        public String token;
        @SerializedName("tokenExpire")
        public long validTime;

        /**
         * True only when config is non-null, the token is non-empty and the current time in epoch
         * milliseconds is at or before validTime. A validTime of 0, or one given in seconds, makes
         * the token count as expired.
         */
        public static boolean isValid(LoginInfo config) {
            return config != null && !TextUtils.isEmpty(config.token)
                    && System.currentTimeMillis() <= config.validTime;
        }
    }
}
