/*
 * Response listing, for each currency and country, the display and amount formats and the minimum
 * decimal point; the JSON "data" list maps to dataDTOList.
 */
package com.transsion.pay.paysdk.manager.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MinDecimalpointEntity implements Serializable {
    @SerializedName("code")
    public String code;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public List<DataDTO> dataDTOList;

    public static class DataDTO {

        public String currencyCode;
        public String countryCode;
        public String currencyZH;
        public String currencyEN;
        public String displayFormat;
        public String amountFormat;
        public int minDecimalPoint;
    }
}
