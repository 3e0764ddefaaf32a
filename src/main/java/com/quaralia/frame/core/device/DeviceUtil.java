/*
 * Reads device and app identity: the secure Android ID and the installed version name. It also
 * builds a multi-line summary that joins them with the manufacturer, model and OS release.
 */
package com.quaralia.frame.core.device;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class DeviceUtil {
	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getAppVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getDeviceInfo(Context context) {
		return "设备ID：" + getDeviceId(context) + "\n设备型号：" + Build.MANUFACTURER + " " + Build.MODEL
				+ "\n系统版本：Android " + Build.VERSION.RELEASE + "\n应用版本：" + getAppVersionName(context);
	}
}
