/*
 * Describes a payment to start: amount, currency, country, order and contact data, pay mode,
 * subscription type and credentials. It travels between components as a Parcelable and can be
 * copied with clone. writeToParcel writes every instance field and the Parcel constructor reads
 * them back in the same order, so the two must change together.
 */
package com.transsion.pay.paysdk.manager.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class StartPayEntity implements Parcelable, Cloneable {
    //短信的code
    public static final String PAY_METHOD_SMS = "SMS";
    //vas pay
    public static final String PAY_TYPE_VAS = "VAS";
    //支付方式选择类型
    public static final int PAY_MODE_ONLINE = 0;
    public static final int PAY_MODE_SMS = 1;
    public static final int PAY_MODE_ALL = 2;
    //支付请求类型
    public static final int PAY_TYPE_SUB = 1;
    //金额
    public double amount;
    public String netPaySp;
    public String orderNum;
    public String currency;
    public String countryCode;
    public String description;
    /**
     * Defaults are matchDown true, minDiscountRatio 0.1, adjustMode -1, email and phone "", and
     * serviceConfigPriority true. They only hold for new objects, because the Parcel constructor
     * overwrites each of them.
     */
    public boolean matchDown = true;
    public double minDiscountRatio = 0.1;
    public String cpId;
    public String apId;
    public String apiKey;
    public String customApiKey;
    /* 1: Subscribe payment */
    public int type;
    public String memo;
    //支持的支付模式，百分百或者sp或者sms
    public int payMode;
    public int adjustMode = -1;
    public String email = "";
    public String payMethod;
    public String phone = "";
    public String cycle;
    public String orderDescription;
    public boolean serviceConfigPriority = true;
    //indicate pay in virtual currency
    public boolean isVirtualCurrency = false;
    public String paymentMethodCategory;

    public StartPayEntity() {

    }

    @Override
    public StartPayEntity clone() {
        StartPayEntity entity = null;
        try {
            entity = (StartPayEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return entity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // payMode is written second, right after amount, not in declaration order, and the reader
        // follows this exact sequence.
        dest.writeDouble(this.amount);
        dest.writeInt(this.payMode);
        dest.writeString(this.netPaySp);
        dest.writeString(this.orderNum);
        dest.writeString(this.currency);
        dest.writeString(this.countryCode);
        dest.writeString(this.description);
        // Booleans are sent as single bytes, 1 for true and 0 for false, and the reader treats any
        // nonzero byte as true.
        dest.writeByte((byte) (matchDown ? 1 : 0));
        dest.writeDouble(this.minDiscountRatio);
        dest.writeInt(this.type);
        dest.writeString(this.memo);
        dest.writeInt(this.adjustMode);
        dest.writeString(this.email);
        dest.writeString(this.payMethod);
        dest.writeString(this.phone);
        dest.writeString(this.cycle);
        dest.writeString(this.orderDescription);
        dest.writeByte((byte) (this.serviceConfigPriority ? 1 : 0));
        // New fields must be added at the end here and in the constructor at the same point, or
        // every later field is read from the wrong position.
        dest.writeString(this.apId);
        dest.writeString(this.apiKey);
        dest.writeString(this.cpId);
        dest.writeString(this.customApiKey);
        dest.writeByte((byte) (this.isVirtualCurrency ? 1 : 0));
        dest.writeString(this.paymentMethodCategory);
    }

    /**
     * Field initializers run first, then each value read here replaces them, including a null
     * email or phone if null was written.
     */
    public StartPayEntity(Parcel in) {
        this.amount = in.readDouble();
        this.payMode = in.readInt();
        this.netPaySp = in.readString();
        this.orderNum = in.readString();
        this.currency = in.readString();
        this.countryCode = in.readString();
        this.description = in.readString();
        this.matchDown = in.readByte() != 0;
        this.minDiscountRatio = in.readDouble();
        this.type = in.readInt();
        this.memo = in.readString();
        this.adjustMode = in.readInt();
        this.email = in.readString();
        this.payMethod = in.readString();
        this.phone = in.readString();
        this.cycle = in.readString();
        this.orderDescription = in.readString();
        this.serviceConfigPriority = in.readByte() != 0;
        this.apId = in.readString();
        this.apiKey = in.readString();
        this.cpId = in.readString();
        this.customApiKey = in.readString();
        this.isVirtualCurrency = in.readByte() != 0;
        this.paymentMethodCategory = in.readString();
    }

    public static final Creator<StartPayEntity> CREATOR = new Creator<StartPayEntity>() {
        @Override
        public StartPayEntity createFromParcel(Parcel source) {
            return new StartPayEntity(source);
        }

        @Override
        public StartPayEntity[] newArray(int size) {
            return new StartPayEntity[size];
        }
    };
}
