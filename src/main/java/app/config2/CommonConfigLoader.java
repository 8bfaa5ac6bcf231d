/*
 * Refreshes the shared common configuration at most once per calendar day. A cached date in
 * preferences is compared with today. On a mismatch, an AppConfig request is posted and a
 * successful reply is cached and applied. Otherwise the cached copy is loaded through
 * CommonConfigHolder. SessionManager's appContext must already be set, because every preference
 * access and the package name read go through it.
 */
package app.config2;

import android.text.TextUtils;

import app.config.model.AppConfig;
import app.config.parse.AppHelper;
import app.net.http.HttpUtil;
import app.net.http.ObjectCallback;
import app.support.CommonConfigHolder;
import app.support.DateStringUtil;
import app.support.DeviceUtils;
import app.support.Logger;
import app.support.PrefsHelper;

import com.transsion.pay.paysdk.manager.entity.CommonConfigResponse;

import okhttp3.Call;

public class CommonConfigLoader {


    public static void fetchCommonConfig(String apikey, String apId, String cpId,
                                         String apkPackage) {

        // An empty or stale stored date both trigger a network fetch, so clearing the date forces
        // the next call to fetch again.
        String date = PrefsHelper.getPref(SessionManager.getInstance().appContext, "BELVAVAN_DATA_TAG_COMMON_CONFIG_DATE", "");
        if (!TextUtils.equals(date, DateStringUtil.today())) {
            AppConfig config = new AppConfig();
            config.apiKey = apikey;
            // A non-empty lastTag in the session overrides the apId argument.
            config.apId = !TextUtils.isEmpty(SessionManager.getInstance().lastTag) ? SessionManager.getInstance().lastTag : apId;
            config.cpId = cpId;
            config.apkPackage = apkPackage;
            config.apkPackageToBanner = SessionManager.getInstance().appContext.getPackageName();
            config.langCode = DeviceUtils.getLanguage(
                    SessionManager.getInstance().appContext);
            HttpUtil.postObject(ApiConfig.COMMON_CONFIG_URL, config, new ObjectCallback<CommonConfigResponse>() {
                @Override
                public void onSuccess(Call call, CommonConfigResponse commonConfigResponse) {
                    // Only code "0000" counts as success. Both the JSON and today's date are
                    // stored, so later calls that day read the cache.
                    if (TextUtils.equals(commonConfigResponse.code, "0000")) {
                        String configString = AppHelper.toJson(commonConfigResponse);
                        Logger.debug("", "configString--content:" + configString);
                        PrefsHelper.putPref(SessionManager.getInstance().appContext, "BELVAVAN_DATA_TAG_COMMON_CONFIG", configString);
                        PrefsHelper.putPref(SessionManager.getInstance().appContext, "BELVAVAN_DATA_TAG_COMMON_CONFIG_DATE", DateStringUtil.today());
                        CommonConfigHolder.apply(commonConfigResponse);
                    } else {
                        // A non-success code wipes the cache and its date and applies null, so the
                        // next call fetches again.
                        PrefsHelper.putPref(SessionManager.getInstance().appContext, "BELVAVAN_DATA_TAG_COMMON_CONFIG", "");
                        PrefsHelper.putPref(SessionManager.getInstance().appContext, "BELVAVAN_DATA_TAG_COMMON_CONFIG_DATE", "");
                        CommonConfigHolder.apply(null);
                    }


                }

                // A transport error stores nothing and applies nothing, so the date stays
                // unchanged and the next call retries.
                @Override
                public void onError(Call call, int statusCode, String errorMessage) {

                }
            });
        } else {
            // The cache is only trusted when the date matches today.
            CommonConfigHolder.load();
        }

    }
}
