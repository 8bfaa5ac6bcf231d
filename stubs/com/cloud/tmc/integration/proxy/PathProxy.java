// Stand-in for the mini-app SDK's path proxy (com.cloud.tmc.integration.proxy.PathProxy): the
// folder downloads go to, in the app's files.
package com.cloud.tmc.integration.proxy;

import com.cloud.tmc.kernel.proxy.env.IApplicationContextGetter;

import java.io.File;

import app.bridge.BridgeTag;
import app.bridge.ProxyFactory;

public class PathProxy implements BridgeTag {

    public String getRootDownloadPath() {
        File dir = new File(ProxyFactory.get(IApplicationContextGetter.class).getApplicationContext().getFilesDir(), "tmc_download");
        dir.mkdirs();
        return dir.getPath();
    }
}
