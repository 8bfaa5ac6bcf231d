/*
 * Returns updated account data in the AccountInfo2 shape that LoginRsp also uses, read from the
 * accountInfo key.
 */
package com.transsion.belvavan.paysdk.account.bean;

import com.google.gson.annotations.SerializedName;

public class UpdateAccountRsp extends BaseResponse {
    @SerializedName("accountInfo")
    public LoginRsp.AccountInfo2 accountInfo;
}
