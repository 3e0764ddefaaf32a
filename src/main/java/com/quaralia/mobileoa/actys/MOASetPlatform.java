/*
 * Edits the platform and service addresses. The fields start from MOABaseInfo's current values.
 * Saving writes the trimmed text to AppConfig, shows a toast and closes the screen.
 */
package com.quaralia.mobileoa.actys;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.quaralia.frame.R;
import com.quaralia.frame.core.controls.ToastUtil;
import com.quaralia.frame.core.data.config.AppConfig;
import com.quaralia.mobileoa.utils.MOABaseInfo;

/**
 * 服务器配置：平台地址和服务地址，清空时使用默认地址
 */
public class MOASetPlatform extends MOABaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayout(R.layout.moa_set_platform);
		getNbBar().setNBTitle("服务器配置");
		// These are final so that the save listener can read them.
		final EditText etPlatform = (EditText) findViewById(R.id.etPlatform);
		final EditText etGxh = (EditText) findViewById(R.id.etGxh);
		etPlatform.setText(MOABaseInfo.getPlatformURL());
		etGxh.setText(MOABaseInfo.GETGXHURL());
		findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Values are trimmed but not validated, so a cleared field is stored as "".
				AppConfig.setConfig("MOA_PLATFORM_ADDRESS", etPlatform.getText().toString().trim());
				AppConfig.setConfig("MOA_GXH_Address", etGxh.getText().toString().trim());
				ToastUtil.show(getContext(), "保存成功");
				finish();
			}
		});
	}
}
