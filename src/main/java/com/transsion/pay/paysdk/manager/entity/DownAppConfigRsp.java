/*
 * Response model listing downloadable apps: each data entry pairs one DownloadAppInfo with a list
 * of named download links, and the base response fields come from BaseConfig. Every app attribute,
 * including versionCode and sizeInMB, is kept as a string.
 */
package com.transsion.pay.paysdk.manager.entity;

import com.google.gson.annotations.SerializedName;
import network.response.BaseConfig;

import java.io.Serializable;
import java.util.List;

public class DownAppConfigRsp extends BaseConfig implements Serializable {

    @SerializedName("data")
    public List<DownloadAppInfoVto> data;

    public static class DownloadAppInfoVto {

        @SerializedName("downloadAppInfo")
        public DownloadAppInfo downloadAppInfo;
        /**
         * Each element of this list is one link, a name with its url, even though the element
         * class is named DownloadUrlVoList.
         */
        @SerializedName("downloadUrlVoList")
        public List<DownloadUrlVoList> downloadUrlVoList;

    }

    public static class DownloadAppInfo{

        @SerializedName("category")
        public String category;
        @SerializedName("description")
        public String description;
        @SerializedName("iconUrl")
        public String iconUrl;
        @SerializedName("name")
        public String name;
        @SerializedName("packageName")
        public String packageName;
        @SerializedName("promotion")
        public String promotion;
        /**
         * versionCode and versionNumber are strings, so comparing them as numbers needs parsing
         * first.
         */
        @SerializedName("versionCode")
        public String versionCode;
        @SerializedName("versionNumber")
        public String versionNumber;
        @SerializedName("sizeInMB")
        public String sizeInMB;
        @SerializedName("graphic")
        public String graphic;

    }

    public static class DownloadUrlVoList {
        @SerializedName("name")
        public String name;
        @SerializedName("url")
        public String url;

    }
}
