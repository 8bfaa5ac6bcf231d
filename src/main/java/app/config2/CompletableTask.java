/*
 * Holds a retry limit, an atomic call counter, a running flag and a result for a task. complete
 * stores the data before calling the subclass's onComplete, so the result is already readable
 * there.
 */
package app.config2;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class CompletableTask<T> {

    public int retryLimit = 0;
    public AtomicInteger callCount = new AtomicInteger(0);
    public AtomicBoolean running = new AtomicBoolean(false);
    public T result = null;
    public boolean finished = false;

    public CompletableTask(int retryCount) {
        this.retryLimit = retryCount;
    }

    public void complete(boolean success, T data){
        result = data;
        onComplete(success);
    }

    public abstract void onComplete(boolean success);
}
