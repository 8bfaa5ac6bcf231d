/*
 * Carries account data in LoginRsp's AccountInfo2 shape, read from the JSON key data.
 */
package com.transsion.belvavan.paysdk.account.bean;

import com.google.gson.annotations.SerializedName;

public class UpdatePasswordRsp extends BaseResponse {

    @SerializedName("data")
    public LoginRsp.AccountInfo2 data;
}
