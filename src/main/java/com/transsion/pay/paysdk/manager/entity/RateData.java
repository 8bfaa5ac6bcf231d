package com.transsion.pay.paysdk.manager.entity;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * One exchange rate, stored in preferences as JSON per currency pair.
 */
public class RateData {
    public String fromCurrency;
    public String toCurrency;
    public double rate;

    public static JSONObject rateToJson(RateData data) {
        try {
            return new JSONObject(new Gson().toJson(data));
        } catch (Throwable e) {
            // Unlike CountryCurrencyData.entityToJson, a failure here gives an empty object, not
            // null.
            return new JSONObject();
        }
    }

    /**
     * Returns null when the text is not a stored rate.
     */
    public static RateData jsonToRate(String json) {
        try {
            // Null text also gives null, without reaching the catch.
            return new Gson().fromJson(json, RateData.class);
        } catch (Throwable e) {
            return null;
        }
    }
}
