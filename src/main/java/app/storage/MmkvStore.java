/*
 * Implements KvStore on one MMKV instance, initializing the MMKV library once per process before
 * opening the instance by id. Reads return the given default when a key is absent, writes return
 * MMKV's success flag, and remove and clear act on this instance's file.
 */
package app.storage;

import android.content.Context;

import com.tencent.mmkv.MMKV;

import app.storage.api.KvStore;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MmkvStore implements KvStore {
    public final MMKV mmkv;

    public MmkvStore(Context context, String fileName, boolean multiProcess, String cryptKey) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(fileName, "fileName");

        // Double-checked locking on the MmkvInit flag makes initialize run once even when stores
        // are built on several threads; the volatile flag makes the unlocked first check valid.
        if (!MmkvInit.isInitialized()) {
            synchronized (MmkvStore.class) {
                if (!MmkvInit.isInitialized()) {
                    MMKV.initialize(context.getApplicationContext());
                    MmkvInit.setInitialized(true);
                }
            }
        }

        // Mode 2 is MMKV's multi-process mode and 1 its single-process mode.
        int mode = multiProcess ? 2 : 1;
        // A null cryptKey opens the file without encryption.
        MMKV kv = MMKV.mmkvWithID(fileName, mode, cryptKey);
        Intrinsics.checkNotNullExpressionValue(kv, "MMKV.mmkvWithID(\n       \u2026       cryptKey\n        )");
        mmkv = kv;
    }

    /**
     * 默认使用 GLOBAL AppId 进行全局的MMKV存储
     */
    public MmkvStore(Context context, String fileName, boolean multiProcess, String cryptKey, int mask, DefaultConstructorMarker marker) {
        // Each mask bit selects a default: 2 uses the fixed global file name, 4 forces
        // single-process mode, and 8 drops the crypt key; e.g. mask 14 keeps only context from the
        // arguments.
        this(context, (mask & 2) != 0 ? "global_Z2xvYmFs" : fileName, (mask & 4) != 0 ? false : multiProcess, (mask & 8) != 0 ? null : cryptKey);
    }

    @Override
    public String getString(String key, String defaultValue) {
        Intrinsics.checkNotNullParameter(key, "key");

        return mmkv.decodeString(key, defaultValue);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        Intrinsics.checkNotNullParameter(key, "key");

        return mmkv.decodeInt(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Intrinsics.checkNotNullParameter(key, "key");

        return mmkv.decodeBool(key, defaultValue);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        Intrinsics.checkNotNullParameter(key, "key");

        return mmkv.decodeLong(key, defaultValue);
    }

    public boolean putString(String key, String value) {
        Intrinsics.checkNotNullParameter(key, "key");
        // Unlike reads, writes reject a null value with an exception instead of storing it.
        Intrinsics.checkNotNullParameter(value, "value");

        return mmkv.encode(key, value);
    }

    public boolean putInt(String key, int value) {
        Intrinsics.checkNotNullParameter(key, "key");

        return mmkv.encode(key, value);
    }

    public boolean putBoolean(String key, boolean value) {
        Intrinsics.checkNotNullParameter(key, "key");

        return mmkv.encode(key, value);
    }

    public boolean putLong(String key, long value) {
        Intrinsics.checkNotNullParameter(key, "key");

        return mmkv.encode(key, value);
    }

    public void remove(String key) {
        Intrinsics.checkNotNullParameter(key, "key");

        mmkv.removeValueForKey(key);
    }

    public void clear() {
        // Clears every key in this MMKV file, which other stores opened with the same id also see.
        mmkv.clearAll();
    }

    public MMKV getMmkv() {
        return mmkv;
    }
}
