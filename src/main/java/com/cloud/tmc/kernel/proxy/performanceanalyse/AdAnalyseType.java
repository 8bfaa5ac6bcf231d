/*
 * Ad analysis tags whose constructor accepts each Chinese label but stores nothing.
 */
package com.cloud.tmc.kernel.proxy.performanceanalyse;

import app.bridge.config.ConfigTag;

public enum AdAnalyseType implements ConfigTag {
    ad_web_callback("落地页回调"),
    form_infor_set("表单线索收集");

   AdAnalyseType(String objectNameZh ) { }
}
