/*
 * Pairs an integer x, y position with a Listener whose onTrigger takes no arguments and returns
 * nothing.
 */
package app.ui.touch;

public class TouchTarget {
    public int x;
    public int y;
    public Listener listener;

    public TouchTarget(int x, int y, Listener listener) {
        this.x = x;
        this.y = y;
        this.listener = listener;
    }

    public interface Listener {
        void onTrigger();
    }
}
