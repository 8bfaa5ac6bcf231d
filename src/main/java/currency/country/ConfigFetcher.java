/*
 * Fetches two server configurations, each at most once per calendar day, and caches them in shared
 * preferences. Each method compares a stored date with DateStringUtil.getCurrentDate() and posts a
 * request only when they differ. A response whose code is "0000" is serialized to JSON and stored
 * along with today's date. Any other code blanks both keys, so the next call fetches again. The
 * common config is also handed to PayLauncher.applyCommonConfig (null on a rejected response), and
 * when today's copy is already cached, PayLauncher.loadCommonConfig runs instead. Both methods
 * read the application context from PaySdkManager, so it must be set up first.
 */
package currency.country;

import android.text.TextUtils;

import app.pay.helper.CommonUtils;
import app.support.DateStringUtil;
import app.pay.helper.PayLauncher;
import app.pay.helper.PayLogger;
import app.pay.helper.SpUtils;

import network.http.HttpCallback;
import network.http.HttpClient;
import pay.sp.common.PayUtils;

import com.transsion.pay.paysdk.manager.entity.CommonConfigResponse;
import com.transsion.pay.paysdk.manager.entity.ConfigResponse;
import com.transsion.pay.paysdk.manager.entity.Request;

import okhttp3.Call;

public class ConfigFetcher {
    /**
     * platName becomes apiKey and country becomes countryCode; the result is only written to the
     * "DATA_TAG_CONFIG" preference and is not applied in memory here.
     */
    public static void fetchConfig(String platName, String country) {
        String saveDate = (String) SpUtils.get(PaySdkManager.getInstance().appContext, "DATA_TAG_CONFIG_DATE", "");
        if (!TextUtils.equals(saveDate, DateStringUtil.getCurrentDate())) {
            Request.ConfigRequest configRequest = new Request.ConfigRequest();
            configRequest.apiKey = platName;
            configRequest.countryCode = country;
            HttpClient.post(ApiUrls.gameConfigUrl, configRequest, new HttpCallback<ConfigResponse>() {
                @Override
                public void onSuccess(Call call, ConfigResponse response) {
                    if (TextUtils.equals(response.code, "0000")) {
                        String configString = PayUtils.toJson(response);
                        //如果有效；那就存储
                        SpUtils.put(PaySdkManager.getInstance().appContext, "DATA_TAG_CONFIG", configString);
                        // Writing today's date is what suppresses further requests until the date
                        // changes.
                        SpUtils.put(PaySdkManager.getInstance().appContext, "DATA_TAG_CONFIG_DATE", DateStringUtil.getCurrentDate());
                    } else {
                        // Blanking the date as well means the next call, even on the same day,
                        // sends the request again.
                        SpUtils.put(PaySdkManager.getInstance().appContext, "DATA_TAG_CONFIG", "");
                        SpUtils.put(PaySdkManager.getInstance().appContext, "DATA_TAG_CONFIG_DATE", "");
                    }
                }

                // A failed request writes nothing, so the old config and date stay; if that date
                // is from an earlier day, the next call retries.
                @Override
                public void onError(Call call, int statusCode, String error_msg) {

                }
            });
        }
    }

    public static void fetchCommonConfig(String platName, String defaultOperator, String cpId, String districtChannel) {
        final String saveDate = (String) SpUtils.get(PaySdkManager.getInstance().appContext, "DATA_TAG_COMMON_CONFIG_DATE", "");
        if (!TextUtils.equals(saveDate, DateStringUtil.getCurrentDate())) {
            Request.CommonConfigRequest configRequest = new Request.CommonConfigRequest();
            configRequest.apiKey = platName;
            // A non-empty customApId on PaySdkManager overrides the defaultOperator argument.
            configRequest.apId = !TextUtils.isEmpty(PaySdkManager.getInstance().customApId) ? PaySdkManager.getInstance().customApId : defaultOperator;
            configRequest.cpId = cpId;
            configRequest.districtChannel = districtChannel;
            // The host app's package name and current language are sent along with the caller's
            // identifiers.
            configRequest.apkPackageToBanner = PaySdkManager.getInstance().appContext.getPackageName();
            configRequest.langCode = CommonUtils.getLanguage(PaySdkManager.getInstance().appContext);
            HttpClient.post(ApiUrls.commonConfigUrl, configRequest, new HttpCallback<CommonConfigResponse>() {
                @Override
                public void onSuccess(Call call, CommonConfigResponse response) {
                    if (TextUtils.equals(response.code, "0000")) {
                        String configString = PayUtils.toJson(response);
                        PayLogger.debug("", "configString--content:" + configString);
                        SpUtils.put(PaySdkManager.getInstance().appContext, "DATA_TAG_COMMON_CONFIG", configString);
                        //如果有效；那就存储
                        SpUtils.put(PaySdkManager.getInstance().appContext, "DATA_TAG_COMMON_CONFIG_DATE", DateStringUtil.getCurrentDate());
                        // The response is applied only after it has been persisted.
                        PayLauncher.applyCommonConfig(response);
                    } else {
                        SpUtils.put(PaySdkManager.getInstance().appContext, "DATA_TAG_COMMON_CONFIG", "");
                        SpUtils.put(PaySdkManager.getInstance().appContext, "DATA_TAG_COMMON_CONFIG_DATE", "");
                        // Passing null tells PayLauncher that no valid common config is available.
                        PayLauncher.applyCommonConfig(null);
                    }
                }

                @Override
                public void onError(Call call, int statusCode, String error_msg) {
                }
            });
        } else {
            // On a same-day cache hit no request is sent and the stored copy is loaded instead,
            // unlike fetchConfig, which does nothing on a hit.
            PayLauncher.loadCommonConfig();
        }
    }
}
