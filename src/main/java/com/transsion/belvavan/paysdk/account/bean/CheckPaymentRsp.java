/*
 * Payment check reply listing candidate payment methods with wallet, card, contact and icon
 * details.
 */
package com.transsion.belvavan.paysdk.account.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CheckPaymentRsp extends BaseResponse {
    @SerializedName("list") public List<ListDTO> list;

    public static class ListDTO implements Serializable {
        @SerializedName("walletName") public String walletName;
        @SerializedName("cardNo") public String cardNo;
        @SerializedName("phone") public String phone;
        @SerializedName("cnic") public String cnic;
        @SerializedName("email") public String email;
        /**
         * An Integer rather than an int, so an absent or null value stays null instead of becoming
         * 0.
         */
        @SerializedName("infoSubjectId") public Integer infoSubjectId;
        @SerializedName("authType") public String authType;
        @SerializedName("iconUrl") public String iconUrl;
    }
}
