/*
 * Keeps the common config as public statics that UI code reads directly. load fills them from the
 * JSON string cached in preferences, and apply fills them from an already parsed response. Both
 * copy the same thirteen fields from the response's data object. They differ on missing input:
 * load leaves the current values alone, while apply clears all thirteen to null. Neither touches
 * supportList.
 */
package app.support;

import android.text.TextUtils;

import app.config2.SessionManager;
import app.config.parse.AppHelper;
import com.transsion.pay.paysdk.manager.entity.CommonConfigResponse;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 用户配置持有类。所有配置，存在为空的情况，UI层需要注意容错
 */
public class CommonConfigHolder {

    public static List<CommonConfigResponse.DataDTO.SmsContentItem> paymentList;
    public static List<?> paymentMethods;
    /**
     * The only list that starts non-null, and nothing in this class reassigns it.
     */
    public static List<?> supportList = new ArrayList<>();
    public static List<?> bannerList;
    public static List<?> helpUrl;
    public static String currency;
    public static String bankCode="";
    public static String payChannel="";
    public static String logoUrl="";
    public static String appName="";
    /**
     * Stays null until a config with data is loaded or applied.
     */
    public static BigDecimal rate;
    public static String notice = "";
    public static String serviceEmail = "";
    public static String serviceTel = "";


    /**
     * A parse failure is swallowed and treated like a missing response, so a corrupt cached string
     * keeps the earlier values instead of throwing. If SessionManager has no appContext, the
     * preference read returns null, which TextUtils.isEmpty treats as empty, so nothing changes.
     */
    public static void load() {
        String configStr = PrefsHelper.getPref(SessionManager.getInstance().appContext, "BELVAVAN_DATA_TAG_COMMON_CONFIG", "");
        Logger.debug("", "configString:" + configStr);
        if (!TextUtils.isEmpty(configStr)) {
            CommonConfigResponse response = null;
            try {
              response = AppHelper.fromJson(configStr, CommonConfigResponse.class);
            } catch (Exception e) {
              e.printStackTrace();
            }
            if (null == response) {
                return;
            }
            CommonConfigResponse.DataDTO data = response.data;
            if (null != data) {
              bankCode = data.downloadDpUrl;
              payChannel = data.updateDpUrl;
              appName = data.apkPackage;
              logoUrl = data.skipUrl;
              rate = data.minAmount;
              paymentMethods = data.bannerList;
              serviceTel = data.userAgreementUrl;
              serviceEmail = data.privacyAgreementUrl;
              bannerList = data.templateBannerList;
              helpUrl = data.alternativeList;
              notice = data.updateAppName;
              paymentList = data.smsContentList;
              currency = data.feedbackUrl;
            }
        }
    }

    /**
     * Overwrites every field from the response's data and returns early. A null response or null
     * data falls through to the reset below, so passing null clears the config.
     */
    public static void apply(CommonConfigResponse commonConfigResponse) {
        if (null != commonConfigResponse) {
            if (null != commonConfigResponse.data) {
                bankCode = commonConfigResponse.data.downloadDpUrl;
                payChannel = commonConfigResponse.data.updateDpUrl;
                appName = commonConfigResponse.data.apkPackage;
                logoUrl = commonConfigResponse.data.skipUrl;
                rate = commonConfigResponse.data.minAmount;
                paymentMethods = commonConfigResponse.data.bannerList;
                serviceTel = commonConfigResponse.data.userAgreementUrl;
                serviceEmail = commonConfigResponse.data.privacyAgreementUrl;
                bannerList = commonConfigResponse.data.templateBannerList;
                helpUrl = commonConfigResponse.data.alternativeList;
                notice = commonConfigResponse.data.updateAppName;
                paymentList = commonConfigResponse.data.smsContentList;
                currency = commonConfigResponse.data.feedbackUrl;
                return;
            }
        }
        // Reached only when there was nothing to copy. Fields that start as empty strings end up
        // null here, so readers must handle null.
        bankCode = null;
        payChannel = null;
        appName = null;
        logoUrl = null;
        rate = null;
        paymentMethods = null;
        serviceTel = null;
        serviceEmail = null;
        bannerList = null;
        helpUrl = null;
        notice = null;
        paymentList = null;
        currency = null;
    }
}
