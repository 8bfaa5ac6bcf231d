package app.web;

import android.graphics.Bitmap;

/**
 * Static helpers that match the PageCallback methods; each body is empty, so calling one does
 * nothing.
 */
public final class PageCallbackKt {
  public static void onFaviconReceived(PageCallback pageCallback, Bitmap bitmap) {
  }

  public static void onTitleReceived(PageCallback pageCallback, String title) {
  }

  public static void onPageReady(PageCallback pageCallback) {

  }
}
