package com.transsion.pay.paysdk.manager.entity;

/**
 * An order status query's answer: status 1 paid, -1 failed, others cancelled (128 a strict
 * failure), with the message and the transaction or subscription details the server sent.
 */
public class OrderResultEntity {
    public String orderNum;
    /**
     * A plain int, so a missing status reads as 0 and falls among the cancelled values.
     */
    public int status;
    public String message;
    public String txnNum;
    public String txnType;
    public String payMethod;
    public long subscriptionTime;
    public long unSubscriptionTime;
    public int deductionCount;
    public long lastDeductionTime;
}
