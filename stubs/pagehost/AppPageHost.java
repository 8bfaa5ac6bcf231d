// Stand-in for the mini-app SDK's page host (pagehost.AppPageHost): the page it shows. The page
// runtime is not rebuilt, so page messages and a ready render change nothing here.
package pagehost;

import com.cloud.tmc.integration.structure.Page;

public class AppPageHost {

    public Page currentPage;

    public static Page getCurrentPage(AppPageHost host) {
        return host.currentPage;
    }

    public void handlePageMessage() {
    }

    public void onRenderReady() {
    }
}
