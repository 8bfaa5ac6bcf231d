package app.core.common.res.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.cloud.tmc.kernel.proxy.env.IApplicationContextGetter;

import app.bridge.ProxyFactory;

/**
 * Resources of the app, read without a view's context.
 */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    public static int getColor(int colorRes) {
        Context context = ProxyFactory.get(IApplicationContextGetter.class).getApplicationContext();
        return ContextCompat.getColor(context, colorRes);
    }
}
