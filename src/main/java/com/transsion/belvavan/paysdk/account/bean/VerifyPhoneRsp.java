/*
 * Carries a phone verification result: the number, its area code, and an int duration that reads 0
 * when the JSON omits it.
 */
package com.transsion.belvavan.paysdk.account.bean;

import com.google.gson.annotations.SerializedName;

public class VerifyPhoneRsp extends BaseResponse {

    @SerializedName("data")
    public VerifyPhoneData data;


    public static class VerifyPhoneData {

        @SerializedName("phoneNumber")
        public String phoneNumber;

        @SerializedName("duration")
        public int duration;

        @SerializedName("areaCode")
        public String areaCode;
    }
}
