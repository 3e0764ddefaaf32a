/*
 * Login screen that turns a successful login into a choice of unit type and a rights lookup before
 * opening the main page. login() checks the fields and starts LoginTask. LoginRefresh then saves
 * the credentials, fetches the unit types and shows them as a menu. Picking an entry stores its
 * type and calls TB_GetZBDLRight, which saves three business flags and opens YC_MainActivity. The
 * head image shows the photo for the saved or typed login id, and tapping it shows the device info
 * with a copy button.
 */
package com.quaralia.mobileoa.actys;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.quaralia.frame.R;
import com.quaralia.frame.common.ImageOptions;
import com.quaralia.frame.core.data.config.AppConfig;
import com.quaralia.frame.core.controls.ToastUtil;
import com.quaralia.frame.core.task.BaseTask;
import com.quaralia.frame.core.device.DeviceUtil;
import com.quaralia.mobileoa.action.ApiHelper;
import com.quaralia.mobileoa.action.IntroAction;
import com.quaralia.mobileoa.action.LoginInfoSaver;
import com.quaralia.mobileoa.action.UserPhotoHelper;
import com.quaralia.mobileoa.task.LoginTask;
import com.quaralia.mobileoa.utils.MOABaseInfo;
import com.quaralia.yc.actys.YC_MainActivity;
import com.quaralia.yc.model.YC_DanWeiType;
import com.quaralia.yc.task.TB_DanWeiType_Task;
import com.quaralia.yc.task.TB_GetZBDLRight_Task;
import com.quaralia.yc.utils.Commutils;
import com.google.gson.JsonObject;
import com.makeramen.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MOALoginActivity extends MOABaseActivity {
	@InjectView(R.id.etLoginId)
	EditText etLoginId;
	@InjectView(R.id.etPsw)
	EditText etPassword;
	@InjectView(R.id.headImageView)
	RoundedImageView headImageView;

	/**
	 * This field is assigned in onCreate before the first displayPhoto call, which relies on it.
	 */
	ImageLoader imageLoader;
	@InjectView(R.id.ivSetPlatform)
	ImageView ivSetPlatform;

	@SuppressWarnings("unchecked")
	public void TB_GetZBDLRight() {
		TB_GetZBDLRight_Task task = new TB_GetZBDLRight_Task();
		task.refreshHandler = new BaseTask.RefreshHandler() {
			@Override
			public void refresh(Object data) {
				if (ApiHelper.checkResponse(data, true, getContext())) {
					JsonObject jsonobject = (JsonObject) data;
					JsonObject UserJsonObject = jsonobject
							.getAsJsonObject("UserArea");
					String JSGCYeWu = UserJsonObject.get("JSGCYeWu")
							.getAsString();
					String ZFCGYeWu = UserJsonObject.get("ZFCGYeWu")
							.getAsString();
					String TDZZYeWu = UserJsonObject.get("TDZZYeWu")
							.getAsString();
					AppConfig.setConfig("JSGCYeWu", JSGCYeWu);
					AppConfig.setConfig("ZFCGYeWu", ZFCGYeWu);
					AppConfig.setConfig("TDZZYeWu", TDZZYeWu);
					Intent intent = new Intent(MOALoginActivity.this.getContext(),
							YC_MainActivity.class);
					startActivity(intent);
					finish();
				}
			}
		};

		task.start();
	}

	/**
	 * The login id is trimmed, but the password is sent exactly as typed, including any spaces.
	 */
	void checkLogin() {
		LoginTask task = new LoginTask();
		task.loginId = etLoginId.getText().toString().trim();
		task.password = etPassword.getText().toString();
		task.refreshHandler = new LoginRefresh();
		task.start();
	}

	public void displayPhoto(String userGuid) {
		// A null or empty GUID leaves the current image unchanged instead of clearing it.
		if (!TextUtils.isEmpty(userGuid))
			imageLoader.displayImage(ApiHelper.getPhotoUrl(userGuid),
					headImageView, ImageOptions.create(
							R.drawable.img_man_head_bg,
							R.drawable.img_man_head_bg, false, true));
	}

	public void displaySetIcon() {
		if (MOABaseInfo.isDisplaySetConfigIcon()) {
			ivSetPlatform.setVisibility(View.VISIBLE);
		} else {
			ivSetPlatform.setVisibility(View.GONE);
		}
	}

	@OnClick(R.id.ivSetPlatform)
	public void go2platformSet() {
		startActivity(new Intent(MOALoginActivity.this, MOASetPlatform.class));
	}

	public void loadIntroPage() {
		// The intro is marked as shown as soon as it is launched, in the same call.
		if (IntroAction.isRequired()) {
			IntroAction.start(getActivity());
			IntroAction.markShown();
		}
	}

	@OnClick(R.id.moa_btn_login)
	public void login() {

		// Both fields must be non-empty. A login id made only of spaces passes this check and is
		// sent trimmed to empty.
		if (TextUtils.isEmpty(etLoginId.getText())
				|| TextUtils.isEmpty(etPassword.getText()))
			ToastUtil.show(getContext(), "请输入用户名和密码");
		else {
			// The loading indicator is hidden again in LoginRefresh.refresh, whatever the outcome.
			showLoading();
			checkLogin();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setLayout(R.layout.moa_login);

		imageLoader = ImageLoader.getInstance();
		getNbBar().hide();
		displaySetIcon();
		// Before anything is typed, the photo comes from the GUID saved under this key.
		displayPhoto(AppConfig.getConfig("MOAConfigKeys_LoginPageUserGuid"));

		etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Moving focus to the password field looks up the photo for the typed login id.
				if (hasFocus) {
					UserPhotoHelper photoHelper = new UserPhotoHelper(
							MOALoginActivity.this);
					String userGuid = photoHelper.resolveUserGuid(etLoginId
							.getText().toString().trim());
					displayPhoto(userGuid);
				}
			}
		});

		etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_GO) {
					login();
				}
				// Returning false lets the default editor action still run after login() has
				// started.
				return false;
			}
		});

		headImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The device info is read twice: once for the message and once again when copying.
				AlertDialog dialog = new AlertDialog.Builder(getActivity())
						.setTitle("设备ID信息")
						.setMessage(DeviceUtil.getDeviceInfo(getApplication()))
						.setPositiveButton("复制",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
										cmb.setPrimaryClip(ClipData
												.newPlainText(
														"text",
														DeviceUtil
																.getDeviceInfo(getApplication())));
										ToastUtil.show(getActivity(),
												"复制成功");
									}
								}).create();
				dialog.show();
			}
		});

		loadIntroPage();
	}

	class LoginRefresh implements BaseTask.RefreshHandler {

		@Override
		public void refresh(Object data) {

			// The loading indicator is hidden before the response is checked, so it is also hidden
			// on failure.
			hideLoading();

			if (ApiHelper.checkResponse(data, true, getContext())) {
				// The login id is saved lowercased, although it was sent only trimmed.
				LoginInfoSaver.saveLoginInfo(data, etLoginId.getText()
						.toString().trim().toLowerCase(), etPassword.getText()
						.toString());
				//登录成功后查询单位机构类别
				TB_DanWeiType_Task mTB_DanWeiType_Task = new TB_DanWeiType_Task();
				mTB_DanWeiType_Task.refreshHandler = new BaseTask.RefreshHandler() {

					@Override
					public void refresh(Object obj) {
						if (!ApiHelper.checkResponse(obj, true, getContext()))
							return;
						final List<YC_DanWeiType> mDanWeiTypeLists = Commutils
								.jsonToArrayList(((JsonObject) obj)
										.getAsJsonObject("UserArea")
										.getAsJsonArray("DanWeiType")
										.toString(), YC_DanWeiType.class);
						// An empty type list shows no menu, so the user stays on the login screen
						// with nothing further happening.
						if (mDanWeiTypeLists.size() > 0) {
							List<String> mList = new ArrayList<String>();
							for (int i = 0; i < mDanWeiTypeLists.size(); i++) {
								mList.add(mDanWeiTypeLists.get(i).DanWeiTypeName);
							}
							final String[] itemsStrings = mList
									.toArray(new String[mList.size()]);

							Commutils.showAlertMenu(getContext(), "选择单位类别",
									true, itemsStrings,
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// The match is by display name. If two types share a
											// name, each match stores its type and starts its own
											// rights request, and the last match's type is the one
											// that remains stored.
											for (int i2 = 0; i2 < mDanWeiTypeLists
													.size(); i2++) {
												if (itemsStrings[which]
														.equals(mDanWeiTypeLists
																.get(i2).DanWeiTypeName)) {
													AppConfig.setConfig(
															"MOA_KEY_CurrentDanWeiType",
															mDanWeiTypeLists
																	.get(i2).DanWeiType);
													TB_GetZBDLRight();
												}
											}

										}
									});

						}
					}
				};
				mTB_DanWeiType_Task.start();
			}
		}
	}
}
