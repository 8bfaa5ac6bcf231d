/*
 * Gives a V8 runtime the four JS timer functions setTimeout, setInterval, clearTimeout and
 * clearInterval. start draws an id from the shared counter, keeps its own handle to the JS
 * function in callbacks, and keeps the scheduled future in timers under the same id. A due timer
 * only passes the call to the runtime's executor, and the callback runs there. remove is the one
 * place that cancels a future and closes its handle, and clear, one-shot completion and release
 * all go through it.
 */
package app.base.mini.runtime.timer.impl;

import com.eclipsesource.v8.JavaCallback;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The JS timers of a worker runtime: setTimeout, setInterval and their clear functions. Timers
 * count on a scheduler thread and call back on the runtime's own executor.
 */
public final class V8Timer {

    private final ExecutorService executor;
    private final ScheduledExecutorService scheduler;
    private final AtomicInteger ids = new AtomicInteger();
    private final Map<Integer, ScheduledFuture<?>> timers = new ConcurrentHashMap<>();
    private final Map<Integer, V8Function> callbacks = new ConcurrentHashMap<>();

    public V8Timer(V8 v8, ExecutorService executor, String threadPrefix) {
        this.executor = executor;
        // The thread is named with the prefix plus whatever the id counter holds when the
        // scheduler creates that thread.
        this.scheduler = Executors.newSingleThreadScheduledExecutor(r -> new Thread(r, threadPrefix + ids.get()));
        v8.registerJavaMethod((JavaCallback) (receiver, args) -> start(args, false), "setTimeout");
        v8.registerJavaMethod((JavaCallback) (receiver, args) -> start(args, true), "setInterval");
        v8.registerJavaMethod((JavaCallback) (receiver, args) -> clear(args), "clearTimeout");
        v8.registerJavaMethod((JavaCallback) (receiver, args) -> clear(args), "clearInterval");
    }

    private Object start(V8Array args, boolean repeat) {
        int id = ids.incrementAndGet();
        V8Function arg = (V8Function) args.get(0);
        // The twin is this class's own handle and outlives the call. The argument's handle is
        // closed at once, so later only remove has to close the twin.
        V8Function function = (V8Function) arg.twin();
        arg.close();
        // A missing delay becomes 0, and a negative one is clamped to 0.
        long delay = args.length() > 1 ? Math.max(0, args.getInteger(1)) : 0;
        callbacks.put(id, function);
        // The callback is looked up again by id when it runs, so a timer cleared after being
        // queued on the executor finds nothing and returns.
        Runnable fire = () -> executor.execute(() -> {
            V8Function callback = callbacks.get(id);
            if (callback == null || callback.isReleased()) {
                return;
            }
            callback.call(null, null);
            // A one-shot timer frees itself after its run; an interval stays until it is cleared
            // or released.
            if (!repeat) {
                remove(id);
            }
        });
        // For setInterval(f, 0) the first run is immediate and the period is max(1, 0) = 1 ms,
        // because scheduleAtFixedRate rejects a period of zero or less.
        timers.put(id, repeat
                ? scheduler.scheduleAtFixedRate(fire, delay, Math.max(1, delay), TimeUnit.MILLISECONDS)
                : scheduler.schedule(fire, delay, TimeUnit.MILLISECONDS));
        return id;
    }

    private Object clear(V8Array args) {
        // Only an integer id is acted on; any other value is ignored, and an unknown id makes
        // remove do nothing.
        if (args.length() > 0 && args.getType(0) == V8Object.INTEGER) {
            remove(args.getInteger(0));
        }
        return null;
    }

    private void remove(int id) {
        ScheduledFuture<?> timer = timers.remove(id);
        if (timer != null) {
            timer.cancel(false);
        }
        V8Function callback = callbacks.remove(id);
        if (callback != null && !callback.isReleased()) {
            callback.close();
        }
    }

    /** Stops every timer and lets go of their functions. */
    public void release() {
        // The scheduler is shut down first so that no new runs start, and then each remaining
        // timer is cancelled and its handle closed.
        scheduler.shutdownNow();
        for (Integer id : timers.keySet()) {
            remove(id);
        }
    }
}
