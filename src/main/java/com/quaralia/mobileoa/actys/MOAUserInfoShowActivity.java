/*
 * Shows the current user's photo, display name, login id and unit name. The photo loads with no
 * loading placeholder and shows the default head image on failure or an empty URL. It is not
 * cached in memory or on disk, so each visit fetches it again.
 */
package com.quaralia.mobileoa.actys;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quaralia.frame.R;
import com.quaralia.frame.common.ImageOptions;
import com.quaralia.frame.core.data.config.AppConfig;
import com.quaralia.mobileoa.action.ApiHelper;
import com.quaralia.mobileoa.utils.MOABaseInfo;

public class MOAUserInfoShowActivity extends MOABaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayout(R.layout.moa_userinfo);
		getNbBar().setNBTitle("个人信息");
		ImageLoader.getInstance().displayImage(ApiHelper.getUserPhotoUrl(), (ImageView) findViewById(R.id.ivPhoto),
				ImageOptions.create(0, R.drawable.img_man_head_bg, false, false));
		((TextView) findViewById(R.id.tvUserName)).setText("姓名：" + MOABaseInfo.getUserDisplayName());
		((TextView) findViewById(R.id.tvLoginId)).setText("用户名：" + MOABaseInfo.getUserLoginId());
		((TextView) findViewById(R.id.tvDanWei)).setText("单位：" + AppConfig.getConfig("MOA_KEY_DanWeiName"));
	}
}
