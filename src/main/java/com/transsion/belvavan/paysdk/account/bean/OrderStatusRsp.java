/*
 * Holds an order's status as Gson reads it: status, step status, completion time, transaction id
 * and extra output as strings, plus an int result that reads 0 when the key is absent.
 */
package com.transsion.belvavan.paysdk.account.bean;

import com.google.gson.annotations.SerializedName;

public class OrderStatusRsp extends BaseResponse {
    @SerializedName("status")
    public String status;
    @SerializedName("extraOutput")
    public String extraOutput;
    @SerializedName("completeTime")
    public String completeTime;
    @SerializedName("txnId")
    public String txnId;
    @SerializedName("result")
    public int result;
    @SerializedName("stepStatus")
    public String stepStatus;
}
