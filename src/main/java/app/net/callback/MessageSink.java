/*
 * Contract for a sink that takes strings via write, then close.
 */
package app.net.callback;

public interface MessageSink {

    void write(String jsonSd);
    void close();
}
