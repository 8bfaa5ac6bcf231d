/*
 * Receiver for text messages and a status change carrying two boolean flags.
 */
package bluetooth.callback;

public interface StatusCallback {
    public void onMessage(String message);

    public void onStatusChanged(boolean first, boolean second);
}
