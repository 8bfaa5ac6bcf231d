package com.transsion.pay.paysdk.manager.entity;

import java.io.Serializable;

/**
 * The order a payment reports back: the SDK's order number and the merchant's, the mode and
 * provider used, and what the channel learnt about it (completion flags, SMS short code and
 * keyword, subscription times, error text). Passed to PayResultActivity as a Serializable extra.
 */
public class OrderEntity implements Serializable {
    /**
     * Every field is a string or a primitive, so the whole order serializes into the Intent extra.
     */
    public String orderNum;
    public String cpOrderNum;
    public String txnId;
    public int payMode;
    public String netPaySp;
    /** Bit flags read with PayUtils.hasFlag: 1 asks for a status poll, 2 for a confirmation. */
    public int completeCmd;
    public String netErrorMsg;
    public String secShortcode;
    public String secKeyword;
    public boolean isSmsSystem;
    public long subscriptionTime;
    public long unSubscriptionTime;
    public int deductionCount;
    public long lastDeductionTime;
}
