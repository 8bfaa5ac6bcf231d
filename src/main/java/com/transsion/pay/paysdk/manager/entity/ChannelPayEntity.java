package com.transsion.pay.paysdk.manager.entity;

import com.transsion.pay.paysdk.manager.statistics.StatisticsEntity;

/**
 * What the online channel sends to create an order: the merchant ids, amount, currency, provider
 * and order text, the page the checkout returns to, and the request it came from.
 */
public class ChannelPayEntity {
    public String ap_id;
    public String cp_id;
    public String api_key;
    /**
     * A primitive double, so an unset amount reads as 0 rather than null.
     */
    public double send_money;
    public String bill_point;
    public String countryCode;
    public String currency;
    public String orderId;
    public String orderDescription;
    public String payMethod;
    public String cpFrontPage;
    public String userId;
    public String email;
    public String phone;
    public String memo;
    public StartPayEntity startPayEntity;
    public StatisticsEntity statisticsEntity;
}
