/*
 * Serializable record of one SMS payment entry: short code, keyword, price, message text, uplink
 * and downlink time strings, version, SP id, operator codes, a numeric status and a Long id. Every
 * field is public and also has a plain getter and setter, so callers may use either; no method
 * here checks or converts a value, and all values except id and status are kept as Strings exactly
 * as given.
 */
package com.transsion.pay.paysdk.manager.sms.bean;

import java.io.Serializable;

public class PaySmsInfo implements Serializable {
    public Long id;
    public String shortcode;
    public String keyword;
    public String price;
    public String sms_content;
    public String uplink_time;
    public String down_time;
    public String version;
    /**
     * spId starts as an empty string, not null, so getSpId returns "" until a value is set. The
     * other Strings start as null, id starts as null and status starts as 0.
     */
    public String spId = "";
    public String mcc;
    public String mnc;
    public int status;

    public String getDown_time() {
        return down_time;
    }

    public Long getId() {
        return id;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getMcc() {
        return mcc;
    }

    public String getMnc() {
        return mnc;
    }

    public String getPrice() {
        return price;
    }

    public String getShortcode() {
        return shortcode;
    }

    public String getSms_content() {
        return sms_content;
    }

    public String getSpId() {
        return spId;
    }

    public int getStatus() {
        return status;
    }

    public String getUplink_time() {
        return uplink_time;
    }

    public String getVersion() {
        return version;
    }

    public void setDown_time(String down_time) {
        this.down_time = down_time;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public void setMnc(String mnc) {
        this.mnc = mnc;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setShortcode(String shortcode) {
        this.shortcode = shortcode;
    }

    public void setSms_content(String sms_content) {
        this.sms_content = sms_content;
    }

    public void setSpId(String spId) {
        this.spId = spId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUplink_time(String uplink_time) {
        this.uplink_time = uplink_time;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Leaves every field at its default, for callers that fill the entry through the setters or
     * the public fields.
     */
    public PaySmsInfo() {
    }

    /**
     * Fills the message fields in one call. id, spId, mcc and mnc are not parameters, so they keep
     * their defaults (null, "", null, null) until set separately.
     */
    public PaySmsInfo(String shortcode, String keyword, String price, String sms_content, String uplink_time, String down_time, String version, int status) {
        this.shortcode = shortcode;
        this.keyword = keyword;
        this.price = price;
        this.sms_content = sms_content;
        this.uplink_time = uplink_time;
        this.down_time = down_time;
        this.version = version;
        this.status = status;
    }
}
