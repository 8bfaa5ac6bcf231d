package app.util;

import com.cloud.tmc.kernel.utils.TmcGsonUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * Turns a non-null object into JSON text via TmcGsonUtils; a null argument fails the Kotlin check.
 */
public final class JsonUtils {
    public static final String toJson(Object obj) {
        Intrinsics.checkNotNullParameter(obj, "$this$toJson");
        return TmcGsonUtils.toJson(obj);
    }
}
