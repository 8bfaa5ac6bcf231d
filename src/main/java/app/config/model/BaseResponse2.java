package app.config.model;

import android.text.TextUtils;

import c0.j.e.t.c_2;

public class BaseResponse2 {
    @c_2("code")
    public String code;
    @c_2("message")
    public String message;

    public static class TokenResponse extends BaseResponse2 {
        @c_2("token")
        public String token;
        @c_2("tokenExpire")
        public long tokenExpire;

        /**
         * False for null, an empty token, or a tokenExpire already passed. tokenExpire is compared
         * with System.currentTimeMillis(), so it is read as epoch milliseconds.
         */
        public static boolean isValid(BaseResponse2.TokenResponse tokenInfo) {
            return tokenInfo != null && !TextUtils.isEmpty(tokenInfo.token) && System.currentTimeMillis() <= tokenInfo.tokenExpire;
        }
    }
}
