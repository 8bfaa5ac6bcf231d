/*
 * Response envelope with a code, a message and a DataDTO of general settings: agreement and
 * download links, SMS texts, supported top-up countries, banners, alternative apps and per-medium
 * discounts. JSON keys come from @SerializedName, and some Java names differ from their keys, such
 * as topupSupportCountrysMap and appIcon. The nested VO classes are the list elements.
 * ActivityBannerVO is used directly in bannerList and also inside each TemplateBannerVO.
 */
package com.transsion.pay.paysdk.manager.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class CommonConfigResponse implements Serializable {
    @SerializedName("code")
    public String code;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public DataDTO data;

    public static class DataDTO {

        @SerializedName("privacyAgreementUrl")
        public String privacyAgreementUrl;
        @SerializedName("userAgreementUrl")
        public String userAgreementUrl;
        @SerializedName("downloadDpUrl")
        public String downloadDpUrl;
        @SerializedName("updateDpUrl")
        public String updateDpUrl;
        @SerializedName("updateAppName")
        public String updateAppName;
        @SerializedName("apkPackage")
        public String apkPackage;
        @SerializedName("advertiseTargetUrl")
        public String advertiseTargetUrl;
        @SerializedName("skipUrl")
        public String skipUrl;
        @SerializedName("smsContent")
        public String smsContent;
        /**
         * The JSON object under "topupSupportCountrys" becomes a map from string to string, with
         * keys and values kept as sent.
         */
        @SerializedName("topupSupportCountrys")
        public Map<String, String> topupSupportCountrysMap;
        @SerializedName("bannerList")
        public List<ActivityBannerVO> bannerList;
        @SerializedName("alternativeList")
        public List<AlternativeListVO> alternativeList;
        @SerializedName("discountDetailList")
        public List<DiscountDetailVO> discountDetailList;

        /**
         * BigDecimal keeps the exact decimal digits of the parsed minimum amount.
         */
        @SerializedName("minAmount")
        public BigDecimal minAmount;
        /**
         * Jump between applications, check whether to use web link
         */
        @SerializedName("useWebview")
        public boolean useWebview ;
        @SerializedName("templateBannerList")
        public List<TemplateBannerVO> templateBannerList;
        /**
         * Each item wraps one SMS text. This list is a separate field from the single smsContent
         * above.
         */
        @SerializedName("smsContentList")
        public List<SmsContentItem> smsContentList;
        @SerializedName("feedbackUrl")
        public String feedbackUrl;

        public static class SmsContentItem {
            @SerializedName("smsContent")
            public String smsContent;
        }

        public static class ActivityBannerVO {
            @SerializedName("picUrl")
            public String picUrl;
            @SerializedName("skipUrl")
            public String skipUrl;
            @SerializedName("langCode")
            public String langCode;

        }

        public static class AlternativeListVO {
            /**
             * The Java field appIcon is filled from the JSON key "iconUrl".
             */
            @SerializedName("iconUrl")
            public String appIcon;
            @SerializedName("appName")
            public String appName;
            /**
             * versionNo is a primitive int, so it reads 0 when it is never set.
             */
            @SerializedName("versionNo")
            public int versionNo;
            @SerializedName("deeplinkPakName")
            public String deeplinkPakName;
            @SerializedName("deeplinkSkipUrl")
            public String deeplinkSkipUrl;

        }

        public static class DiscountDetailVO {
            @SerializedName("mediumCode")
            public String mediumCode;
            /**
             * One discount value for each mediumCode, kept as BigDecimal to preserve its digits.
             */
            @SerializedName("discount")
            public BigDecimal discount;

        }

        public static class TemplateBannerVO {
            @SerializedName("activityBanners")
            public List<ActivityBannerVO> activityBanners;
            /**
             * id, type, height and orderTag are boxed types, so unlike int fields they can stay
             * null when unset.
             */
            @SerializedName("id")
            public Long id;
            @SerializedName("name")
            public String name;
            @SerializedName("type")
            public Integer type;
            @SerializedName("height")
            public Integer height;
            @SerializedName("orderTag")
            public Integer orderTag;

        }
    }
}
