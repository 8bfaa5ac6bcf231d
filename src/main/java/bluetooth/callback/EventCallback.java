/*
 * Receiver for a text message, or a named event carrying an integer code and value.
 */
package bluetooth.callback;

public interface EventCallback {
    public void onMessage(String message);

    public void onEvent(String name, int code, int value);
}
