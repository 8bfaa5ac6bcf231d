package app.pay.config.model;

import android.text.TextUtils;

import c0.j.e.t.c_2;

/**
 * 短信通道规则
 */
public class SmsRule {

    @c_2("mtType")
    public String mtType;

    @c_2("smsMethod")
    public String smsMethod;

    @c_2("smsContent")
    public String smsContent;

    @c_2("shortcode")
    public String shortcode;

    @c_2("keyword")
    public String keyword;

    @c_2("needNet")
    public boolean needNet;

    @c_2("query")
    public boolean query;

    @c_2("smsTemplate")
    public String smsTemplate;

    @c_2("sendContent")
    public String sendContent;

    @c_2("mtSmsShortCode")
    public String mtSmsShortCode;

    @c_2("mtSmsKeyword")
    public String mtSmsKeyword;

    @c_2("money")
    public String money;

    /**
     * Defaults to an empty string rather than null when the key is absent.
     */
    @c_2("sp_id")
    public String spId = "";

    @c_2("countLoop")
    public int countLoop;

    @c_2("isOverDayLimit")
    public boolean overDayLimit;

    @c_2("isShowBox")
    public boolean showBox;

    @c_2("isOverMonthLimit")
    public boolean overMonthLimit;

    @c_2("billingType")
    public String billingType;

    /**
     * -1 is the default when the config omits the value.
     */
    @c_2("dayLimitTime")
    public int dayLimitTime = -1;

    @c_2("monthLimitTime")
    public int monthLimitTime = -1;

    @c_2("cmd")
    public int cmd = -1;

    public void setSmsContent(String smsContent) {
        this.smsContent = smsContent;
    }

    public void setSmsMethod(String smsMethod) {
        this.smsMethod = smsMethod;
    }

    /**
     * Derives the command bit mask once and caches it in cmd. -1 means "not yet computed", so a
     * cmd value supplied by the config is returned unchanged.
     */
    public int computeCmd() {
        // Setters called after the first computeCmd call do not change the result, because cmd is
        // no longer -1.
        if(cmd==-1){
            cmd = 0;
            // 0x1 marks a query rule.
            if(query){
                cmd |= 0x1;
            }
            // Only the "mt" method adds a bit: 0x4 when mtType is "sms", otherwise 0x2. Example:
            // query=true, smsMethod="mt", mtType="sms" gives 0x1|0x4 = 5.
            if(TextUtils.equals(smsMethod,"mt")){
                if(TextUtils.equals(mtType,"sms")){
                    cmd |= 0x4;
                }else {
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
