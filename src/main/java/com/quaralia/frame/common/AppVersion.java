/*
 * Checks for a newer app version. A BaseTask fetches the platform's version file in the
 * background. Its handler then reads the Version tag on the main thread and compares it with the
 * installed version name. If the remote version is greater, a dialog offers to open DownloadUrl,
 * and the callback receives the new version or null.
 */
package com.quaralia.frame.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.quaralia.frame.core.app.AppUtil;
import com.quaralia.frame.core.device.DeviceUtil;
import com.quaralia.frame.core.task.BaseTask;
import com.quaralia.mobileoa.utils.MOABaseInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 版本检测：平台的版本文件(getAppConfigUrl)中Version比当前版本新时提示更新
 */
public class AppVersion {
	public static String getVersionName() {
		return DeviceUtil.getAppVersionName(AppUtil.getApplicationContext());
	}

	/**
	 * @param callback 检测完成后收到新版本号，没有新版本时为null；可以为null
	 */
	public static void checkVersion(final Activity activity, final BaseTask.RefreshHandler callback) {
		BaseTask task = new BaseTask() {
			@Override
			protected Object execute() throws Exception {
				return httpRequest(MOABaseInfo.getAppConfigUrl(), null);
			}
		};
		task.refreshHandler = new BaseTask.RefreshHandler() {
			@Override
			public void refresh(Object data) {
				// A failed request gives null data, which is handled the same as a missing Version
				// tag.
				String version = data == null ? null : readTag((String) data, "Version");
				if (version != null && compareVersion(version, getVersionName()) > 0) {
					final String url = readTag((String) data, "DownloadUrl");
					// No dialog is shown once the activity is finishing, but the callback below
					// still runs.
					if (!activity.isFinishing())
						new AlertDialog.Builder(activity).setTitle("发现新版本").setMessage("最新版本：" + version)
								.setPositiveButton("更新", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
									}
								}).setNegativeButton("取消", null).show();
				} else {
					// An older or equal version is cleared so that the callback receives null.
					version = null;
				}
				if (callback != null)
					callback.refresh(version);
			}
		};
		task.start();
	}

	private static String readTag(String xml, String tag) {
		// The lazy, dot-all match takes the first tag pair and trims the whitespace around its
		// content.
		Matcher matcher = Pattern.compile("<" + tag + ">\\s*(.*?)\\s*</" + tag + ">", Pattern.DOTALL).matcher(xml);
		return matcher.find() ? matcher.group(1) : null;
	}

	/**
	 * Compares the dot-separated numeric parts from left to right and treats a missing part as 0.
	 * For example, "1.10" vs "1.9" gives 10-9=1, and "2.0" vs "2" gives 0. A non-numeric part
	 * makes parseInt throw.
	 */
	private static int compareVersion(String a, String b) {
		String[] as = a.split("\\."), bs = b.split("\\.");
		for (int i = 0; i < Math.max(as.length, bs.length); i++) {
			int x = i < as.length ? Integer.parseInt(as[i]) : 0;
			int y = i < bs.length ? Integer.parseInt(bs[i]) : 0;
			if (x != y)
				return x - y;
		}
		return 0;
	}
}
