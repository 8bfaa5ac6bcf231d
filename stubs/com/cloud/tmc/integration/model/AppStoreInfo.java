// Stand-in for the mini-app SDK's AppStoreInfo (com.cloud.tmc.integration.model): one mini-app the
// user collected.
package com.cloud.tmc.integration.model;

public class AppStoreInfo {

    private String appId;
    private String name;
    private String logo;
    private String desc;
    private String category;
    private long saveTime;

    public AppStoreInfo(String appId, String name, String logo, String desc, String category, long saveTime) {
        this.appId = appId;
        this.name = name;
        this.logo = logo;
        this.desc = desc;
        this.category = category;
        this.saveTime = saveTime;
    }

    public String getAppId() {
        return appId;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getDesc() {
        return desc;
    }

    public String getCategory() {
        return category;
    }

    public long getSaveTime() {
        return saveTime;
    }
}
