/*
 * Describes one SP payment method: its name, icon, limits, discrete amounts, a discount ratio and
 * lists of subscription amounts under string keys. Instances are built from JSON through PayUtils
 * and sent between components as a Parcelable. jsonToEntity changes maxAmount right after parsing,
 * so any parsed instance already holds the adjusted limit. The transient fields are filled outside
 * parsing, and writeToParcel does not write them. MCCMNCSubscribeAmount and SubscribeAmountDTO are
 * the nested map and value types carried in the parcel.
 */
package com.transsion.pay.paysdk.manager.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import pay.sp.common.PayUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

/**
 * SP 支付方式
 */
public class BelvavanSpInfo implements Parcelable {
    @SerializedName("name")
    public String name;
    @SerializedName("icon")
    public String icon;
    @SerializedName("code")
    public String spCode;
    @SerializedName("maxAmount")
    public double maxAmount;
    @SerializedName("minAmount")
    public double minAmount;
    @SerializedName("methodType")
    public String type;
    /**
     * May still be null after parsing; isDiscountRatioValid replaces null with zero as a side
     * effect.
     */
    @SerializedName("discountRatio")
    public BigDecimal discountRatio;
    /**
     * When this array is present and maxAmount came in as 0, jsonToEntity lifts maxAmount to
     * Double.MAX_VALUE.
     */
    @SerializedName("discreteAmount")
    public double[] supportAmounts;
    @SerializedName("supportBizType")
    public int supportBizType;

    @SerializedName("mccmncSubscribeAmount")
    public MCCMNCSubscribeAmount mccmncSubscribeAmount;

    /**
     * 以下字段不通过接口返回的，而是计算后返回的
     */
    @Expose(serialize = false, deserialize = false)
    public transient boolean smsAmountUp = false;//sms customize amount
    /**
     * None of these computed fields is written to the Parcel, so after a parcel round trip they
     * are back to false and 0.
     */
    @Expose(serialize = false, deserialize = false)
    public transient boolean isSMS;//whether this bill is sms
    @Expose(serialize = false, deserialize = false)
    public transient double actualAmount;//actual amount
    @Expose(serialize = false, deserialize = false)
    public transient double discount;//discount

    public BelvavanSpInfo() {
    }

