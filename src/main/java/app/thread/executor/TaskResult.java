package app.thread.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The login's background runner: token refresh and logout are posted to it and run off the main
 * thread, one after another.
 */
public final class TaskResult {

    /**
     * Gives Kotlin-style access: TaskResult.Companion.getInstance().
     */
    public static final Companion Companion = new Companion();

    private static final TaskResult instance = new TaskResult();

    /**
     * One thread: tasks run one at a time in the order they are posted.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void post(Runnable task) {
        executor.execute(task);
    }

    public static final class Companion {
        public TaskResult getInstance() {
            return instance;
        }
    }
}
