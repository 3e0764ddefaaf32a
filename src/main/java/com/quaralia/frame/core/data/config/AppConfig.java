/*
 * Reads and writes string settings in the private "AppConfig" preferences file. Each call fetches
 * the preferences from the application context, so FrameApplication.onCreate must run first.
 * commit writes synchronously.
 */
package com.quaralia.frame.core.data.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.quaralia.frame.core.app.AppUtil;

/**
 * 应用配置，保存在SharedPreferences中，未设置的键返回""
 */
public class AppConfig {
	private static SharedPreferences getPreferences() {
		return AppUtil.getApplicationContext().getSharedPreferences("AppConfig", Context.MODE_PRIVATE);
	}

	public static String getConfig(String key) {
		return getPreferences().getString(key, "");
	}

	public static void setConfig(String key, String value) {
		getPreferences().edit().putString(key, value).commit();
	}
}
