package app.config.model;

import com.google.gson.annotations.SerializedName;

/**
 * Fields are bound by the SerializedName names, which match the field names.
 */
public class AppConfig {
    @SerializedName("apiKey")
    public String apiKey;
    @SerializedName("apId")
    public String apId;
    @SerializedName("cpId")
    public String cpId;
    @SerializedName("apkPackage")
    public String apkPackage;
    @SerializedName("apkPackageToBanner")
    public String apkPackageToBanner;
    @SerializedName("langCode")
    public String langCode;
}
