/*
 * Each nested class extends BaseResponse and adds only a typed data field, into which Gson reads
 * the endpoint's "data" value: AccountSetting, PersonInfo, UserLocation, a single Address, or a
 * list of them.
 */
package com.transsion.belvavan.paysdk.account.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Responses of the account endpoints that carry their payload under "data".
 */
public class AccountResponse {

    public static class GetAccountSettingRsp extends BaseResponse {
        @SerializedName("data") public AccountSetting data;
    }

    public static class UpdateAccountSettingRsp extends BaseResponse {
        @SerializedName("data") public AccountSetting data;
    }

    public static class PersonByIdResponse extends BaseResponse {
        @SerializedName("data") public PersonInfo data;
    }

    public static class GetMyLocationRsp extends BaseResponse {
        @SerializedName("data") public UserLocation data;
    }

    public static class AddressListRsp extends BaseResponse {
        /**
         * A JSON array under "data" becomes the list; when "data" is absent Gson leaves the field
         * null, so check it before use.
         */
        @SerializedName("data") public List<Address> data;
    }

    public static class AddressNewRsp extends BaseResponse {
        @SerializedName("data") public Address data;
    }

    public static class AddressUpdateRsp extends BaseResponse {
        @SerializedName("data") public Address data;
    }

    /**
     * The address found for a latitude and longitude.
     */
    public static class AddressAutoRsp extends BaseResponse {
        @SerializedName("data") public Address data;
    }
}
