package com.cloud.tmc.integration;

import android.content.Context;

/**
 * Stands in for the mini-app SDK's config store that app.config.ConfigStore hands to the mini-app
 * framework; it holds the application context it was made for.
 */
public class MiniAppConfigStore {
    public final Context context;

    public MiniAppConfigStore(Context context) {
        this.context = context.getApplicationContext();
    }
}
