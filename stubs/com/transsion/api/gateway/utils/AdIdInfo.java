// Stand-in for the gateway SDK's advertising id holder (com.transsion.api.gateway.utils.AdIdInfo).
package com.transsion.api.gateway.utils;

public class AdIdInfo {

    public final String adId;
    public final boolean limitAdTracking;

    public AdIdInfo(String adId, boolean limitAdTracking) {
        this.adId = adId;
        this.limitAdTracking = limitAdTracking;
    }
}
