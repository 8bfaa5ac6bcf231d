package app.storage;

import android.content.Context;

import com.tencent.mmkv.MMKV;

import app.storage.api.KvStore;
import e0.r.c.DefaultConstructorMarker;
import e0.r.c.Intrinsics;

public final class MmkvStore implements KvStore {
    public final MMKV mmkv;

    /**
     * The application context is required and fileName must be non-null; cryptKey may be null.
     */
    public MmkvStore(Context context, String fileName, boolean multiProcess, String cryptKey) {
        Intrinsics.e(context, "context");
        Intrinsics.e(fileName, "fileName");

        // Double-checked init: MMKV is set up once per process, and the volatile flag lets later
        // stores skip the lock.
        if (!MmkvInit.isInitialized()) {
            synchronized (MmkvStore.class) {
                if (!MmkvInit.isInitialized()) {
                    // The application context is passed so no activity context is held by the
                    // library.
                    MMKV.s(context.getApplicationContext());
                    MmkvInit.setInitialized(true);
                }
            }
        }

        // Mode is 2 for multi-process and 1 otherwise.
        int mode = multiProcess ? 2 : 1;
        MMKV kv = MMKV.z(fileName, mode, cryptKey);
        Intrinsics.d(kv, "MMKV.mmkvWithID(\n       \u2026       cryptKey\n        )");
        mmkv = kv;
    }

    /**
     * 默认使用 GLOBAL AppId 进行全局的MMKV存储
     */
    public MmkvStore(Context context, String fileName, boolean multiProcess, String cryptKey, int mask, DefaultConstructorMarker marker) {
        // Each mask bit restores one default: 2 uses the global file name, 4 sets multiProcess
        // false, 8 sets cryptKey null.
        this(context, (mask & 2) != 0 ? "global_Z2xvYmFs" : fileName, (mask & 4) != 0 ? false : multiProcess, (mask & 8) != 0 ? null : cryptKey);
    }

    @Override
    public String getString(String key, String defaultValue) {
        Intrinsics.e(key, "key");

        return mmkv.f(key, defaultValue);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        Intrinsics.e(key, "key");

        return mmkv.d(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Intrinsics.e(key, "key");

        return mmkv.c(key, defaultValue);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        Intrinsics.e(key, "key");

        return mmkv.e(key, defaultValue);
    }

    public boolean putString(String key, String value) {
        Intrinsics.e(key, "key");
        // A null value is rejected here rather than being stored.
        Intrinsics.e(value, "value");

        return mmkv.o(key, value);
    }

    public boolean putInt(String key, int value) {
        Intrinsics.e(key, "key");

        return mmkv.m(key, value);
    }

    public boolean putBoolean(String key, boolean value) {
        Intrinsics.e(key, "key");

        return mmkv.q(key, value);
    }

    public boolean putLong(String key, long value) {
        Intrinsics.e(key, "key");

        return mmkv.n(key, value);
    }

    public void remove(String key) {
        Intrinsics.e(key, "key");

        // Removing a missing key is not checked here.
        mmkv.A(key);
    }

    public void clear() {
        mmkv.clearAll();
    }

    public MMKV getMmkv() {
        return mmkv;
    }
}
