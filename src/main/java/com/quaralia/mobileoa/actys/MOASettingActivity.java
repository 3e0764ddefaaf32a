/*
 * Settings screen with one click handler for three entries. Gesture password creation goes through
 * the lock-pattern activity, and logout goes through relogin. Server configuration is shown only
 * when MOABaseInfo allows it. The created pattern comes back in onActivityResult and is saved
 * through SessionHelper.
 */
package com.quaralia.mobileoa.actys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quaralia.frame.R;
import com.quaralia.frame.common.SessionHelper;
import com.quaralia.frame.core.controls.ToastUtil;
import com.quaralia.mobileoa.action.ApiHelper;
import com.quaralia.mobileoa.utils.MOABaseInfo;

import haibison.android.lockpattern.LockPatternActivity;

public class MOASettingActivity extends MOABaseActivity implements View.OnClickListener {
	/**
	 * This request code lets onActivityResult match the lock-pattern result.
	 */
	private static final int REQUEST_CREATE_PATTERN = 1001;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayout(R.layout.moa_setting);
		getNbBar().setNBTitle("设置");
		findViewById(R.id.tvGesture).setOnClickListener(this);
		findViewById(R.id.tvLogout).setOnClickListener(this);
		View tvPlatform = findViewById(R.id.tvPlatform);
		tvPlatform.setOnClickListener(this);
		tvPlatform.setVisibility(MOABaseInfo.isDisplaySetConfigIcon() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tvGesture) {
			startActivityForResult(LockPatternActivity.newIntentToCreatePattern(getContext()), REQUEST_CREATE_PATTERN);
		} else if (v.getId() == R.id.tvPlatform) {
			startActivity(new Intent(getContext(), MOASetPlatform.class));
		} else {
			ApiHelper.relogin(getActivity());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CREATE_PATTERN && resultCode == RESULT_OK) {
			// The pattern arrives as a char array extra and is stored as a string.
			SessionHelper.setPattern(new String(data.getCharArrayExtra(LockPatternActivity.EXTRA_PATTERN)));
			ToastUtil.show(getContext(), "手势密码设置成功");
		}
	}
}
