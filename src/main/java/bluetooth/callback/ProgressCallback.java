/*
 * Single-method receiver for a long progress value.
 */
package bluetooth.callback;

public interface ProgressCallback {
    public void onProgress(long value);
}
