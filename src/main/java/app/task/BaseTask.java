/*
 * Base for prioritised runnable tasks. run calls the subclass's doWork, logs any exception, then
 * reports completion to the attached listener. The listener must be a TaskDispatcher.
 */
package app.task;

import android.os.Handler;
import android.util.Log;

import athena.AthenaManager;

public abstract class BaseTask<T> implements Runnable, Comparable {

    public int priority = 1;

    public TaskListener listener;

    public Handler handler;

    @Override
    public int compareTo(Object o) {
        if(!(o instanceof BaseTask)) return -1;
        BaseTask t = (BaseTask)o;
        // Higher priority sorts first: this=2, other=1 gives -1. Any non-BaseTask also gives -1.
        return t.priority < this.priority ? -1 : t.priority == this.priority ? 0 : 1;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void attach(Handler handler, TaskListener listener) {
        this.handler = handler;
        this.listener = listener;
    }

    public abstract T doWork();

    public String describe() {
        return Integer.toString(this.priority);
    }

    @Override
    public void run() {

        if(listener != null) {
            TaskDispatcher queue = (TaskDispatcher) listener;
        }
        try {
            // The value doWork returns is discarded here.
            doWork();
        } catch (Exception e) {
            AthenaManager.logger.error(Log.getStackTraceString(e));
        }

        // This is reached even when doWork threw, because the exception is caught above, so finish
        // runs once per run with a listener.
        if(listener != null) {
            ((TaskDispatcher)this.listener).finish(this);
        }
    }

}
