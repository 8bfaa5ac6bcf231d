// Stand-in for the mini-app SDK's EntryInfo (com.cloud.tmc.integration.model): a mini-app's name
// and logo, shown while it loads.
package com.cloud.tmc.integration.model;

public class EntryInfo {

    public String title;
    public String iconUrl;
}
