/*
 * Reads the Google Play install referrer and reports it to the server. startReferrerConnection
 * opens the referrer client; when setup answers OK, handleReferrer reads the details,
 * sendInstallInfo posts them to ApiConfig.installInfoUrl, and the connection is then closed. The
 * single instance is created by the holder class on the first getInstance call.
 */
package app.account.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.RemoteException;

import app.config2.ApiConfig;
import app.net.http.HttpUtil;
import app.net.http.ObjectCallback;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.transsion.belvavan.paysdk.account.bean.AccountRequest;

import okhttp3.Call;

public class ReferrerTracker {

    public static ReferrerTracker getInstance() {
        return InstanceHolder.instance;
    }

    public final void handleReferrer(InstallReferrerClient installReferrerClient, Context context) {
        if (installReferrerClient == null) {
            return;
        }

        try {
            ReferrerDetails details = installReferrerClient.getInstallReferrer();
            if (details != null) {
                sendInstallInfo(details, context);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        // Closes the connection after the read whether or not it succeeded, since a
        // RemoteException is caught above.
        installReferrerClient.endConnection();
    }

    public void startReferrerConnection(final Context context) {
        final InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(context).build();
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                // Any other response code leaves the referrer unread, and a later disconnection is
                // ignored without a retry.
                if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                    handleReferrer(referrerClient, context);
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
            }
        });
    }

    /**
     * 在Google Play的安装引荐来源得到回复后，向服务器发送安装信息
     */
    public final void sendInstallInfo(ReferrerDetails referrerDetails, Context context) {
        AccountRequest.InstallInfoRequest req = new AccountRequest.InstallInfoRequest();

        req.referrerUrl = referrerDetails.getInstallReferrer();
        // The click and install-begin times are seconds since the epoch, as the referrer API gives
        // them; the country comes from the SIM.
        req.referrerClickTime = referrerDetails.getReferrerClickTimestampSeconds();
        req.appInstallTime = referrerDetails.getInstallBeginTimestampSeconds();
        req.instantExperienceLaunched = referrerDetails.getGooglePlayInstantParam();
        req.country = CountryUtils.getSimCountryCode(context);

        // Both callbacks are empty, so the server's answer and any error are dropped.
        HttpUtil.postObject(ApiConfig.installInfoUrl, req, new ObjectCallback<String>() {
            @Override
            public void onError(Call call, int code, String message) {
            }

            @Override
            public void onSuccess(Call call, String result) {
            }
        });
    }

    public static final class InstanceHolder {

        @SuppressLint("StaticFieldLeak")
        public static final ReferrerTracker instance = new ReferrerTracker();
    }
}
