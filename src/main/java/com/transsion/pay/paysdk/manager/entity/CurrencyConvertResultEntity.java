package com.transsion.pay.paysdk.manager.entity;

/**
 * One converted price: the product, the price given, and the price in the target currency and
 * country.
 */
public class CurrencyConvertResultEntity {
    public String productId;
    public double fromPrice;
    /**
     * toPrice is in toCurrency; an unset price reads as 0.
     */
    public double toPrice;
    public String toCurrency;
    public String toCountryCode;
}
