/*
 * Notified with true or false when visibility changes.
 */
package app.web;

public interface VisibilityListener {
  void onVisibilityChanged(boolean isVisible);
}
