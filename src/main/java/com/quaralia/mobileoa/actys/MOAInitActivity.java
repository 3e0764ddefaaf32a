/*
 * Launch screen that routes the user to the main page or the login page. onCreate first checks the
 * API level, then either starts a gesture-pattern comparison with request code 1002 or waits
 * briefly before calling intentPage. onActivityResult handles the pattern result: a match also
 * goes through intentPage, a failure offers re-login or exit, and a cancel closes the screen.
 * Every path that moves on ends in finish(), so this screen leaves the back stack.
 */
package com.quaralia.mobileoa.actys;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import com.quaralia.frame.R;
import com.quaralia.frame.common.SessionHelper;
import com.quaralia.frame.core.data.config.AppConfig;
import com.quaralia.frame.core.utils.DialogHelper;
import com.quaralia.mobileoa.action.ApiHelper;
import com.quaralia.mobileoa.utils.MOABaseInfo;
import com.quaralia.yc.actys.YC_MainActivity;

import haibison.android.lockpattern.LockPatternActivity;

public class MOAInitActivity extends MOABaseActivity {
	/**
	 * The destination depends only on ApiHelper.isLoggedIn(). Calling finish() afterwards keeps
	 * Back from returning to this screen.
	 */
	void intentPage() {
		if (ApiHelper.isLoggedIn()) {
			startActivity(new Intent(getActivity(), YC_MainActivity.class));
		} else {
			startActivity(new Intent(getActivity(), MOALoginActivity.class));
		}
		finish();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 1002, the pattern check started in onCreate, is handled. A correct pattern
		// goes to intentPage, which opens the main page because login was already confirmed before
		// the check.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1002:
				intentPage();
				break;
			}
		}

		// RESULT_FAILED is handled apart from RESULT_OK and RESULT_CANCELED. The user chooses
		// between logging in again and leaving.
		if (resultCode == LockPatternActivity.RESULT_FAILED) {
			DialogHelper.showDialog(getActivity(), "是否忘记密码?", "重新登录", false,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							ApiHelper.relogin(getActivity());
						}
					}, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					});
		} else if (resultCode == RESULT_CANCELED) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getNbBar().hide();

		setLayout(R.layout.moa_init);

		// Below API 14 the app cannot continue. The dialog's only button closes the screen, and no
		// navigation happens.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage("当前系统不支持移动办公要求最低版本");
			builder.setTitle("兼容性提示");
			builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});

			builder.create().show();
		}

		else {
			// isWxxEnable returns an int, and only the value 1 changes the stored message state.
			if (MOABaseInfo.isWxxEnable() == 1) {
				AppConfig.setConfig("OFFMSG_STATE", "05");
			}
			// 已设置手势密码且已登录时，先验证手势密码
			if (SessionHelper.isSet() && ApiHelper.isLoggedIn()) {
				startActivityForResult(
						LockPatternActivity.newIntentToComparePattern(
								getContext(), SessionHelper.getPattern()
										.toCharArray()), 1002);
			} else {
				// The Handler is created in onCreate on the main thread, so run() also executes
				// there. The delay is 2000 ms normally and 0 ms when the settings icon is shown.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						// The user may leave during the delay. The isFinishing check prevents a
						// second activity from being started from a closing screen.
						if (!isFinishing())
							intentPage();

					}
				}, MOABaseInfo.isDisplaySetConfigIcon() ? 0 : 2000);// 有设置按钮时不延时
			}
		}
	}
}
