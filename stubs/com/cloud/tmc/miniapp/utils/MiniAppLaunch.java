// Stand-in for the mini-app SDK's launch-link helper (com.cloud.tmc.miniapp.utils.MiniAppLaunch):
// the share link of a mini-app, under the configured share prefix, that QrCodeUtils.isMiniApp
// recognises.
package com.cloud.tmc.miniapp.utils;

import com.cloud.tmc.kernel.service.ConfigService;

import app.bridge.ProxyFactory;

public final class MiniAppLaunch {

    private MiniAppLaunch() {
    }

    /** The share link with the appId and the extra query text, e.g. "&fis_type=1". */
    public static String buildUrl(String appId, String extraQuery) {
        String prefix = ProxyFactory.get(ConfigService.class).getConfigString("sharePrefixUrl", "https://h5.miniapp.example/outside");
        return prefix + "?appId=" + appId + (extraQuery == null ? "" : extraQuery);
    }
}
