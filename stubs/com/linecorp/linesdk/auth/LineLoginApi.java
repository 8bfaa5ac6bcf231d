// Stand-in for the LINE SDK's com.linecorp.linesdk.auth.LineLoginApi (no public registry serves the LINE SDK).
// There is no LINE app here: the login answers with the access token that a test or the start run
// gives in the system property "line.accessToken", and otherwise reports that the user cancelled.
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;

public final class LineLoginApi {
    public static final String ACCESS_TOKEN_PROPERTY = "line.accessToken";

    private LineLoginApi() {
    }

    /** The intent that starts the login for the given LINE channel. */
    public static Intent getLoginIntent(Context context, String channelId, LineAuthenticationParams params) {
        return new Intent("com.linecorp.linesdk.auth.LOGIN")
                .setPackage(context.getPackageName())
                .putExtra("channelId", channelId);
    }

    public static LineLoginResult getLoginResultFromIntent(Intent data) {
        String token = System.getProperty(ACCESS_TOKEN_PROPERTY);
        if (TextUtils.isEmpty(token)) {
            return new LineLoginResult(LineApiResponseCode.CANCEL, null, new LineApiError("cancelled by the user"));
        }
        return new LineLoginResult(LineApiResponseCode.SUCCESS, new LineCredential(new LineAccessToken(token)), null);
    }
}
