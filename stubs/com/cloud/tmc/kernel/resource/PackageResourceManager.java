// Stand-in for the mini-app SDK's package resource store (the default IPackageResourceManager and
// IFileResourceManager): a map from virtual url to local file path; a url's dot segments are
// resolved before the lookup.
package com.cloud.tmc.kernel.resource;

import android.net.Uri;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PackageResourceManager implements IPackageResourceManager, IFileResourceManager {

    private static final String HOST = ".miniapp.host.example";
    private final Map<String, String> paths = new ConcurrentHashMap<>();

    @Override
    public String generateVUrl(String filePath, String appId, String fileName, String relativePath) {
        String vUrl = getVhost(appId) + (relativePath == null ? "" : relativePath) + "/" + fileName;
        paths.put(vUrl, filePath);
        return vUrl;
    }

    @Override
    public String getFilePath(String url) {
        // a url is looked up as a browser resolves it, with its "." and ".." segments resolved
        return url == null ? null : paths.get(URI.create(url).normalize().toString());
    }

    @Override
    public String getVhost(String appIdOrUrl) {
        if (appIdOrUrl != null && appIdOrUrl.contains("://")) {
            return "https://" + Uri.parse(appIdOrUrl).getHost();
        }
        return "https://" + appIdOrUrl + HOST;
    }

    @Override
    public List<String> fuzzySearchByVUrl(String vhost, String start) {
        List<String> urls = new ArrayList<>();
        String prefix = vhost + (start == null ? "" : start);
        for (String url : paths.keySet()) {
            if (url.startsWith(prefix)) {
                urls.add(url);
            }
        }
        return urls;
    }
}
