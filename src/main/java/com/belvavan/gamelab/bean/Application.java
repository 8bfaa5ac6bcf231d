/*
 * Describes an application as returned by the app-info response. Besides plain strings, it holds
 * two lists of nested records: contact entries and name/value extras, all mapped by Gson and
 * Serializable.
 */
package com.belvavan.gamelab.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Application implements Serializable {

    @SerializedName("name")
    public String name;

    @SerializedName("provider")
    public String provider;

    @SerializedName("uri")
    public String uri;

    @SerializedName("icon")
    public String icon;

    @SerializedName("sdkkey")
    public String sdkkey;

    @SerializedName("service")
    public List<CustomerService> service;

    @SerializedName("extras")
    public List<Extra> extras;

    public static class CustomerService implements Serializable{

        /**
         * These are the codes for the type field. Nothing in this class ties a type to the format
         * of its contact string.
         */
        public static final int TYPE_WHATSAPP = 1;
        public static final int TYPE_EMAIL = 2;
        public static final int TYPE_PHONE = 3;

        @SerializedName("type")
        public int type;

        @SerializedName("contact")
        public String contact;

        /**
         * This constructor lets code build entries directly instead of only through JSON parsing.
         */
        public CustomerService(int type, String contact) {
            this.type = type;
            this.contact = contact;
        }
    }

    public static class Extra implements Serializable {

        @SerializedName("name")
        public String name;

        @SerializedName("value")
        public String value;

        /**
         * Each extra is a free-form pair of name and value strings, and nothing here checks for
         * duplicate names.
         */
        public Extra(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

}
