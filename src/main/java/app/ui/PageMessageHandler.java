/*
 * Store filter that forwards every entry to the host's page-message handler, ignoring the entry
 * itself, and always answers false.
 */
package app.ui;

import pagehost.AppPageHost;

import app.bridge.store.EntryFilter;
import app.bridge.store.StoreEntry;

public final class PageMessageHandler implements EntryFilter {
    public final AppPageHost host;

    public PageMessageHandler(AppPageHost appPageHost) {
        this.host = appPageHost;
    }

    @Override
    public boolean accept(StoreEntry entry) {
        this.host.handlePageMessage();
        return false;
    }
}
