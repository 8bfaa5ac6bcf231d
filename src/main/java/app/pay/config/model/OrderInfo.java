package app.pay.config.model;

import c0.j.e.t.c_2;

/**
 * 客户端上报的订单信息
 */
public class OrderInfo {

    @c_2("orderNum")
    public String orderNum;

    @c_2("amount")
    public double amount;

    @c_2("currency")
    public String currency;

    /**
     * One entry per SIM operator pair reported with the order.
     */
    @c_2("mccmncs")
    public MccMnc[] mccmncs;

    @c_2("memo")
    public String memo;

    @c_2("apiKey")
    public String apiKey;

    @c_2("appName")
    public String appName;

    @c_2("cpId")
    public String cpId;

    @c_2("apId")
    public String apId;

    /**
     * Sequence number sent with the order.
     */
    @c_2("seq")
    public int seq;

    public static class MccMnc{

        @c_2("mcc")
        public String mcc;

        @c_2("mnc")
        public String mnc;

        public MccMnc(String mcc, String mnc){
            this.mcc = mcc;
            this.mnc = mnc;
        }
    }
}
