/*
 * Page events: the URL being loaded, progress, title, favicon and readiness; onLoadUrl is the one
 * method that PageCallback lacks.
 */
package app.web;

import android.graphics.Bitmap;

public interface PageEventListener {
    void onLoadUrl(String url);

    void onProgressChanged(int progress);

    void onTitleReceived(String title);

    void onFaviconReceived(Bitmap favicon);

    void onPageReady();

}
