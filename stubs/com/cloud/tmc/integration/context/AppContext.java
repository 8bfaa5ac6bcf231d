// Stand-in for the mini-app SDK's AppContext (com.cloud.tmc.integration.context): the Android
// context a running mini-app works in.
package com.cloud.tmc.integration.context;

import android.content.Context;

public class AppContext {

    private final Context context;

    public AppContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
