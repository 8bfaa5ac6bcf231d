/*
 * Holds a named list of DnsEntry objects in a CopyOnWriteArrayList, so the list can be walked
 * while other threads add to it. Entries are added one address at a time or copied from another
 * list.
 */
package com.transsion.api.gateway.dns;

import java.util.concurrent.CopyOnWriteArrayList;

public class DnsEntryList {

    public String name;

    public CopyOnWriteArrayList<DnsEntry> entries = new CopyOnWriteArrayList<>();

    public DnsEntryList(String name) {
        this.name = name;
    }

    /**
     * Looks for an existing entry by ip only, so a second call with the same ip and a different
     * port keeps the first entry and its port. A new DnsEntry is appended only when no match was
     * found.
     */
    public void addEntry(String ip, int port) {
        DnsEntry entry = null;
        synchronized (DnsEntryList.class) {
            for (DnsEntry dnsEntry : entries) {
                if (dnsEntry.ip.equals(ip)) {
                    entry = dnsEntry;
                    break;
                }
            }
        }
        synchronized (DnsEntryList.class) {
            if (entry == null) {
                entry = new DnsEntry(ip, port);
                entries.add(entry);
            }
        }
    }

    /**
     * Builds a new DnsEntry from each of the origin's entries rather than reusing them, so this
     * list and the origin have separate list objects.
     */
    public DnsEntryList(DnsEntryList origin) {
        this.name = origin.name;
        for (DnsEntry entry : origin.entries) {
            this.entries.add(new DnsEntry(entry));
        }
    }

}
