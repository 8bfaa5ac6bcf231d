/*
 * Receives page readiness, load progress, favicon and title events.
 */
package app.web;

import android.graphics.Bitmap;

public interface PageCallback {
  void onPageReady();
  void onProgressChanged(int progress);
  void onFaviconReceived(Bitmap icon);
  void onTitleReceived(String title);
}
