/*
 * Request bodies for configuration calls, sent with the JSON keys given by @SerializedName;
 * Request itself only groups the three static classes.
 */
package com.transsion.pay.paysdk.manager.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Request {
    public static class ConfigRequest {
        @SerializedName("apiKey")
        public String apiKey;
        @SerializedName("countryCode")
        public String countryCode;
    }

    public static class CommonConfigRequest {
        @SerializedName("apiKey")
        public String apiKey;
        @SerializedName("apId")
        public String apId;
        @SerializedName("cpId")
        public String cpId;
        /**
         * The Java field districtChannel is sent under the key "apkPackage".
         */
        @SerializedName("apkPackage")
        public String districtChannel;
        @SerializedName("apkPackageToBanner")
        public String apkPackageToBanner;
        @SerializedName("langCode")
        public String langCode;


    }

    public static class DownAppConfigRequest {

        @SerializedName("apiKey")
        public String apiKey;
        @SerializedName("packageName")
        public String packageName;
        /**
         * mccmncList is a raw List, so the compiler does not check its element type.
         */
        @SerializedName("mccmncList")
        public List mccmncList;
        @SerializedName("language")
        public String language;

    }
}
