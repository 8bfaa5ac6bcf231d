// Stand-in for the gateway SDK's resolved address (com.transsion.api.gateway.dns.DnsEntry): one ip
// and port of a host name.
package com.transsion.api.gateway.dns;

public class DnsEntry {

    public final String ip;
    public final int port;

    public DnsEntry(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    public DnsEntry(DnsEntry origin) {
        this(origin.ip, origin.port);
    }
}
