/*
 * Carries a list of transactions. Each TransactionItem holds its type, id, account, amount and
 * currency, nickName, cpName and appName, a status code and text, time, funding direction and
 * display data. Gson builds amount as a BigDecimal from the JSON value, so decimal amounts keep
 * their exact digits instead of passing through a double.
 */
package com.transsion.belvavan.paysdk.account.bean;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

public class TransactionListRsp extends BaseResponse {

    @SerializedName("data")
    public List<TransactionItem> data;

    public static class TransactionItem  {
        @SerializedName("txnType")
        public String txnType;
        @SerializedName("txnId")
        public String txnId;
        @SerializedName("accountNo")
        public String accountNo;
        @SerializedName("amount")
        public BigDecimal amount;
        @SerializedName("currency")
        public String currency;
        @SerializedName("nickName")
        public String nickName;
        /**
         * count is a primitive int and reads 0 when absent. status is a boxed Integer that stays
         * null, so check it for null before unboxing.
         */
        @SerializedName("count")
        public int count;
        @SerializedName("status")
        public Integer status;
        @SerializedName("statusDesc")
        public String statusDesc;
        @SerializedName("orderTime")
        public String orderTime;
        @SerializedName("fundingDirection")
        public String fundingDirection;
        @SerializedName("cpName")
        public String cpName;
        @SerializedName("iconUrl")
        public String iconUrl;
        @SerializedName("appName")
        public String appName;
        @SerializedName("mediumName")
        public String mediumName;
        @SerializedName("orderDescription")
        public String orderDescription;


    }
}
