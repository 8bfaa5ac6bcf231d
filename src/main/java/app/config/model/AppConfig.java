package app.config.model;

import c0.j.e.t.c_2;

/**
 * Fields are bound by the c_2 names, which match the field names.
 */
public class AppConfig {
    @c_2("apiKey")
    public String apiKey;
    @c_2("apId")
    public String apId;
    @c_2("cpId")
    public String cpId;
    @c_2("apkPackage")
    public String apkPackage;
    @c_2("apkPackageToBanner")
    public String apkPackageToBanner;
    @c_2("langCode")
    public String langCode;
}
