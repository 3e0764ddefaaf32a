/*
 * Compares the typed login id with the stored one, ignoring case. On a match it returns the
 * UserGuid saved for the login page; otherwise it returns "".
 */
package com.quaralia.mobileoa.action;

import android.app.Activity;

import com.quaralia.frame.core.data.config.AppConfig;
import com.quaralia.mobileoa.utils.MOABaseInfo;

/**
 * 登录页头像：输入的是上次登录的用户名时返回该用户的UserGuid，否则返回""
 */
public class UserPhotoHelper {
	public UserPhotoHelper(Activity activity) {
	}

	public String resolveUserGuid(String loginId) {
		if (loginId.equalsIgnoreCase(MOABaseInfo.getUserLoginId()))
			return AppConfig.getConfig("MOAConfigKeys_LoginPageUserGuid");
		return "";
	}
}
