// Stand-in for the mini-app SDK's FileUtil (com.cloud.tmc.integration.utils): url forms of package
// files.
package com.cloud.tmc.integration.utils;

public final class FileUtil {

    private FileUtil() {
    }

    /** The url without its query and fragment. */
    public static String normalizeUrl(String url) {
        if (url == null) {
            return null;
        }
        int end = url.length();
        int query = url.indexOf('?');
        int fragment = url.indexOf('#');
        if (query >= 0) {
            end = Math.min(end, query);
        }
        if (fragment >= 0) {
            end = Math.min(end, fragment);
        }
        return url.substring(0, end);
    }

    /** The url as the package resource store keys it (scheme, host and path). */
    public static String getPathFromUrl(String url) {
        return normalizeUrl(url);
    }
}
