/*
 * Connects the screens to the OA service. post sends a JSON object of key-value pairs to the
 * service address plus the method name and parses the reply. checkResponse reads the reply's
 * ReturnInfo status. loadList chains both on a BaseTask to fill a two-line ListView. Replies must
 * carry ReturnInfo, and UserArea on success.
 */
package com.quaralia.mobileoa.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.quaralia.frame.core.controls.ToastUtil;
import com.quaralia.frame.core.data.config.AppConfig;
import com.quaralia.frame.core.task.BaseTask;
import com.quaralia.mobileoa.actys.MOALoginActivity;
import com.quaralia.mobileoa.utils.MOABaseInfo;

import java.util.List;
import java.util.Map;

public class ApiHelper {
	public static boolean isLoggedIn() {
		return !TextUtils.isEmpty(MOABaseInfo.getUserGuid());
	}

	/**
	 * 清除登录信息，以新任务打开登录页
	 */
	public static void relogin(Activity activity) {
		AppConfig.setConfig("MOA_KEY_UserGuid", "");
		AppConfig.setConfig("MOA_KEY_PSW", "");
		Intent intent = new Intent(activity, MOALoginActivity.class);
		// NEW_TASK together with CLEAR_TASK discards the existing back stack, so the login page
		// becomes the only activity left.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		activity.startActivity(intent);
		activity.finish();
	}

	public static boolean checkResponse(Object data, boolean showError, Context context) {
		String error;
		// Null data means the request failed, because BaseTask turns exceptions into null.
		if (data == null) {
			error = "网络连接失败，请检查网络";
		} else {
			JsonObject returnInfo = ((JsonObject) data).getAsJsonObject("ReturnInfo");
			// Status must be exactly "True". Any other value, for example "true" or "False", is a
			// failure, and its Description becomes the error.
			if ("True".equals(returnInfo.get("Status").getAsString()))
				return true;
			error = returnInfo.get("Description").getAsString();
		}
		if (showError)
			ToastUtil.show(context, error);
		return false;
	}

	public static String getPhotoUrl(String userGuid) {
		return MOABaseInfo.GETGXHURL() + "/GetPhoto?UserGuid=" + userGuid;
	}

	public static String getUserPhotoUrl() {
		return getPhotoUrl(MOABaseInfo.getUserGuid());
	}

	/**
	 * 向服务地址的method接口POST参数(键、值依次排列)，返回响应的JSON
	 */
	public static JsonObject post(String method, String... params) throws Exception {
		JsonObject body = new JsonObject();
		// params alternate key and value, so ("UserGuid", "abc") gives {"UserGuid":"abc"}. An odd
		// count throws on the missing value.
		for (int i = 0; i < params.length; i += 2)
			body.addProperty(params[i], params[i + 1]);
		return JsonParser.parseString(BaseTask.httpRequest(MOABaseInfo.GETGXHURL() + "/" + method, body.toString()))
				.getAsJsonObject();
	}

	/**
	 * 以当前用户请求method，把UserArea中arrayName数组的每项显示为一行，keys为两行文字的字段
	 */
	public static void loadList(final ListView listView, final String method, final String arrayName,
			final String... keys) {
		BaseTask task = new BaseTask() {
			@Override
			protected Object execute() throws Exception {
				return post(method, "UserGuid", MOABaseInfo.getUserGuid());
			}
		};
		task.refreshHandler = new BaseTask.RefreshHandler() {
			@Override
			public void refresh(Object data) {
				// Failures are toasted, and the list keeps whatever adapter it already had.
				if (checkResponse(data, true, listView.getContext())) {
					List<Map<String, String>> rows = new Gson().fromJson(
							((JsonObject) data).getAsJsonObject("UserArea").get(arrayName),
							new TypeToken<List<Map<String, String>>>() {
							}.getType());
					// keys[0] fills text1 and keys[1] fills text2 of each row.
					listView.setAdapter(new SimpleAdapter(listView.getContext(), rows,
							android.R.layout.simple_list_item_2, keys,
							new int[] { android.R.id.text1, android.R.id.text2 }));
				}
			}
		};
		task.start();
	}
}
