/*
 * Stores the gesture pattern string in AppConfig under one key. A pattern counts as set when the
 * stored value is non-empty, because AppConfig returns "" for unset keys.
 */
package com.quaralia.frame.common;

import android.text.TextUtils;

import com.quaralia.frame.core.data.config.AppConfig;

/**
 * 手势密码
 */
public class SessionHelper {
	private static final String KEY_PATTERN = "MOA_KEY_GesturePattern";

	public static boolean isSet() {
		return !TextUtils.isEmpty(getPattern());
	}

	public static String getPattern() {
		return AppConfig.getConfig(KEY_PATTERN);
	}

	public static void setPattern(String pattern) {
		AppConfig.setConfig(KEY_PATTERN, pattern);
	}
}
