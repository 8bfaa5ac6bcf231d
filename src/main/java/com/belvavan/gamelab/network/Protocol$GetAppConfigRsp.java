/*
 * Returns the settings as a map from string keys to ListSetting records, beside the inherited
 * error fields.
 */
package com.belvavan.gamelab.network;

import com.google.gson.annotations.SerializedName;

import com.belvavan.gamelab.bean.ListSetting;

import java.util.Map;

public class Protocol$GetAppConfigRsp extends HttpResponse {

	@SerializedName("AppConfig")
	public Map<String, ListSetting> AppConfig;
}
