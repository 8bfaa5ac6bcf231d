/*
 * Models the JSON body returned when a payment configuration is loaded, with Gson binding each
 * field through its @SerializedName key. The outer class holds a status string, an untyped extra
 * output and one LoadConfigData block. That block carries the order amount, currency, country and
 * display names and logos, some flags, and a LanguagePackage of display strings keyed by the
 * server's own names. None of the classes has logic or shared state, so they are filled in one
 * Gson pass and then read field by field.
 */
package com.transsion.belvavan.paysdk.account.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * loadConfig response
 */
public class LoadConfigRsp extends BaseResponse implements Serializable {
    @SerializedName("status")
    public String status;

    /**
     * Null when the JSON has no loadConfigData key, so a reader must check it before reaching any
     * nested field.
     */
    @SerializedName("loadConfigData")
    public LoadConfigData loadConfigData;
    /**
     * Declared as Object, so Gson builds whatever shape arrives: a map for a JSON object, a list
     * for an array, a Double for a number, or a String. Callers must check the runtime type before
     * casting.
     */
    @SerializedName("extraOutput")
    public Object extraOutput;
    /**
     * Holds the payload of one loaded configuration. Amounts and codes are kept as strings, so
     * deserialization does no parsing or rounding, and any numeric work is left to the reader.
     */
    public static class LoadConfigData {
        /**
         * Kept as text, so a value such as "0.10" stays exactly as sent, which a double could not
         * hold exactly.
         */
        @SerializedName("amount")
        public String amount;
        @SerializedName("currency")
        public String currency;
        @SerializedName("countryCode")
        public String countryCode;
        @SerializedName("countryName")
        public String countryName;
        @SerializedName("countryLogo")
        public String countryLogo;
        @SerializedName("cpName")
        public String cpName;
        @SerializedName("cpLogo")
        public String cpLogo;
        @SerializedName("orderDescription")
        public String orderDescription;
        @SerializedName("symbol")
        public String symbol;
        /**
         * Untyped like extraOutput, so its Java type follows the JSON shape received.
         */
        @SerializedName("coins")
        public Object coins;
        @SerializedName("txnId")
        public String txnId;
        /**
         * PayInput declares no fields, so Gson drops every key inside this object. Only whether it
         * was present, that is non-null, survives.
         */
        @SerializedName("payInput")
        public PayInput payInput;
        @SerializedName("orderId")
        public String orderId;
        @SerializedName("code")
        public String code;
        @SerializedName("message")
        public String message;
        @SerializedName("cpFrontPage")
        public String cpFrontPage;
        @SerializedName("areaCode")
        public String areaCode;
        /**
         * Boxed Integer, so an absent key stays null and can be told apart from 0. Unboxing it
         * directly throws on null.
         */
        @SerializedName("testMode")
        public Integer testMode;
        /**
         * Boolean rather than boolean for the same reason: null means the key was missing, which
         * is distinct from false.
         */
        @SerializedName("loginStatus")
        public Boolean loginStatus;
        /**
         * The wildcard element type means Gson builds the elements from the JSON shape alone
         * (maps, lists, Doubles, strings) and applies no typed item class.
         */
        @SerializedName("medium")
        public List<?> medium;
        @SerializedName("languagePackage")
        public LanguagePackage languagePackage;


        public static class PayInput {
        }

