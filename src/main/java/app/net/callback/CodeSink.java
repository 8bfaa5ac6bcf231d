/*
 * Contract for a receiver of a single integer result code.
 */
package app.net.callback;

public interface CodeSink {
    void onStatus(int resultCode);
}
