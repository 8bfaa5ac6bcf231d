/*
 * Declares a small typed key-value read contract that returns the caller's default for absent
 * keys. KvStoreDefaults provides static helpers that fill in a left-out default from a bitmask and
 * then call the interface method. Companion holds one shared instance, exposed as
 * DEFAULT_INSTANCE.
 */
package app.storage.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 轻量 Key-Value 存储接口
 */
public interface KvStore {
    /**
     * 获取 String 类型值
     *
     * @param key          键
     * @param defaultValue 默认值
     * @return 存储的值或默认值
     */
    @Nullable
    String getString(@NonNull String key, String defaultValue);

    /**
     * 获取 int 类型值
     *
     * @param key          键
     * @param defaultValue 默认值
     * @return 存储的值或默认值
     */
    int getInt(@NonNull String key, int defaultValue);

    /**
     * 获取 long 类型值
     *
     * @param key          键
     * @param defaultValue 默认值
     * @return 存储的值或默认值
     */
    long getLong(@NonNull String key, long defaultValue);

    /**
     * Companion has no members beyond its own singleton INSTANCE.
     */
    final class Companion{
        public static final Companion INSTANCE = new Companion();
    }


    /**
     * 默认实例单例对象
     */
    Companion DEFAULT_INSTANCE = Companion.INSTANCE;

    final class KvStoreDefaults {
        /**
         * Bit 2 of mask means the default was left out, so 0 is used; a non-null marker is refused
         * with UnsupportedOperationException. E.g. mask 2 with defaultValue 7 reads with default
         * 0.
         */
        public static int getInt(app.storage.api.KvStore kvStore, String key, int defaultValue, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getInt");
            }

            if ((mask & 2) != 0) {
                defaultValue = 0;
            }

            return kvStore.getInt(key, defaultValue);
        }

        public static long getLong(app.storage.api.KvStore kvStore, String key, long defaultValue, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getLong");
            }
            if ((mask & 2) != 0) {
                defaultValue = 0L;
            }
            return kvStore.getLong(key, defaultValue);
        }

        public static String getString(app.storage.api.KvStore kvStore, String key, String defaultValue, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getString");
            }

            if ((mask & 2) != 0) {
                // Here a left-out default becomes null, so a missing key reads as null.
                defaultValue = null;
            }

            return kvStore.getString(key, defaultValue);
        }
    }
}
