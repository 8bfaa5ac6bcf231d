package app.login;

import androidx.annotation.NonNull;

import com.cloud.tmc.login.utils.MainThreadUtils;

import java.util.concurrent.Executor;

/**
 * Executor that hands every submitted task to MainThreadUtils to run on the main thread.
 */
public class TaskExecutor implements Executor {
    @Override
    public void execute(@NonNull Runnable runnable) {
        MainThreadUtils.runOnMainThread(runnable);
    }
}
