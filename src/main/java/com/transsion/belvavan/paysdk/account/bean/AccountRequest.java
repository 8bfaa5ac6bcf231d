/*
 * Holds the data the account endpoints send and receive. Each nested request class is one
 * endpoint's payload extending BaseRequest, and the gift card responses extend BaseResponse, using
 * SerializedName to map JSON keys to fields. Banner and SelectCountry hold no network fields and
 * serve only as rows for screens. The outer class extends BaseRequest but adds no fields of its
 * own.
 */
package com.transsion.belvavan.paysdk.account.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Request bodies of the account endpoints (each carries the stored access token), plus the menu
 * row, country row and gift card responses the account screens use.
 */
public class AccountRequest extends BaseRequest {

    /**
     * Carries both an accessToken and a token field, and a caller may fill either or both.
     */
    public static class AccountInfoRequest extends BaseRequest {
        public String accessToken;
        public String token;
    }

    public static class GetAccountSettingReq extends BaseRequest {
        public String accessToken;
    }

    /**
     * The settings travel as one nested AccountSetting object under data.
     */
    public static class UpdateAccountSettingReq extends BaseRequest {
        public String accessToken;
        public AccountSetting data;
    }

    /**
     * gender and birthday are primitives, so when unset they are 0 rather than absent. The string
     * fields stay null until set.
     */
    public static class UpdateInfoRequest extends BaseRequest {
        public String accessToken;
        public String nickName;
        public int gender;
        public long birthday;
        public String headPicture;
    }

    public static class UpdatePasswordReq extends BaseRequest {
        public String accessToken;
        public String password;
        public String phoneToken;
    }

    /**
     * The dialing code is numeric and sent apart from the phone number, which is a string.
     */
    public static class AddPhoneReq extends BaseRequest {
        public String accessToken;
        public int areaCode;
        public String phone;
    }

    public static class VerifyPhoneReq extends BaseRequest {
        public String accessToken;
    }

    public static class ConfirmPhoneReq extends BaseRequest {
        public String accessToken;
        public String smsCode;
    }

    /**
     * One of the two requests here with no token field, the other being InstallInfoRequest. It
     * carries the sign-in provider type and each provider's ids and tokens side by side.
     */
    public static class LoginRequest extends BaseRequest {
        public int bizType;
        public String tpType;
        public String packageName;
        public String gaId;
        public String fcmToken;
        public String googleToken;
        public String facebookId;
        public String facebookToken;
        public String lineCode;
    }

    /**
     * Has no token field. The click and install times are longs, so they default to 0 when unset.
     */
    public static class InstallInfoRequest extends BaseRequest {
        public String referrerUrl;
        public long referrerClickTime;
        public long appInstallTime;
        public boolean instantExperienceLaunched;
        public String country;
    }

    public static class AddressListReq extends BaseRequest {
        public String accessToken;
    }

    public static class AddressNewReq extends BaseRequest {
        public String accessToken;
        public String name;
        public String phone;
        public String address;
        public String postal;
        public String city;
        public String state;
        public String country;
        public String countryCode;
    }

    /**
     * Inherits every field of AddressNewReq, token included, and adds only the id of the address
     * to change.
     */
    public static class AddressUpdateReq extends AddressNewReq {
        public String addressId;
    }

    /**
     * The coordinates are doubles here and in UpdateLocationReq, but LocationRequest sends them as
     * strings.
     */
    public static class AddressAutoReq extends BaseRequest {
        public String accessToken;
        public double lat;
        public double lng;
    }

    public static class GetMyLocationReq extends BaseRequest {
        public String accessToken;
    }

    public static class UpdateLocationReq extends BaseRequest {
        public String accessToken;
        public double lat;
        public double lng;
    }

    /**
     * Unlike UpdateLocationReq, the coordinates are strings and the credential field is token, so
     * the two payloads cannot be swapped.
     */
    public static class LocationRequest extends BaseRequest {
        public String token;
        public String latitude;
        public String longitude;
    }

    public static class BalanceRequest extends BaseRequest {
        public String accessToken;
        public String packageId;
    }

    /**
     * txnType is a raw List, so it carries whatever element type the caller puts in it. page, size
     * and both times are primitives and default to 0.
     */
    public static class TxnRequest extends BaseRequest {
        public String token;
        public int page;
        public int size;
        public List txnType;
        public long createTime;
        public long endTime;
    }

