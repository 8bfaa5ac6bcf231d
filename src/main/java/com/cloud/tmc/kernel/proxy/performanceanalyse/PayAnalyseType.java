/*
 * Payment analytics tags, each pairing a string id from "400" to "404" with English and Chinese
 * names, all fixed in the constructor and read through final getters.
 */
package com.cloud.tmc.kernel.proxy.performanceanalyse;

import app.bridge.config.ConfigTag;

public enum PayAnalyseType implements ConfigTag {
    START_PAY("400", "start_pay", "开始支付"),
    CREATE_ORDER("401", "create_order", "创建订单"),
    PAY_SUCCESS("402", "pay_success", "支付成功"),
    PAY_FAIL("403", "pay_fail", "支付失败"),
    CONVERT_CURRENCY("404", "convert_currency", "转换货币");

    /**
     * The id is a String rather than a number, so compare it with equals.
     */
    private final String objectId;
    private final String objectNameEn;
    private final String objectNameZh;

    /**
     * The arguments are kept in declaration order: id, English name, Chinese name.
     */
    PayAnalyseType(String objectId, String objectNameEn, String objectNameZh) {
        this.objectId = objectId;
        this.objectNameEn = objectNameEn;
        this.objectNameZh = objectNameZh;
    }

    public final String getObjectId() {
        return objectId;
    }

    public final String getObjectNameEn() {
        return objectNameEn;
    }

    public final String getObjectNameZh() {
        return objectNameZh;
    }
}
