/*
 * Reply to a password change, carrying updated account info.
 */
package com.transsion.belvavan.paysdk.account.bean;

import com.google.gson.annotations.SerializedName;

public class FixPwRsp extends BaseResponse {
    @SerializedName("accountInfo") public LoginRsp.AccountInfo2 accountInfo;
}
