package sdk.pay.client.core.account;

import app.config2.ApiConfig;

/**
 * Host of the banner service, queued by PayManager for DNS prefetch.
 */
public class BannerConfig {
    /**
     * The same host as ApiConfig, fixed when this class loads.
     */
    public static final String BANNER_API = ApiConfig.HOST;
}
