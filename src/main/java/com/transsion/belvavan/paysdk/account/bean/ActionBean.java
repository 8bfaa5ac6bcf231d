/*
 * Defines a Parcelable value object that carries an action code plus currency, user, nickname,
 * phone and data strings, and writes and restores its fields through a Parcel. The Parcel stores
 * the fields in a fixed order that differs from their declaration order.
 */
package com.transsion.belvavan.paysdk.account.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ActionBean implements Parcelable {
    /**
     * Three int constants numbered 1 to 3. The parcel code writes and reads action as any int and
     * never checks it against them.
     */
    public static final int ACTION_TRANSFER = 1;
    public static final int ACTION_FRIEND = 2;
    public static final int ACTION_PAYMENT = 3;
    /**
     * Android uses CREATOR to rebuild instances. Each one is produced by the Parcel constructor.
     */
    public static final Parcelable.Creator<ActionBean> CREATOR = new Parcelable.Creator<ActionBean>() {
        public ActionBean createFromParcel(Parcel parcel) { return new ActionBean(parcel); }
        public ActionBean[] newArray(int size) { return new ActionBean[size]; }
    };
    @SerializedName("action") public int action;
    @SerializedName("currency") public String currency;
    @SerializedName("data") public String data;
    @SerializedName("phone") public String phone;
    @SerializedName("nickName") public String nickName;
    @SerializedName("userId") public String userId;

    public int describeContents() { return 0; }

    /**
     * The write order is action, currency, userId, nickName, phone, data. Changing it, or adding a
     * field, means changing the Parcel constructor in the same way, or the strings land in the
     * wrong fields.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.action);
        dest.writeString(this.currency);
        dest.writeString(this.userId);
        dest.writeString(this.nickName);
        dest.writeString(this.phone);
        dest.writeString(this.data);
    }

    /**
     * The no-arg constructor leaves action at 0 and every string null, as Gson or callers will
     * fill them.
     */
    public ActionBean() { }

    // Reads in the same order as writeToParcel writes.
    public ActionBean(Parcel parcel) {
        this.action = parcel.readInt();
        this.currency = parcel.readString();
        this.userId = parcel.readString();
        this.nickName = parcel.readString();
        this.phone = parcel.readString();
        this.data = parcel.readString();
    }
}
