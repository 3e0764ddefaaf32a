/*
 * Left-side menu panel showing the user's photo, a welcome line with the unit name, and the app
 * name with its version, plus entries for settings and collections. onActivityCreated builds the
 * layout and wires the clickable views to onClick. onResume then refreshes the name, the theme
 * background and the photo each time the panel resumes. Every click first closes the menu through
 * the host activity, then opens settings, collections or the user info screen.
 */
package com.quaralia.mobileoa.frgs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaralia.frame.R;
import com.quaralia.frame.common.AppVersion;
import com.quaralia.frame.common.ImageOptions;
import com.quaralia.frame.common.theme.ThemeManager;
import com.quaralia.frame.core.data.config.AppConfig;
import com.quaralia.frame.core.theme.ThemeUtil;
import com.quaralia.mobileoa.action.ApiHelper;
import com.quaralia.mobileoa.actys.MOABaseFragment;
import com.quaralia.mobileoa.actys.MOACollectionActivity;
import com.quaralia.mobileoa.actys.MOASettingActivity;
import com.quaralia.mobileoa.actys.MOAUserInfoShowActivity;
import com.quaralia.yc.actys.YC_MainActivity;
import com.makeramen.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 左边的导航，包含了点击头像，和设置
 * 
 * 
 */
@SuppressWarnings("deprecation")
public class MOALeftMenuFragment extends MOABaseFragment implements
		View.OnClickListener {

	TextView tvName;// 显示单位名称及欢迎语
	TextView tvInfo;

	RoundedImageView headImageView;
	ImageLoader imageLoader;
	LinearLayout setItem;// 设置
	LinearLayout collectionItem;// 收藏
	
	/**
	 * Loads the current user's photo URL into the round head view through the shared ImageLoader,
	 * passing img_man_head_bg to ImageOptions.create. It is called from onResume, so the photo is
	 * reloaded on every resume.
	 */
	public void displayPhoto()
	{
		String photoUrl = ApiHelper.getUserPhotoUrl();
		imageLoader.displayImage(photoUrl,
				headImageView, ImageOptions.create(0,
						R.drawable.img_man_head_bg, false, false));

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getNbBar().hide();
		setLayout(R.layout.moa_leftmenu_fragment);
		// 初始化页面

		headImageView = (RoundedImageView) findViewById(R.id.headImageView);
		headImageView.setOnClickListener(this);
		tvName = (TextView) findViewById(R.id.tvName);
		tvInfo = (TextView) findViewById(R.id.tvInfo);
		// For example, version name "2.1" shows the app name followed by "V2.1".
		tvInfo.setText(getString(R.string.app_name) + "V"
				+ AppVersion.getVersionName());
		imageLoader = ImageLoader.getInstance();
		setItem = (LinearLayout) findViewById(R.id.setItem);
		collectionItem = (LinearLayout) findViewById(R.id.collectionItem);
		collectionItem.setOnClickListener(this);
		setItem.setOnClickListener(this);
		tvName.setOnClickListener(this);
	}

	/**
	 * Closes the menu before navigating. The cast requires the host activity to be
	 * YC_MainActivity; any other host throws ClassCastException.
	 */
	@Override
	public void onClick(View v) {
        ((YC_MainActivity)getActivity()).hideLeftMenu();

		if (v == setItem) {
			Intent intent = new Intent(getActivity(),
					MOASettingActivity.class);
			startActivity(intent);
		} else if (v == collectionItem) {// 切换到收藏
			Intent intent = new Intent(getActivity(),
					MOACollectionActivity.class);
			startActivity(intent);
		} else if (v == headImageView) {
			Intent intent = new Intent(getActivity(),
					MOAUserInfoShowActivity.class);
			startActivity(intent);
		} else if (tvName == v) {
			Intent intent = new Intent(getActivity(),
					MOAUserInfoShowActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public void onResume() {
		// Runs on every resume, so changes to the stored unit name, the theme or the photo show
		// up. It relies on onActivityCreated having set tvName first.
		super.onResume();
		// 当需要变更数据的时候
		// 单位名称
		tvName.setText(AppConfig.getConfig("MOA_KEY_DanWeiName")+",欢迎您！");
		// The background drawable is chosen by the current theme id.
		findViewById(R.id.leftContent).setBackgroundResource(ThemeUtil.getBackgroundRes(ThemeManager.getInstance().themeId));

        displayPhoto();
	}

}
