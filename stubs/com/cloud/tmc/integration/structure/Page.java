// Stand-in for the mini-app SDK's Page (com.cloud.tmc.integration.structure): one page of a
// mini-app, a node under its App with the render that shows it.
package com.cloud.tmc.integration.structure;

import com.cloud.tmc.kernel.node.DataNode;

import app.web.Render;

public class Page extends DataNode {

    private final String pageId;
    private final String pagePath;
    private Render render;

    public Page(App app, String pageId, String pagePath) {
        super(app);
        this.pageId = pageId;
        this.pagePath = pagePath;
    }

    public App getApp() {
        return bubbleFindNode(App.class);
    }

    public String getPageId() {
        return pageId;
    }

    public String getPagePath() {
        return pagePath;
    }

    public Render getRender() {
        return render;
    }

    public void setRender(Render render) {
        this.render = render;
    }
}