    /**
     * Returns null if PayUtils.toJson or the JSONObject parse throws, because every Throwable is
     * caught. CountrySpInfo.entityToJson skips such null entries.
     */
    public static JSONObject entityToJson(BelvavanSpInfo spInfo) {
        try {
            String json = PayUtils.toJson(spInfo);
            return new JSONObject(json);
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * Returns null on any failure, including a null jsonObject, since its toString() call throws
     * inside the try.
     */
    public static BelvavanSpInfo jsonToEntity(JSONObject jsonObject) {
        try {
            BelvavanSpInfo info = PayUtils.fromJson(jsonObject.toString(), BelvavanSpInfo.class);
            // If discrete amounts exist and no maximum was sent (0), maxAmount becomes
            // Double.MAX_VALUE. In that branch the discount scaling is skipped and discountRatio
            // is left as parsed, possibly null.
            if (info.supportAmounts != null && info.maxAmount == 0) {
                info.maxAmount = Double.MAX_VALUE;
            } else if (info.isDiscountRatioValid()) {
                // Divides by the ratio and rounds down to a whole number. For example, maxAmount
                // 1000 with ratio 0.8 gives 1250, and 999 with ratio 0.7 gives 1427.14..., stored
                // as 1427. This branch also runs when supportAmounts is set but maxAmount is
                // nonzero.
                info.maxAmount = new BigDecimal(info.maxAmount).divide(info.discountRatio, 0, BigDecimal.ROUND_DOWN).doubleValue();
            }
            return info;
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * True only for a ratio strictly between 0 and 1, so 0, 1 and negative values all fail. A null
     * ratio is first replaced with zero, so calling this method changes the field.
     */
    public boolean isDiscountRatioValid() {
        if (discountRatio == null) {
            discountRatio = new BigDecimal(0);
        }
        return discountRatio.doubleValue() > 0 && discountRatio.doubleValue() < 1;
    }

    /**
     * Gives the same result as isSMS.
     */
    public boolean isNoDcpVas() {
        if (isSMS) {
            return true;
        }
        return false;
    }

    /**
     * True for SMS bills, or when methodType equals "VAS" exactly; the match is case-sensitive and
     * a null type does not match.
     */
    public boolean isVas() {
        return isSMS || TextUtils.equals(this.type, "VAS");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must mirror the Parcel constructor field for field.
        dest.writeString(this.name);
        dest.writeString(this.icon);
        dest.writeString(this.spCode);
        dest.writeDouble(this.maxAmount);
        dest.writeDouble(this.minAmount);
        dest.writeString(this.type);
        dest.writeDoubleArray(this.supportAmounts);
        dest.writeInt(this.supportBizType);
        // discountRatio goes across as its string form, so the BigDecimal comes back with the same
        // digits and scale; null stays null.
        dest.writeString(this.discountRatio == null ? null : this.discountRatio.toString());
        // An int marker comes before the map: -1 when it is null, 1 when it is present.
        if (this.mccmncSubscribeAmount == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            dest.writeMap(this.mccmncSubscribeAmount);
        }
    }

    public BelvavanSpInfo(Parcel in) {
        this.name = in.readString();
        this.icon = in.readString();
        this.spCode = in.readString();
        this.maxAmount = in.readDouble();
        this.minAmount = in.readDouble();
        this.type = in.readString();
        this.supportAmounts = in.createDoubleArray();
        this.supportBizType = in.readInt();
        String ratio = in.readString();
        this.discountRatio = ratio == null ? null : new BigDecimal(ratio);
        // Any value other than -1 means a map follows, and it is read into a fresh
        // MCCMNCSubscribeAmount.
        if (in.readInt() != -1) {
            this.mccmncSubscribeAmount = new MCCMNCSubscribeAmount();
            // The class loader of SubscribeAmountDTO lets the Parcel rebuild the Parcelable
            // elements inside the list values.
            in.readMap(this.mccmncSubscribeAmount, SubscribeAmountDTO.class.getClassLoader());
        }
    }

    public static final Creator<BelvavanSpInfo> CREATOR = new Creator<BelvavanSpInfo>() {
        @Override
        public BelvavanSpInfo createFromParcel(Parcel source) {
            return new BelvavanSpInfo(source);
        }

        @Override
        public BelvavanSpInfo[] newArray(int size) {
            return new BelvavanSpInfo[size];
        }
    };

    /**
     * Maps string keys to lists of SubscribeAmountDTO. Because it extends HashMap, writeMap and
     * readMap can handle it directly.
     */
    public static class MCCMNCSubscribeAmount extends HashMap<String, List<SubscribeAmountDTO>> {
        public MCCMNCSubscribeAmount() {
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // Equality requires this exact class, so this map reports itself unequal to a plain
            // HashMap holding the same entries.
            if (o == null || MCCMNCSubscribeAmount.class != o.getClass()) return false;
            return super.equals(o);
        }

        @Override
        public int hashCode() {
            // Objects.hash with one argument returns 31 + super.hashCode(), so equal maps still
            // give equal hashes.
            return Objects.hash(super.hashCode());
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("class MCCMNCSubscribeAmount {\n");
            // Any line breaks in the map text get four extra spaces, which indents every line
            // inside the braces.
            sb.append("    ").append(toIndentedString(super.toString())).append("\n");
            sb.append("}");
            return sb.toString();
        }

        private String toIndentedString(Object o) {
            if (o == null) {
                return "null";
            }
            return o.toString().replace("\n", "\n    ");
        }
    }

    /**
     * Holds one subscription amount together with its cycle string; it is the element type of the
     * MCCMNCSubscribeAmount lists.
     */
    public static class SubscribeAmountDTO implements Parcelable {
        @SerializedName("amount")
        public double amount;
        @SerializedName("cycle")
        public String cycle;

        public SubscribeAmountDTO() {
        }

        /**
         * Reads cycle first and amount second, the same order that writeToParcel and the Parcel
         * constructor use.
         */
        public void readFromParcel(Parcel source) {
            this.cycle = source.readString();
            this.amount = source.readDouble();
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // cycle goes before amount, and both readers above depend on that order.
            dest.writeString(this.cycle);
            dest.writeDouble(this.amount);
        }

        public SubscribeAmountDTO(Parcel in) {
            this.cycle = in.readString();
            this.amount = in.readDouble();
        }

        public static final Parcelable.Creator<SubscribeAmountDTO> CREATOR = new Parcelable.Creator<SubscribeAmountDTO>() {
            @Override
            public SubscribeAmountDTO createFromParcel(Parcel source) {
                return new SubscribeAmountDTO(source);
            }

            @Override
            public SubscribeAmountDTO[] newArray(int size) {
                return new SubscribeAmountDTO[size];
            }
        };
    }
}
