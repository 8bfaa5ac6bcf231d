/*
 * Minimal contract for a loading indicator that can be shown and closed.
 */
package paysdk.core.callback;

public interface LoadingView {
    void show();
    void close();
}
