/*
 * Lists top-up choices. currencyConvert, read from the JSON key amountList, holds ConvertDTO
 * entries, and minAmount and maxAmount bound them as strings. Each ConvertDTO pairs a wallet
 * currency with its value and an isOther flag that reads false when absent.
 */
package com.transsion.belvavan.paysdk.account.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TopUpOptionRsp extends BaseResponse {

    @SerializedName("amountList")
    public List<ConvertDTO> currencyConvert;
    @SerializedName("minAmount")
    public String minAmount;
    @SerializedName("maxAmount")
    public String maxAmount;
    @SerializedName("extraOutput")
    public String extraOutput;

    public static class ConvertDTO implements Serializable {
        @SerializedName("walletCurrencyValue")
        public String walletCurrencyValue;
        @SerializedName("walletCurrency")
        public String walletCurrency;

        @SerializedName("isOther")
        public boolean isOther;
    }
}
