/*
 * Response envelope with a code, a message and a DataDTO of payment settings for an apiKey and
 * country: pay mode, matchDown, adjustMode and payment method category. Both classes print their
 * fields in toString.
 */
package com.transsion.pay.paysdk.manager.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ConfigResponse implements Serializable {
    @SerializedName("code")
    public String code;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public DataDTO data;


    public ConfigResponse() {

    }


    public static class DataDTO implements Serializable {
        @SerializedName("apiKey")
        public String apiKey;
        /**
         * A DataDTO made through its constructor starts with payMode 2, matchDown true and
         * adjustMode 1, and values that are set later replace these.
         */
        @SerializedName("payMode")
        public int payMode = 2;
        @SerializedName("countryCode")
        public String countryCode;
        @SerializedName("matchDown")
        public boolean matchDown = true;
        @SerializedName("adjustMode")
        public int adjustMode = 1;
        @SerializedName("paymentMethodCategory")
        public String paymentMethodCategory = null;

        @Override
        public String toString() {
            // The apiKey value is printed under the label "appKey", not "apiKey".
            return "DataDTO{" +
                    "appKey='" + apiKey + '\'' +
                    ", countryCode='" + countryCode + '\'' +
                    ", payMode=" + payMode +
                    ", matchDown=" + matchDown +
                    ", adjustMode=" + adjustMode +
                    ", paymentMethodCategory=" + paymentMethodCategory +
                    '}';
        }
    }

    @Override
    public String toString() {
        // data is printed through DataDTO.toString, so its fields appear inline.
        return "ConfigResponse{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
