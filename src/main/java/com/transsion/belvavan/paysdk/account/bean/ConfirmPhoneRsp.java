/*
 * Reply to confirming a phone, carrying a phone token together with the account info.
 */
package com.transsion.belvavan.paysdk.account.bean;

import com.google.gson.annotations.SerializedName;

public class ConfirmPhoneRsp extends BaseResponse {
    @SerializedName("data") public ConfirmPhoneData data;

    public static class ConfirmPhoneData {
        @SerializedName("phoneToken") public String phoneToken;
        @SerializedName("accountInfo") public LoginRsp.AccountInfo2 accountInfo;
    }
}
