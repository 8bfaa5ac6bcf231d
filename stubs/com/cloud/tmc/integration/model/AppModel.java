// Stand-in for the mini-app SDK's AppModel (com.cloud.tmc.integration.model): the store's record of
// one mini-app or of the framework package (app id 100000).
package com.cloud.tmc.integration.model;

import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.List;

public class AppModel implements PrepareData, Serializable {

    /** Extra data of an app; a shell app's H5 page. */
    public static class Extend implements Serializable {
        private String h5Url;

        public String getH5Url() {
            return h5Url;
        }

        public void setH5Url(String h5Url) {
            this.h5Url = h5Url;
        }
    }

    private String appId;
    private String name;
    private String logo;
    private String desc;
    private String developer;
    private String registerType;
    private String deployVersion;
    private String developerVersion;
    private boolean devMode;
    private long releaseTime;
    private String packageSize;
    private String packageUrl;
    private String packageUrl_MD5;
    private int appinfoCategoryType;
    private List<String> classificationNames;
    private Extend extend;
    private transient JsonObject permissions;

    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getLogo() { return logo; }
    public void setLogo(String logo) { this.logo = logo; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public String getDeveloper() { return developer; }
    public void setDeveloper(String developer) { this.developer = developer; }
    public String getRegisterType() { return registerType; }
    public String getDeployVersion() { return deployVersion; }
    public void setDeployVersion(String deployVersion) { this.deployVersion = deployVersion; }
    public String getDeveloperVersion() { return developerVersion; }
    public boolean isDevMode() { return devMode; }
    public long getReleaseTime() { return releaseTime; }
    public String getPackageSize() { return packageSize; }
    public void setPackageSize(String packageSize) { this.packageSize = packageSize; }
    public String getPackageUrl() { return packageUrl; }
    public void setPackageUrl(String packageUrl) { this.packageUrl = packageUrl; }
    public String getPackageUrl_MD5() { return packageUrl_MD5; }
    public void setPackageUrl_MD5(String packageUrlMd5) { this.packageUrl_MD5 = packageUrlMd5; }
    public int getAppinfoCategoryType() { return appinfoCategoryType; }
    public void setAppinfoCategoryType(int type) { this.appinfoCategoryType = type; }
    public List<String> getClassificationNames() { return classificationNames; }
    public Extend getExtend() { return extend; }
    public void setExtend(Extend extend) { this.extend = extend; }
    public JsonObject getPermissions() { return permissions; }
    public void setPermissions(JsonObject permissions) { this.permissions = permissions; }
}
