package app.util;

import com.cloud.tmc.kernel.utils.TmcGsonUtils;

import e0.r.c.Intrinsics;

public final class JsonUtils {
    /**
     * Rejects a null object before delegating serialization to the kernel Gson helper.
     */
    public static final String toJson(Object obj) {
        Intrinsics.e(obj, "$this$toJson");
        return TmcGsonUtils.toJson(obj);
    }
}
