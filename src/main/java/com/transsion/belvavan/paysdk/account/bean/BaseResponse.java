/*
 * Common envelope that every server reply extends. Application compares responseCode as the string
 * "200" to detect success.
 */
package com.transsion.belvavan.paysdk.account.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseResponse implements Serializable {
    @SerializedName("responseCode") public String responseCode;
    @SerializedName("responseMessage") public String responseMessage;
}
