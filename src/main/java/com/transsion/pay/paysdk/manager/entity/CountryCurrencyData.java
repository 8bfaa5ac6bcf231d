package com.transsion.pay.paysdk.manager.entity;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * The country and currency matched from the SIM's MCC or the locale, with the USD rate and the
 * amount limits for that currency (online, and for SMS payments).
 */
public class CountryCurrencyData {
    public String country;
    public String countryCode;
    public String currency;
    public String mcc;
    /**
     * The rate and limits are primitives: unset values read as 0, not null.
     */
    public double usdRate;
    public double minAmount;
    public double maxAmount;
    /** The SMS tiers' lowest and highest prices, a randomly picked one and the recommended one. */
    public double smsMinAmount;
    public double smsMaxAmount;
    public double smsRandomAmount;
    public double smsOptimalAmount;

    /**
     * Returns null when the data is null or cannot be written.
     */
    public static JSONObject entityToJson(CountryCurrencyData data) {
        // A null data becomes the text "null", which JSONObject refuses, so it ends in the catch.
        try {
            return new JSONObject(new Gson().toJson(data));
        } catch (Throwable e) {
            return null;
        }
    }
}
