/*
 * Reply describing bound payment methods: wallets, cards and operator wallets, each as a list
 * under a "VO" key. It declares Parcelable with a CREATOR, but the Parcel methods shown write and
 * read no fields.
 */
package com.transsion.belvavan.paysdk.account.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BindInfoRsp extends BaseResponse implements Parcelable {
    public static final Parcelable.Creator<BindInfoRsp> CREATOR = new Parcelable.Creator<BindInfoRsp>() {
        public BindInfoRsp createFromParcel(Parcel parcel) { return new BindInfoRsp(parcel); }
        public BindInfoRsp[] newArray(int size) { return new BindInfoRsp[size]; }
    };

    /**
     * Mapped from the JSON key "data" despite the Java name cardData.
     */
    @SerializedName("data") public BindInfoData cardData;

    public int describeContents() { return 0; }
    public void writeToParcel(Parcel dest, int flags) { }

    public BindInfoRsp(Parcel parcel) { }

    /**
     * The lists have no declared element type, so this class does not fix the shape of their
     * entries.
     */
    public static class BindInfoData {
        @SerializedName("walletVO") public List<?> walletInfo;
        @SerializedName("cardVO") public List<?> cardInfo;
        @SerializedName("operatorWalletVO") public List<?> operatorWalletInfo;
    }
}
