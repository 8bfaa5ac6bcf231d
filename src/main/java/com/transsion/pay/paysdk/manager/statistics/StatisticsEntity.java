/*
 * Parcelable record of one payment attempt, kept for statistics. createEntity fills it from the
 * caller's app and billing values plus device state (SIM operator code, network type, Android
 * release, SDK version, current time) and builds a pseudo-random order number. The Parcel
 * constructor and writeToParcel must read and write the same fields in the same order, with money
 * as the only double, or values land in the wrong fields after a round trip. getMcc and getMnc
 * read the operator code again on each call, store it in mccMnc, and split it after the third
 * character.
 */
package com.transsion.pay.paysdk.manager.statistics;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import currency.country.PaySdkManager;
import pay.sp.common.PayUtils;
import app.pay.helper.ActivityUtil;
import app.pay.helper.PayLogger;
import app.pay.helper.SdkVersion;
import app.pay.helper.SimUtils;

public class StatisticsEntity implements Parcelable {
    /**
     * "-1" stays here for any entity not built by createEntity, such as one made with the no-arg
     * constructor.
     */
    public String orderNum = "-1";      //订单号
    public String appid;                //应用id
    public String cpid;
    public String apikey;               //api key
    public String billingPoint;         //计费点id
    public String custid;               //用户id
    public double money;                //金额
    public String mccMnc;               //国家/运营商编码
    public String timeTemp;             //支付当前时间戳
    public String sdkVersion;           //应用端SDK版本号
    public String simIndex;             //SIM卡位变量
    public String netWork;              //网络类型
    public String androidVersion;       //安卓版本
    public String statisticsAmount;     //格式化后的订单金额
    public String deviceId;             //设备唯一ID

    /**
     * custid is not set here and stays null, and simIndex is always "sim1" whichever card is
     * active. money is kept raw and also stored as formatted text in statisticsAmount.
     */
    public static StatisticsEntity createEntity(String appid, String cpid, String apikey, double money, String billingPoint, String deviceId) {
        PayLogger.info("TranssionPay", "deviceId:" + deviceId);
        StatisticsEntity statisticsEntity = new StatisticsEntity();
        statisticsEntity.appid = appid;
        statisticsEntity.cpid = cpid;
        statisticsEntity.apikey = apikey;
        statisticsEntity.money = money;
        statisticsEntity.billingPoint = billingPoint;
        statisticsEntity.mccMnc = PayUtils.getSimOperator(PaySdkManager.getInstance().appContext);
        statisticsEntity.timeTemp = System.currentTimeMillis() + "";
        statisticsEntity.sdkVersion = SdkVersion.VERSION_NAME;
        statisticsEntity.simIndex = "sim1";
        statisticsEntity.netWork = ActivityUtil.getNetworkType(PaySdkManager.getInstance().appContext) + "";
        // Math.random() is in [0, 1), so (r * 9 + 1) is in [1, 10) and x is in [10000000,
        // 99999999], always eight digits. A ten-digit second count followed by these eight digits
        // gives an 18-character order number.
        int x = (int) ((Math.random() * 9 + 1) * 10000000);
        // seconds and the random number are concatenated, not added
        statisticsEntity.orderNum = "" + System.currentTimeMillis() / 1000 + x;
        statisticsEntity.deviceId = deviceId;
        statisticsEntity.androidVersion = Build.VERSION.RELEASE;
        statisticsEntity.statisticsAmount = PayUtils.formatDouble(money);
        return statisticsEntity;
    }

    /**
     * Reads in exactly the order writeToParcel writes. deviceId comes right after sdkVersion here,
     * not last as in the field list, so any new field must be added at the same position in both
     * methods.
     */
    public StatisticsEntity(Parcel in) {
        orderNum = in.readString();
        appid = in.readString();
        cpid = in.readString();
        apikey = in.readString();
        billingPoint = in.readString();
        custid = in.readString();
        money = in.readDouble();
        mccMnc = in.readString();
        timeTemp = in.readString();
        sdkVersion = in.readString();
        deviceId = in.readString();
        simIndex = in.readString();
        netWork = in.readString();
        androidVersion = in.readString();
        statisticsAmount = in.readString();
    }

    public String getMcc() {
        // Overwrites mccMnc on every call, replacing the value createEntity stored. For an
        // operator code "46001" this returns "460". An empty code or one shorter than three
        // characters returns "".
        String operatorCode = SimUtils.getOperatorCode(PaySdkManager.getInstance().appContext, SimUtils.simCardCache);
        mccMnc = operatorCode;
        if (!TextUtils.isEmpty(mccMnc) && mccMnc.length() >= 3) {
            return mccMnc.substring(0, 3);
        }
        return "";
    }

    /**
     * For "46001" this returns "01". A code of exactly three characters returns "", because the
     * length must be greater than 3.
     */
    public String getMnc() {
        String operatorCode = SimUtils.getOperatorCode(PaySdkManager.getInstance().appContext, SimUtils.simCardCache);
        mccMnc = operatorCode;
        if (!TextUtils.isEmpty(mccMnc) && mccMnc.length() > 3) {
            return mccMnc.substring(3);
        }
        return "";
    }

    /**
     * Appends "x" to a short MNC, for example "01" becomes "01x". Because mnc grows inside the
     * loop while the bound is recomputed, the number of x characters added is not always 3 minus
     * the starting length.
     */
    public String getMncWithx() {
        String mnc = getMnc();
        if (mnc.length() < 3) {
            for (int i = 0; i < 3 - mnc.length(); i++) {
                mnc += "x";
            }
        }
        return mnc;
    }

    /**
     * Android uses this to rebuild entities from a Parcel through the Parcel constructor.
     */
    public static final Creator<StatisticsEntity> CREATOR = new Creator<StatisticsEntity>() {
        @Override
        public StatisticsEntity createFromParcel(Parcel in) {
            return new StatisticsEntity(in);
        }

        @Override
        public StatisticsEntity[] newArray(int size) {
            return new StatisticsEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderNum);
        dest.writeString(appid);
        dest.writeString(cpid);
        dest.writeString(apikey);
        dest.writeString(billingPoint);
        dest.writeString(custid);
        dest.writeDouble(money);
        dest.writeString(mccMnc);
        dest.writeString(timeTemp);
        dest.writeString(sdkVersion);
        dest.writeString(deviceId);
        dest.writeString(simIndex);
        dest.writeString(netWork);
        dest.writeString(androidVersion);
        dest.writeString(statisticsAmount);
    }

    /**
     * Used by createEntity. All fields keep their defaults here, so orderNum stays "-1".
     */
    public StatisticsEntity() {
    }
}
