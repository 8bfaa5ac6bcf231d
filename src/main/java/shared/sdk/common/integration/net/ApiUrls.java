package shared.sdk.common.integration.net;

import com.cloud.tmc.kernel.utils.AppDynamicBuildConfig;

/**
 * Endpoints of the mini-app server, under its base url.
 */
public final class ApiUrls {

    private ApiUrls() {
    }

    /** Turns a short share link's code (parameter shortUrlCode) into the original url. */
    public static String getShortConvertUrl() {
        return AppDynamicBuildConfig.getBaseUrl() + "short/convert";
    }
}
