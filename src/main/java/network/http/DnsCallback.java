/*
 * Async DoH callback: a parsed DnsResponse is stored in the resolver cache under the hostname
 * given at construction, and errors are dropped.
 */
package network.http;

import network.response.DnsResponse;

import okhttp3.Call;

/**
 * 异步请求dns的回调
 */
public final class DnsCallback extends HttpCallback<DnsResponse> {

	public final String hostname;

	public DnsCallback(String hostname) {
		this.hostname = hostname;
	}

	@Override
	public void onSuccess(Call call, DnsResponse respone) {
		DnsResolver.storeAnswer(hostname, respone);
	}

	@Override
	public void onError(Call call, int code, String msg) {
	}
}
