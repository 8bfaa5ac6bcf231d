/*
 * Bridge contract supplying the Android application Context and Application object, both annotated
 * as non-null.
 */
package com.cloud.tmc.kernel.proxy.env;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import app.bridge.BridgeTag;

public interface IApplicationContextGetter extends BridgeTag {
    @NonNull
    Context getApplicationContext();

    @NonNull
    Application getApplication();
}
