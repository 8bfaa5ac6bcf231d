package sdk.pay.core.base.impl.net.http;

import network.http.DnsResolver;

/**
 * Prepares the SDK's HTTP client for a backend host: the host joins the DNS prefetch list, and a
 * reset drops cached addresses and resolves the listed hosts again.
 */
public class NetworkClientInit {

    public static void init(String host) {
        DnsResolver.addHostname(host);
    }

    public static void reset() {
        // The cache is cleared first, so the prefetch resolves every listed host afresh instead of
        // reusing old addresses.
        DnsResolver.clearCache();
        DnsResolver.prefetchAll();
    }
}
