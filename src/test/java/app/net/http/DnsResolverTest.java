package app.net.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belvavan.pay.StartRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * G3: the app's start queues the report host for prefetch, and the DNS-over-HTTPS answer lands in
 * the cache the HTTP client's resolver reads first; an unknown name is not cached.
 */
@RunWith(RobolectricTestRunner.class)
public class DnsResolverTest {

    @Test
    public void startPrefetchesTheReportHostOverHttps() throws Exception {
        // Prefetch is asynchronous, so this waits until the start's lookup lands in the cache.
        assertTrue(StartRun.until(() -> DnsResolver.getCached("api.checkout.example") != null));
        // The test DNS answers this host with loopback.
        assertEquals("127.0.0.1", DnsResolver.getCached("api.checkout.example").get(0).getHostAddress());

        // The name does not resolve, so nothing is cached for it.
        assertEquals(3, DnsResolver.fetchDns("no-such-host.example"));
        assertNull(DnsResolver.getCached("no-such-host.example"));
    }
}
