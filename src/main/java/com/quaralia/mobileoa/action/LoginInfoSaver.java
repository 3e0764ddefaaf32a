/*
 * Copies four UserArea fields from a successful login reply into AppConfig under MOA_KEY_-prefixed
 * keys, along with the login id and password. It stores UserGuid a second time for the login-page
 * photo lookup. A missing field throws.
 */
package com.quaralia.mobileoa.action;

import com.google.gson.JsonObject;
import com.quaralia.frame.core.data.config.AppConfig;

public class LoginInfoSaver {
	public static void saveLoginInfo(Object data, String loginId, String password) {
		JsonObject userArea = ((JsonObject) data).getAsJsonObject("UserArea");
		for (String key : new String[] { "UserGuid", "DisplayName", "OUGuid", "DanWeiName" })
			AppConfig.setConfig("MOA_KEY_" + key, userArea.get(key).getAsString());
		AppConfig.setConfig("MOA_KEY_LoginId", loginId);
		AppConfig.setConfig("MOA_KEY_PSW", password);
		AppConfig.setConfig("MOAConfigKeys_LoginPageUserGuid", userArea.get("UserGuid").getAsString());
	}
}
