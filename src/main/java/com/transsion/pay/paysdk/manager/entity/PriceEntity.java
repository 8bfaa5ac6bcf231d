/*
 * Price option for a product, with its mode, price, cycle, currency and allowed pay methods. The
 * two checks tell whether it can be paid as a one-time purchase or as a subscription.
 */
package com.transsion.pay.paysdk.manager.entity;

import android.text.TextUtils;

import pay.sp.common.SpPayMethod;

import java.io.Serializable;
import java.util.List;

public class PriceEntity implements Serializable {
    /**
     * 商品类型
     */
    public int mode;
    public double price;
    public String cycle;
    public String description;
    public String currency;
    public List<String> code;
    public List<SpPayMethod> keyCodes;

    /**
     * mode 1 rules out normal payment. Otherwise any key code whose billing type is not "sub" is
     * enough, and null or empty keyCodes give false.
     */
    public boolean isSupportNormal() {
        if (mode == 1) return false;
        if (keyCodes == null) return false;
        for (SpPayMethod spPayMethod : keyCodes) {
            if (!TextUtils.equals(spPayMethod.getBillingType(), "sub")) {
                return true;
            }
        }
        return false;
    }

    /**
     * mode 1 always supports subscription. Otherwise one "sub" key code is enough; for example,
     * billing types ["sub", null] with mode 0 make both checks true.
     */
    public boolean isSupportSub() {
        if (mode == 1) return true;
        if (keyCodes == null) return false;
        for (SpPayMethod spPayMethod : keyCodes) {
            if (TextUtils.equals(spPayMethod.getBillingType(), "sub")) {
                return true;
            }
        }
        return false;
    }
}
