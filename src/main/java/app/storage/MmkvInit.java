/*
 * Process-wide flag that records whether MMKV has been initialized; it is volatile so that
 * double-checked reads see updates across threads.
 */
package app.storage;

public final class MmkvInit {
    public static volatile boolean initialized = false;

    public static final boolean isInitialized() {
        return initialized;
    }

    public static final void setInitialized(boolean value) {
        initialized = value;
    }
}
