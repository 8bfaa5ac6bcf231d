// Stand-in for the mini-app SDK's AppLoadResult (com.cloud.tmc.integration.structure): what the
// prepare flow found in a mini-app's package and the framework package.
package com.cloud.tmc.integration.structure;

import com.cloud.tmc.integration.model.AppModel;
import com.cloud.tmc.integration.model.MiniAppConfigModel;

import java.io.Serializable;
import java.util.HashMap;

public class AppLoadResult implements Serializable {

    public MiniAppConfigModel appConfigModel;
    public MiniAppConfigModel frameworkConfigModel;
    public AppModel frameWorkModel;
    public String appType;
    public String appVersion;
    public String mainHtmlUrl;
    public HashMap<String, String> htmlMap;
}