        /**
         * Binds display strings by the server's keys. Several Java names differ from their keys,
         * for example login_hint fills loginHint, so look a key up by its annotation value, not by
         * the field name. Keys not listed here are ignored, and any listed key missing from the
         * JSON leaves its field null.
         */
        public static class LanguagePackage {
            @SerializedName("addAccountToPay")
            public String addAccountToPay;
            @SerializedName("order")
            public String order;
            @SerializedName("orderDescription")
            public String orderDescription;
            @SerializedName("orderDescription1")
            public String orderDescription1;
            @SerializedName("orderDescription2")
            public String orderDescription2;
            @SerializedName("orderDescription3")
            public String orderDescription3;
            @SerializedName("quickPayTips")
            public String quickPayTips;
            @SerializedName("login_hint")
            public String loginHint;
            /**
             * The key is capitalised as Email, and Gson matches keys case-sensitively, so a
             * lowercase email key in the JSON would not fill this field.
             */
            @SerializedName("Email")
            public String email;
            @SerializedName("EmailTips")
            public String emailTips;
            @SerializedName("Id")
            public String id;
            @SerializedName("Phone")
            public String phone;
            @SerializedName("PhoneNgTips")
            public String phoneNgTips;
            @SerializedName("PhoneUGtips")
            public String phoneUGtips;
            /**
             * A Java field name cannot begin with a digit, so this key and the 234, 999, 2 and 1
             * keys are bound to fields prefixed with code.
             */
            @SerializedName("111wxj")
            public String code111;
            @SerializedName("234")
            public String code234;
            @SerializedName("999")
            public String code999;
            @SerializedName("amt")
            public String amt;
            /**
             * The key is written with Unicode escapes, which Java turns into the actual characters
             * at compile time. The JSON must therefore carry those characters, not the escape
             * text.
             */
            @SerializedName("\u6d4b\u8bd5STR")
            public String testStr;
            @SerializedName("cancelPayment")
            public String cancelPayment;
            @SerializedName("hi_code")
            public String hiCode;
            @SerializedName("login_with")
            public String loginWith;
            @SerializedName("loginMethod")
            public String loginMethod;
            @SerializedName("testtest")
            public String testtest;
            @SerializedName("ok")
            public String ok;
            @SerializedName("payDirectly")
            public String payDirectly;
            @SerializedName("PAY_PWD")
            public String PAY_PWD;
            @SerializedName("payWith")
            public String payWith;
            @SerializedName("InvalidPassword")
            public String InvalidPassword;
            @SerializedName("payTip")
            public String payTip;
            @SerializedName("test")
            public String test;
            @SerializedName("test1")
            public String test1;
            /**
             * Text here, unlike the Integer LoadConfigData.testMode. The two are filled from
             * different JSON objects and are independent.
             */
            @SerializedName("testMode")
            public String testMode;
            @SerializedName("changecard")
            public String changecard;
            @SerializedName("payMethod")
            public String payMethod;
            @SerializedName("payNow")
            public String payNow;
            @SerializedName("tips")
            public String tips;
            @SerializedName("quickPayTips1")
            public String quickPayTips1;
            @SerializedName("quickPayTips2")
            public String quickPayTips2;
            @SerializedName("quickPayTips3")
            public String quickPayTips3;
            @SerializedName("reasonTitle")
            public String reasonTitle;
            @SerializedName("cardadd")
            public String cardadd;
            @SerializedName("quickPayOther1")
            public String quickPayOther1;
            @SerializedName("quickPayOther2")
            public String quickPayOther2;
            @SerializedName("retry")
            public String retry;
            @SerializedName("cardtips")
            public String cardtips;
            @SerializedName("clickRetry")
            public String clickRetry;
            @SerializedName("netError")
            public String netError;
            @SerializedName("CNIC")
            public String CNIC;
            @SerializedName("2")
            public String code2;
            @SerializedName("1")
            public String code1;
            @SerializedName("oo")
            public String oo;
            @SerializedName("expired")
            public String expired;
            @SerializedName("backToHome")
            public String backToHome;
            @SerializedName("confirm")
            public String confirm;
            @SerializedName("cancel")
            public String cancel;
            @SerializedName("cancelPay")
            public String cancelPay;
            @SerializedName("cancelTips")
            public String cancelTips;
            @SerializedName("unbindScuccess")
            public String unbindScuccess;
            @SerializedName("unbindTips")
            public String unbindTips;
            @SerializedName("str_force_login_hint")
            public String str_force_login_hint;
            @SerializedName("str_ok")
            public String str_ok;
            @SerializedName("invailidPhone")
            public String invailidPhone;
            @SerializedName("invalidEmail")
            public String invalidEmail;
            @SerializedName("invalidId")
            public String invalidId;
            @SerializedName("testpaynicorn")
            public String testpaynicorn;
        }

    }
}
