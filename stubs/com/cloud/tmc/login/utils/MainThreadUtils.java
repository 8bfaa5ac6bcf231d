// Stand-in for the mini-app login SDK's thread helper (com.cloud.tmc.login.utils.MainThreadUtils):
// posts work to the main thread, and runs a Task's background part on a shared pool and its
// result on the main thread.
package com.cloud.tmc.login.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class MainThreadUtils {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final ExecutorService cached = Executors.newCachedThreadPool();

    private MainThreadUtils() {
    }

    public static void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /** Runs at once on the main thread, else posts there. */
    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /** The priority is not used. */
    public static <T> void executeByCached(int priority, Task<T> task) {
        cached.execute(() -> {
            T result = task.doInBackground();
            mainHandler.post(() -> task.onSuccess(result));
        });
    }

    public abstract static class Task<T> {
        public abstract T doInBackground();

        public abstract void onSuccess(T result);
    }
}
