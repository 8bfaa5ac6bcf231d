package app.util;

import android.webkit.MimeTypeMap;

/**
 * Page keys of a mini-app config and the mime types of its package files.
 */
public final class PageKeyUtils {

    private PageKeyUtils() {
    }

    /** The config key of a page path: the path without its query and leading slash. */
    public static String getPageKey(String pagePath) {
        if (pagePath == null) {
            return null;
        }
        int query = pagePath.indexOf('?');
        String key = query >= 0 ? pagePath.substring(0, query) : pagePath;
        // For example, "/pages/index?id=1" gives "pages/index". Only one leading slash is removed.
        return key.startsWith("/") ? key.substring(1) : key;
    }

    /** The mime type of a file url by its extension; text/plain when the extension is unknown. */
    public static String getMimeType(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        // MimeTypeMap is keyed by lower-case extensions, so "JS" is looked up as "js".
        String type = extension == null ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        // Covers platforms whose mime map has no entry for js.
        if (type == null && "js".equalsIgnoreCase(extension)) {
            type = "application/javascript";
        }
        return type == null ? "text/plain" : type;
    }
}
