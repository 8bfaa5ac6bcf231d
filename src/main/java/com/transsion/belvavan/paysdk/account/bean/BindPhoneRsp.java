/*
 * Reply to binding a phone: updated account info plus a boolean outcome.
 */
package com.transsion.belvavan.paysdk.account.bean;

import com.google.gson.annotations.SerializedName;

public class BindPhoneRsp extends BaseResponse {
    @SerializedName("accountInfo") public LoginRsp.AccountInfo2 accountInfo;
    /**
     * A missing "data" key leaves this false.
     */
    @SerializedName("data") public boolean data;
}
