/*
 * Serves WebView requests and file lookups from local files that the file resource manager maps
 * from virtual URLs. Request-based calls turn the URL into a local path, ask the manager for a
 * file path, and wrap that file in a WebResourceResponse whose MIME type comes from the URL.
 * String-based calls resolve a vhost first and prefix it onto the path. The manager is fetched
 * from ProxyFactory on each call, not kept in a field.
 */
package com.cloud.tmc.integration.resource.processor;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import androidx.annotation.Nullable;

import app.util.PageKeyUtils;
import app.bridge.ProxyFactory;
import app.utils.FileUtils;

import com.cloud.tmc.integration.resource.ResourceAnalyseType;
import com.cloud.tmc.integration.utils.FileUtil;
import com.cloud.tmc.kernel.node.Node;
import com.cloud.tmc.kernel.proxy.performanceanalyse.PerformanceAnalyseProxy;
import com.cloud.tmc.kernel.resource.IFileResourceManager;
import com.cloud.tmc.kernel.resource.IResourceProcessor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.List;

public class FileResourceProcessor implements IResourceProcessor {

    /**
     * The URL is normalized before its path is extracted, so the result depends on both FileUtil
     * helpers.
     */
    public final String toLocalPath(String url) {
        String finalUrl = FileUtil.normalizeUrl(url);
        return FileUtil.getPathFromUrl(finalUrl);
    }

    @Override
    public boolean shouldIntercept(String url) {
        // Any non-empty URL is claimed; whether a file really exists is decided later.
        return !TextUtils.isEmpty(url);
    }

    @Override
    public boolean shouldInterceptFuzzySearch(String vhost) {
        return !TextUtils.isEmpty(vhost);
    }

    @Override
    public boolean shouldIntercept(WebResourceRequest request) {
        Uri uri = request.getUrl();
        if (uri == null) {
            return false;
        }
        String url = uri.toString();
        return !TextUtils.isEmpty(url);
    }

    @Override
    @Nullable
    public WebResourceResponse get(WebResourceRequest request, String accessId, Node node) {
        Uri uri = request.getUrl();
        if (uri == null) {
            return null;
        }
        String url = uri.toString();
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        IFileResourceManager resourceManager = ProxyFactory.get(IFileResourceManager.class);
        String path = "";
        // Only URLs containing this host are resolved. Other URLs keep an empty path and end with
        // null after the record call.
        if (url.contains(".miniapp.host.example")) {
            url = toLocalPath(url);
            path = resourceManager.getFilePath(url);
            if (TextUtils.isEmpty(path)) {
                // Retry with the default vhost replaced by the app id
                String replacedUrl = url.replace("100000", accessId);
                // Example: with accessId "abc", "100000/index/" becomes "abc/index". Every
                // occurrence of "100000" is replaced, not only the first.
                if (replacedUrl.endsWith("/")) {
                    replacedUrl = replacedUrl.substring(0, replacedUrl.length() - 1);
                }
                path = resourceManager.getFilePath(replacedUrl);
            }
        }
        // The record is made even when path is empty, so misses are logged too.
        ProxyFactory.get(PerformanceAnalyseProxy.class).record(ResourceAnalyseType.INTERCEPT_RESOURCE, " " + path);
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        try {
            return new WebResourceResponse(PageKeyUtils.getMimeType(url), null, new FileInputStream(path));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<String> fuzzySearch(String url, String start) {
        IFileResourceManager resourceManager = ProxyFactory.get(IFileResourceManager.class);
        String vhost = resourceManager.getVhost(url);
        return resourceManager.fuzzySearchByVUrl(vhost, start);
    }

    @Override
    public File get(String url, String vhost) {
        IFileResourceManager resourceManager = ProxyFactory.get(IFileResourceManager.class);
        // The vhost argument is resolved through the manager into the tenant prefix.
        String tenantId = resourceManager.getVhost(vhost);
        url = toLocalPath(url);
        String path;
        // Example: tenant "t1" and "page/a.js" give "t1/page/a.js". This is a plain prefix test,
        // so "t10/x" also counts as prefixed.
        if (!url.startsWith(tenantId)) {
            path = tenantId + "/" + url;
        } else {
            path = url;
        }
        path = resourceManager.getFilePath(path);
        return FileUtils.getFile(path);
    }
}
