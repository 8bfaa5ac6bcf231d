/*
 * Describes one SMS channel rule: send target and text (shortcode, keyword, content, template),
 * the "mt" reply settings, the amount, day and month limits, and several flags. Gson fills every
 * field from its annotated key. computeCmd folds query, smsMethod and mtType into a bit mask once
 * and caches it in cmd. Set those fields before the first call.
 */
package app.pay.config.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * 短信通道规则
 */
public class SmsRule {

    @SerializedName("mtType")
    public String mtType;

    @SerializedName("smsMethod")
    public String smsMethod;

    @SerializedName("smsContent")
    public String smsContent;

    @SerializedName("shortcode")
    public String shortcode;

    @SerializedName("keyword")
    public String keyword;

    @SerializedName("needNet")
    public boolean needNet;

    @SerializedName("query")
    public boolean query;

    @SerializedName("smsTemplate")
    public String smsTemplate;

    @SerializedName("sendContent")
    public String sendContent;

    @SerializedName("mtSmsShortCode")
    public String mtSmsShortCode;

    @SerializedName("mtSmsKeyword")
    public String mtSmsKeyword;

    @SerializedName("money")
    public String money;

    /**
     * Stays an empty string rather than null when the JSON omits "sp_id". Gson uses the implicit
     * no-argument constructor, so field initializers survive missing keys.
     */
    @SerializedName("sp_id")
    public String spId = "";

    @SerializedName("countLoop")
    public int countLoop;

    /**
     * The JSON key keeps the "is" prefix while the field drops it. Renaming either one without the
     * other breaks the Gson mapping. The same holds for showBox and overMonthLimit.
     */
    @SerializedName("isOverDayLimit")
    public boolean overDayLimit;

    @SerializedName("isShowBox")
    public boolean showBox;

    @SerializedName("isOverMonthLimit")
    public boolean overMonthLimit;

    @SerializedName("billingType")
    public String billingType;

    /**
     * -1 is the value left when the JSON has no "dayLimitTime" key. monthLimitTime below follows
     * the same rule.
     */
    @SerializedName("dayLimitTime")
    public int dayLimitTime = -1;

    @SerializedName("monthLimitTime")
    public int monthLimitTime = -1;

    /**
     * -1 means not yet computed. A value supplied in the JSON is returned by computeCmd unchanged.
     */
    @SerializedName("cmd")
    public int cmd = -1;

    public void setSmsContent(String smsContent) {
        this.smsContent = smsContent;
    }

    public void setSmsMethod(String smsMethod) {
        this.smsMethod = smsMethod;
    }

    /**
     * Builds the mask lazily and caches it in cmd. Later calls to setQuery, setSmsMethod or
     * setMtType do not change the result. Example: query true, smsMethod "mt" and mtType "sms"
     * give 0x1 | 0x4 = 5. query false, smsMethod "mt" and mtType null give 0x2. A non-"mt" method
     * gives 0 or 1.
     */
    public int computeCmd() {
        if(cmd==-1){
            cmd = 0;
            if(query){
                cmd |= 0x1;
            }
            // TextUtils.equals accepts null, so a missing smsMethod or mtType simply fails the
            // comparison instead of throwing.
            if(TextUtils.equals(smsMethod,"mt")){
                if(TextUtils.equals(mtType,"sms")){
                    cmd |= 0x4;
                }else {
                    // Any mtType other than "sms", null included, selects 0x2.
                    cmd |= 0x2;
                }
            }
        }
        return cmd;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getMoney() {
        return money;
    }

    public String getSmsTemplate() {
        return smsTemplate;
    }

    public String getMtSmsKeyword() {
        return mtSmsKeyword;
    }

    public String getMtSmsShortCode() {
        return mtSmsShortCode;
    }

    public String getSendContent() {
        return sendContent;
    }

    public String getShortcode() {
        return shortcode;
    }

    public String getSmsContent() {
        return smsContent;
    }

    public boolean isNeedNet() {
        return needNet;
    }

    public boolean isOverDayLimit() {
        return overDayLimit;
    }

    public boolean isOverMonthLimit() {
        return overMonthLimit;
    }

    public void setBillingType(String billingType) {
        this.billingType = billingType;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setNeedNet(boolean needNet) {
        this.needNet = needNet;
    }

    public void setOverDayLimit(boolean overDayLimit) {
        this.overDayLimit = overDayLimit;
    }

    public void setOverMonthLimit(boolean overMonthLimit) {
        this.overMonthLimit = overMonthLimit;
    }

    public void setQuery(boolean query) {
        this.query = query;
    }

    public void setSmsTemplate(String smsTemplate) {
        this.smsTemplate = smsTemplate;
    }

    public void setMtSmsKeyword(String mtSmsKeyword) {
        this.mtSmsKeyword = mtSmsKeyword;
    }

    public void setMtSmsShortCode(String mtSmsShortCode) {
        this.mtSmsShortCode = mtSmsShortCode;
    }

    public void setSendContent(String sendContent) {
        this.sendContent = sendContent;
    }

    public void setMtType(String mtType) {
        this.mtType = mtType;
    }

    public void setShortcode(String shortcode) {
        this.shortcode = shortcode;
    }

    public void setShowBox(boolean showBox) {
        this.showBox = showBox;
    }
}
