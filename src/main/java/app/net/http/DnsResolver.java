/*
 * Resolves host names for OkHttp in three steps: an in-memory cache, then the system resolver,
 * then a synchronous Google DNS-over-HTTPS JSON query whose A records are cached. Hosts registered
 * with addPrefetchHost are resolved ahead of time by prefetchAll, whose asynchronous queries fill
 * the same cache. cacheLock guards every cache read, write and clear, and ApiClient clears the
 * cache after a failed connection so later lookups resolve afresh.
 */
package app.net.http;

import app.config.parse.AppHelper;
import app.net.dns.DnsResponse;
import app.support.Logger;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import okhttp3.Call;
import okhttp3.Dns;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 优先使用缓存和系统dns解析,失败再使用google dns
 * 支持异步预解析dns
 */
public class DnsResolver implements Dns {

    /**
     * An entry can be an empty list after a successful reply with no A records; every reader
     * treats empty like absent.
     */
    public static HashMap<String, List<InetAddress>> cache = new HashMap<>();
    public static final List<String> prefetchHosts = new ArrayList<>();
    /**
     * The DNS-over-HTTPS endpoint; the system property "dns.base.url" replaces it (a run against
     * a local server).
     */
    public static final String DNS_URL = System.getProperty("dns.base.url", "https://dns.google/resolve");
    /**
     * Uses OkHttp's default resolver rather than this class, so querying the endpoint does not
     * recurse. CONNECT_TIMEOUT is a compile-time constant, so its 15 seconds applies here even
     * though it is declared below.
     */
    public static OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(DnsResolver.CONNECT_TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(DnsResolver.CONNECT_TIMEOUT, TimeUnit.SECONDS)
            .build();

    public final static ReentrantReadWriteLock cacheLock = new ReentrantReadWriteLock();

    public static int applyAnswer(String hostname, DnsResponse dnsResponse) {

        return storeAnswer(hostname, dnsResponse);
    }

    /**
     * 预请求的链接
     */
    public static void addPrefetchHost(String hostname) {
        if (!prefetchHosts.contains(hostname)) {
            prefetchHosts.add(hostname);
        }
    }


    /**
     * 解析结果写入缓存
     */
    public static int storeAnswer(String hostname, DnsResponse dnsResponse) {
        try {
            // Only status 0 is cached, and 0 equals SUCCESS. A null answers list caches nothing,
            // while answers with no A record cache an empty list.
            if (dnsResponse.status == 0) {
                ArrayList<InetAddress> addresses = new ArrayList<>();

                if (dnsResponse.answers != null) {
                    for (DnsResponse.DnsAnswer answer : dnsResponse.answers) {
                        // 只处理A记录,CNAME等记录的data不是ip
                        if (answer.type != 1) {
                            continue;
                        }
                        InetAddress inetAddress = InetAddress.getByAddress(ApiClient.GOOGLE_HOST, ipToBytes(answer.data));
                        addresses.add(inetAddress);
                    }
                    putCache(hostname, addresses);
                }
            }
            return dnsResponse.status;
        } catch (Throwable e) {
            // A null response, or a data string with fewer than four dotted parts, lands here as
            // NSLOOKUP_ERR (10), and nothing from that reply is cached.
            return NSLOOKUP_ERR;
        }
    }


    public static void clearCache(){
        try {
            cacheLock.writeLock().lock();
            cache.clear();
        } finally {
            cacheLock.writeLock().unlock();
        }
    }

    public static List<InetAddress> getCached(String hostName) {
        try {
            cacheLock.readLock().lock();
            return cache.get(hostName);
        } finally {
            cacheLock.readLock().unlock();
        }
    }

    /**
     * 异步解析缓存中尚无结果的预请求链接
     */
    public static void prefetchAll() {
        for (String hostName : prefetchHosts) {
            List<InetAddress> addresses = getCached(hostName);
            if (addresses == null || addresses.isEmpty()) {
                fetchAsync(hostName);
            }
        }
    }


    /**
     * 同步请求dns.google解析并写入缓存
     */
    public static int fetchDns(String hostName) {
        List<InetAddress> addresses = getCached(hostName);
        // A non-empty cached entry returns SUCCESS without a network call.
        if (addresses != null && !addresses.isEmpty()) {
            return SUCCESS;
        }
        Request request = buildDnsRequest(hostName);
        try {

            Response response = client.newCall(request).execute();
            // A non-200 reply returns its HTTP code, e.g. 503, which is never SUCCESS; any
            // exception returns DNS_ERR (11).
            if (response.code() == 200) {

                DnsResponse dnsResponse = AppHelper.fromJson(response.body().string(), DnsResponse.class);
                return storeAnswer(hostName, dnsResponse);
            }
            return response.code();
        } catch (Throwable e) {
            return DNS_ERR;
        }
    }

    public static Request buildDnsRequest(String hostName) {
        // For example.com this gives DNS_URL + "?name=example.com&type=a&do=1".
        String googleDnsUrl = DNS_URL + "?name=" + hostName + "&type=a&do=1";
        return new Request.Builder().url(googleDnsUrl).get().build();
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        // Logged as 0 when the system resolver answered; it stays 1 for a cache hit or a
        // DNS-over-HTTPS answer.
        int useType = 1;
        long start = System.currentTimeMillis();
        List<InetAddress> addresses = getCached(hostname);

        if (addresses == null || addresses.isEmpty()) {
            try {
                addresses = Dns.SYSTEM.lookup(hostname);
                useType = 0;//系统DNS
            } catch (Throwable throwable) {
                //以上请求gg,再试下dns.google
                long nslookup = System.currentTimeMillis();
                // A SUCCESS code can still leave no usable entry (status 0 without A records),
                // which ends in the UnknownHostException below.
                int googleCode = fetchDns(hostname);
                if (googleCode == SUCCESS) {
                    addresses = getCached(hostname);
                }
                if (addresses == null || addresses.isEmpty()) {
                    throw new UnknownHostException("google&system dns failed");
                }
            }
        }
        long end = System.currentTimeMillis();
        Logger.info("a", "dns hostname:" + hostname + " useType:" + useType + " past:" + (end - start));
        return addresses;
    }

    /**
     * dns响应 解析转byte[]
     */
    public static byte[] ipToBytes(String data) {
        String[] datas = data.split("\\.");
        byte[] ips = new byte[4];
        for (int i = 0; i < 4; i++) {
            ips[i] = (byte) (Integer.parseInt(datas[i]) & 0xff);
        }
        return ips;
    }

    public static void putCache(String hostname, List<InetAddress> addresses) {
        try {
            cacheLock.writeLock().lock();
            cache.put(hostname, addresses);
        } finally {
            cacheLock.writeLock().unlock();
        }
    }

    public static void fetchAsync(final String hostName) {

        Request request = buildDnsRequest(hostName);
        // Success runs applyAnswer on the main thread via ObjectCallback. Errors are dropped,
        // which leaves the host uncached for lookup to resolve later.
        client.newCall(request).enqueue(new ObjectCallback<DnsResponse>() {

            @Override
            public void onSuccess(Call call, DnsResponse response) {
                applyAnswer(hostName, response);
            }

            @Override
            public void onError(Call call, int code, String s) {

            }
        });
    }

    /**
     * These codes share one int with the DNS status and HTTP codes that fetchDns and storeAnswer
     * return.
     */
    private static final int SUCCESS = 0;
    private static final int DNS_ERR = 11;
    private static final int NSLOOKUP_ERR = 10;
    private static final int CONNECT_TIMEOUT = 15;

}
