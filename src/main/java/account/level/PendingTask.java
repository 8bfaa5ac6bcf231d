/*
 * A mutable holder pairing a level and a count with a callback whose onComplete takes no
 * arguments.
 */
package account.level;

public class PendingTask {
    public int level;
    public int count;
    public Callback2 callback;

    public PendingTask(int level, int count, Callback2 callback) {
        this.level = level;
        this.count = count;
        this.callback = callback;
    }

    public interface Callback2 {
        void onComplete();
    }
}
