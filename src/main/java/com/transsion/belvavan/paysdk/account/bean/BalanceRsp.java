/*
 * Balance reply listing one entry per currency account, each with its balance text and flags for
 * which operations it supports. The class is Parcelable through a CREATOR, but the Parcel methods
 * shown move no fields.
 */
package com.transsion.belvavan.paysdk.account.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BalanceRsp extends BaseResponse implements Parcelable {
    public static final Parcelable.Creator<BalanceRsp> CREATOR = new Parcelable.Creator<BalanceRsp>() {
        public BalanceRsp createFromParcel(Parcel parcel) { return new BalanceRsp(parcel); }
        public BalanceRsp[] newArray(int size) { return new BalanceRsp[size]; }
    };
    /**
     * Filled by Gson from "accounts", and null when the key is missing.
     */
    @SerializedName("accounts") public List<BalanceAccount> accounts;

    public int describeContents() { return 0; }
    public void writeToParcel(Parcel dest, int flags) { }

    public BalanceRsp(Parcel parcel) { }

    /**
     * balance is kept as a String, so any numeric use needs parsing by the caller. The four
     * support flags start false and stay false when their keys are absent.
     */
    public static class BalanceAccount {
        @SerializedName("currencyCode") public String currencyCode;
        @SerializedName("balance") public String balance;
        @SerializedName("topUpCurrency") public boolean topUpCurrency;
        @SerializedName("needPassword") public boolean needPassword;
        @SerializedName("supportSend") public boolean supportSend = false;
        @SerializedName("supportReceive") public boolean supportReceive = false;
        @SerializedName("supportTopUp") public boolean supportTopUp = false;
        @SerializedName("supportWithdraw") public boolean supportWithdraw = false;
    }
}
