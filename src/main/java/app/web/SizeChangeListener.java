/*
 * Notified with the new width and height when a size changes.
 */
package app.web;

public interface SizeChangeListener {
    void onSizeChanged(int newWidth, int newHeight);
}
