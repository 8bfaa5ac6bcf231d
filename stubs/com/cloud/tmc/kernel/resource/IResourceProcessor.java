// Stand-in for the mini-app SDK's IResourceProcessor (com.cloud.tmc.kernel.resource): answers a
// render's requests for package files.
package com.cloud.tmc.kernel.resource;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.cloud.tmc.kernel.node.Node;

import java.io.File;
import java.util.List;

public interface IResourceProcessor {

    boolean shouldIntercept(String url);

    boolean shouldInterceptFuzzySearch(String vhost);

    boolean shouldIntercept(WebResourceRequest request);

    WebResourceResponse get(WebResourceRequest request, String accessId, Node node);

    List<String> fuzzySearch(String url, String start);

    File get(String url, String vhost);
}
