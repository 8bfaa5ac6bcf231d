/*
 * Resolves hostnames for OkHttp from a static cache filled by Google's DNS-over-HTTPS JSON
 * endpoint. prefetchAll queues async DoH queries for registered names, and their DnsCallback feeds
 * storeAnswer. lookup reads the cache first, then tries system DNS, then runs a blocking DoH query
 * through the same storeAnswer path. Reads and writes of dnsCache here go through cacheLock;
 * hostnames has no lock.
 */
package network.http;

import app.pay.helper.PayLogger;

import network.response.DnsResponse;

import pay.sp.common.PayUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import okhttp3.Dns;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DnsResolver implements Dns {
	/**
	 * Keyed by hostname. A status-0 answer with no A records stores an empty list, which lookup
	 * and prefetchAll treat like a missing entry.
	 */
	public static HashMap<String, List<InetAddress>> dnsCache = new HashMap<>();
	public static final List<String> hostnames = new ArrayList<>();

	/**
	 * Built without a custom Dns, so DoH calls resolve the endpoint through system DNS instead of
	 * recursing into this resolver.
	 */
	public static OkHttpClient client = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout
			(15, TimeUnit.SECONDS).build();

	public static final ReentrantReadWriteLock cacheLock = new ReentrantReadWriteLock();

	/**
	 * 记录 dns:google的响应
	 */
	public static int storeAnswer(String hostname, DnsResponse respone) {
		// Returns the DoH status unchanged, or 10 when anything throws, such as a data string with
		// fewer than four octets. The cache is replaced only for status 0 with a non-null Answer
		// list, and only after the loop, so a throw keeps the older entry.
		try {
			if (respone.status == 0) {
				ArrayList<InetAddress> addresses = new ArrayList<>();
				if (respone.answers != null) {
					for (DnsResponse.DnsAnswer answer : respone.answers) {
						// only A records carry an IP; CNAME data is a name
						if (answer.type != 1) {
							continue;
						}
						// 解析出的地址绑定到该主机名
						final String sslVerificationHost = OkHttpFactory.googleHost;
						// 手动解析 IP 字符串 -> byte[]
						String[] octets = answer.data.split("\\.");
						byte[] ip = new byte[4];
						for (int i = 0; i < 4; i++) {
							ip[i] = (byte) (Integer.parseInt(octets[i]) & 0xFF);
						}
						// byte[] -> InetAddress，并绑定域名
						InetAddress inetAddress = InetAddress.getByAddress(sslVerificationHost, ip);
						addresses.add(inetAddress);
					}
					cacheLock.writeLock().lock();
					try {
						dnsCache.put(hostname, addresses);
					} finally {
						cacheLock.writeLock().unlock();
					}
				}
			}
			return respone.status;
		} catch (Throwable ignore) {
			return 10;
		}
	}

	/**
	 * Returns the stored list itself, or null when the host was never stored or the cache was
	 * cleared.
	 */
	public static List<InetAddress> getCachedAddresses(String hostname) {
		cacheLock.readLock().lock();
		try {
			return dnsCache.get(hostname);
		} finally {
			cacheLock.readLock().unlock();
		}
	}

	/**
	 * 添加hostname，后续会预取它的A记录
	 */
	public static void addHostname(String host) {
		if (!hostnames.contains(host)) {
			hostnames.add(host);
		}
	}

	/**
	 * 构建DNS-GOOGLE的请求
	 */
	public static Request buildDohRequest(String hostname) {
		// type=a asks only for IPv4 records, matching the 4-byte parsing in storeAnswer.
		// The system property "dns.base.url" replaces the endpoint (a run against a local server).
		String uri = System.getProperty("dns.base.url", "https://dns.google/resolve") + "?name=" + hostname + "&type=a&do=1";
		return new Request.Builder().url(uri).get().build();
	}

	public static void clearCache() {
		cacheLock.writeLock().lock();
		try {
			dnsCache.clear();
		} finally {
			cacheLock.writeLock().unlock();
		}
	}

	/**
	 * 预取所有的hostname到本地，过程是异步的
	 */
	public static void prefetchAll() {
		for (String hostname : hostnames) {
			List<InetAddress> addresses = getCachedAddresses(hostname);
			// Hosts with a non-empty entry are skipped. Nothing waits for the queued calls, so a
			// lookup right after may still miss.
			if (addresses != null && !addresses.isEmpty()) {
				continue;
			}
			Request request = buildDohRequest(hostname);
			client.newCall(request).enqueue(new DnsCallback(hostname));
		}
	}

	@Override
	public List<InetAddress> lookup(String hostname) throws UnknownHostException {
		// Order of attempts: cache, then system DNS, then a blocking DoH query. The method throws
		// unless a non-empty cache entry appeared meanwhile or DoH returned status 0 with addresses.
		int ret_google = 0;
		// useType is logged as 0 for system DNS and 1 for cache or DoH. Example: system DNS throws
		// and DoH returns HTTP 200 with Status 0, so ret_google is 0 and the new entry is
		// returned. HTTP 503 sets ret_google to 503 and the method throws.
		long start = System.currentTimeMillis();
		List<InetAddress> ips = getCachedAddresses(hostname);
		// 0 表示使用系统DNS解析，1 表示使用缓存或dns-google的结果
		int useType = 1;
		if (ips == null || ips.isEmpty()) {
			try {
				ips = Dns.SYSTEM.lookup(hostname);
				long end = System.currentTimeMillis();
				useType = 0;
			} catch (Throwable e) {
				long end = System.currentTimeMillis();
				ips = getCachedAddresses(hostname);
				if (ips == null || ips.isEmpty()) {
					// Preset non-zero so a throw from the DoH call, which is swallowed below,
					// still ends in UnknownHostException.
					ret_google = 11;
					Request request = buildDohRequest(hostname);
					try {
						Response response = client.newCall(request).execute();
						if (response.code() == 200) {
							String respone = response.body().string();
							ret_google = storeAnswer(hostname, PayUtils.fromJson(respone,DnsResponse.class));
						} else {
							ret_google = response.code();
						}
					} catch (Throwable ignore) {
					}
				}
				if (ret_google != 0) {
					throw new UnknownHostException("google&system dns failed");
				} else {
					ips = getCachedAddresses(hostname);
					if (ips == null || ips.isEmpty()) {
						throw new UnknownHostException("google&system dns failed");
					}
				}
			}
		}
		long useTime = System.currentTimeMillis() - start;
		PayLogger.info("a", "dns hostname:" + hostname + " useType:" + useType + " past:" + useTime);
		return ips;
	}

}