    public static class GetOrderInfo extends BaseRequest {
        public String accessToken;
        public String txnId;
        public String language;
    }

    public static class GetOrderStatus extends BaseRequest {
        public String accessToken;
        public String txnId;
    }

    public static class GetPaymentList extends BaseRequest {
        public String accessToken;
        public String txnId;
    }

    public static class PayRequest extends BaseRequest {
        public String accessToken;
        public String packageId;
        public String txnId;
        public String authType;
        /**
         * infoSubjectId is a boxed Integer, so unlike the int fields here it can be left null.
         */
        public Integer infoSubjectId;
        public String password;
    }

    public static class RechargeRequest extends BaseRequest {
        public String accessToken;
        public String walletCurrency;
    }

    /**
     * The amount travels as a string, while topUpType is an int and therefore 0 when unset.
     */
    public static class TopUpRequest extends BaseRequest {
        public String accessToken;
        public String amount;
        public String currency;
        public String countryCode;
        public int topUpType;
        public String cpFrontPage;
    }

    /**
     * The amount and currency are strings and go together with the password in one body.
     */
    public static class TransferRequest extends BaseRequest {
        public String accessToken;
        public String userIdTo;
        public String walletAmount;
        public String walletCurrency;
        public String password;
    }

    public static class PersonByIdRequest extends BaseRequest {
        public String token;
        public String customerNo;
    }

    public static class SetAliasRequest extends BaseRequest {
        public String token;
        public String customerNo;
        public String alias;
    }

    public static class InviteRequest extends BaseRequest {
        public String token;
        public String inviteCustomerNo;
        public String hiMessage;
    }

    /**
     * id and state are ints, so each always has a value, 0 when unset.
     */
    public static class PassInviteRequest extends BaseRequest {
        public String token;
        public int id;
        public int state;
    }

    /**
     * The area code is numeric, as in AddPhoneReq, and is kept apart from the phone string.
     */
    public static class FriendsByPhoneRequest extends BaseRequest {
        public String token;
        public int areaCode;
        public String phone;
        public String name;
    }

    public static class OauthRequest extends BaseRequest {
        public String token;
        public String sdkkey;
    }

    public static class GetGiftCardReq extends BaseRequest {
        public String accessToken;
        public String cardToken;
    }

    public static class GetGiftCardListReq extends BaseRequest {
        public String accessToken;
    }

    public static class GetGiftCardTemplateReq extends BaseRequest {
        public String accessToken;
        public String cardId;
    }

    public static class OpenGiftCardReq extends BaseRequest {
        public String accessToken;
        public String cardToken;
    }

    public static class ReceiveGiftCardReq extends BaseRequest {
        public String accessToken;
        public String cardId;
        public String referCode;
    }

    /**
     * SerializedName ties the JSON key giftCard to this field.
     */
    public static class GetGiftCardRsp extends BaseResponse {
        @SerializedName("giftCard") public GiftCard giftCard;
    }

    public static class GetGiftCardListRsp extends BaseResponse {
        /**
         * The JSON key giftCards fills a field named mGiftCards, which without the annotation Gson
         * would look for under its own name.
         */
        @SerializedName("giftCards") public List<GiftCard> mGiftCards;
    }

    /**
     * The JSON key giftCardTemplate is bound to the field of the same name.
     */
    public static class GetGiftCardTemplateRsp extends BaseResponse {
        @SerializedName("giftCardTemplate") public GiftCardTemplate giftCardTemplate;
    }

    /**
     * Has the same shape as GetGiftCardRsp, with one gift card under the giftCard key.
     */
    public static class OpenGiftCardRsp extends BaseResponse {
        @SerializedName("giftCard") public GiftCard giftCard;
    }

    /**
     * Also reads a single card from the giftCard key.
     */
    public static class ReceiveGiftCardRsp extends BaseResponse {
        @SerializedName("giftCard") public GiftCard giftCard;
    }

    /**
     * A menu row: a drawable and a string resource id.
     */
    public static class Banner {
        public int image;
        public int name;
    }

    /**
     * A country of CountryUtils' table: name (cn, ln), ISO codes (cc, alpha3), phone and mobile
     * country codes (pcc, mcc).
     */
    public static class SelectCountry {
        public String cn;
        public String ln;
        public String cc;
        public String alpha3;
        /**
         * The codes are kept as strings, so any leading zero or plus sign survives.
         */
        public String pcc;
        public String mcc;
    }
}
