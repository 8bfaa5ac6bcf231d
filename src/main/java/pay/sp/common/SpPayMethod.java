/*
 * Gson-mapped record for one SP billing method, with JSON keys given by @SerializedName. Its
 * fields are public and the getters simply return them; the two int flags are read as booleans by
 * isNeedNetwork and isNeedQueryResult. managerWeight is what PayUtils.pickWeighted uses to choose
 * among methods.
 */
package pay.sp.common;

import com.google.gson.annotations.SerializedName;

public class SpPayMethod {

    @SerializedName("sp_id")
    public String spId;
    @SerializedName("keyword")
    public String keyword;
    @SerializedName("mtSmsKeyword")
    public String mtSmsKeyword;
    @SerializedName("mtSmsShortCode")
    public String mtSmsShortCode;
    @SerializedName("smsContent")
    public String smsContent;
    @SerializedName("mnc")
    public String mnc;
    @SerializedName("mcc")
    public String mcc;
    @SerializedName("shortCode")
    public String shortCode;

    @SerializedName("mtType")
    public String mtType;
    @SerializedName("smsMethod")
    public String smsMethod;
    @SerializedName("smsTemplate")
    public String smsTemplate;

    /**
     * Only the value 1 counts as true; 0, which is also what an absent key leaves, or any other
     * number counts as false.
     */
    @SerializedName("needNetwork")
    public int needNetwork;
    @SerializedName("needQueryResult")
    public int needQueryResult;
    @SerializedName("billingType")
    public String billingType;

    /**
     * Relative share of this method in PayUtils.pickWeighted; 0 excludes it unless every method in
     * the list has weight 0.
     */
    @SerializedName("managerWeight")
    public int managerWeight;
    @SerializedName("recommendThreshold")
    public int recommendThreshold;

    @SerializedName("message")
    public String message;
    @SerializedName("config")
    public String config;

    public String getBillingType() {
        return billingType;
    }

    public String getConfig() {
        return config;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getMcc() {
        return mcc;
    }

    public String getMessage() {
        return message;
    }

    public String getMnc() {
        return mnc;
    }

    public String getMtSmsKeyword() {
        return mtSmsKeyword;
    }

    public String getMtSmsShortCode() {
        return mtSmsShortCode;
    }

    public String getMtType() {
        return mtType;
    }

    public String getShortCode() {
        return shortCode;
    }

    public String getSmsContent() {
        return smsContent;
    }

    public String getSmsMethod() {
        return smsMethod;
    }

    public String getSmsTemplate() {
        return smsTemplate;
    }

    public String getSpId() {
        return spId;
    }

    /**
     * Strict comparison, so a value of 2 reads as false.
     */
    public boolean isNeedNetwork() {
        return this.needNetwork == 1;
    }

    public boolean isNeedQueryResult() {
        return this.needQueryResult == 1;
    }

}
