package com.transsion.pay.paysdk.manager.entity;

import java.io.Serializable;

/**
 * Plain holder for one product's price in USD, local and virtual currency; doubles, so amounts are
 * not exact decimals.
 */
public class ConvertPriceInfo implements Serializable {

    public String productId;
    /**
     * USD price
     */
    public double usdPrice;
    /**
     * local price
     */
    public double localPrice;
    /**
     * local currency
     */
    public String localCurrency;
    /**
     * virtual price
     */
    public double virtualPrice;
    /**
     * virtual currency
     */
    public String virtualCurrency;
}
