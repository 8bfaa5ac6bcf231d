/*
 * Gson-mapped response bodies with a status code and message, plus a token response that can check
 * its own validity.
 */
package app.config.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class BaseResponse2 {
    @SerializedName("code")
    public String code;
    @SerializedName("message")
    public String message;

    public static class TokenResponse extends BaseResponse2 {
        @SerializedName("token")
        public String token;
        @SerializedName("tokenExpire")
        public long tokenExpire;

        public static boolean isValid(BaseResponse2.TokenResponse tokenInfo) {
            // tokenExpire is compared with currentTimeMillis, so it must hold epoch milliseconds;
            // a token expiring exactly now still counts as valid.
            return tokenInfo != null && !TextUtils.isEmpty(tokenInfo.token) && System.currentTimeMillis() <= tokenInfo.tokenExpire;
        }
    }
}
