/*
 * Thin wrapper over JsonUtils and TmcGsonUtils that checks required arguments for null before
 * delegating.
 */
package app.cache;

import com.cloud.tmc.kernel.utils.TmcGsonUtils;
import app.utils.JsonUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * json工具类
 */
public final class JsonHelper {
    public static final JsonHelper INSTANCE = new JsonHelper();

    public final String getJsonString(String json, String key) {
        Intrinsics.checkNotNullParameter(json, "json");
        Intrinsics.checkNotNullParameter(key, "key");
        return JsonUtils.getString(json, key);
    }

    /**
     * The type must be non-null, but json is passed through unchecked to TmcGsonUtils.fromJson.
     */
    public final <T> T fromJson(String json, Class<T> type) {
        Intrinsics.checkNotNullParameter(type, "type");
        return TmcGsonUtils.fromJson(json, type);
    }

    public final <T> String toJson(T bean) {
        return TmcGsonUtils.toJson(bean);
    }
}
