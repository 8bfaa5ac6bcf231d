/*
 * Contract for objects that can be reset and later closed.
 */
package app.net.callback;

public interface Resettable {
    void reset();

    void close();
}
