/*
 * Receiver for a text message, or raw bytes tagged with a source and a name.
 */
package bluetooth.callback;

public interface DataCallback {
    public void onMessage(String message);

    public void onData(String source, String name, byte[] data);
}
