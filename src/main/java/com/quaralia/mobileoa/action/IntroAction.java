/*
 * Handles the first-run intro. isRequired stays true until markShown stores "1" under its key.
 * start shows the intro layout as a full-screen dialog that its start button dismisses. Dismissing
 * does not mark the intro as shown, so markShown must be called separately.
 */
package com.quaralia.mobileoa.action;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.quaralia.frame.R;
import com.quaralia.frame.core.data.config.AppConfig;

/**
 * 首次运行时的引导页
 */
public class IntroAction {
	private static final String KEY_SHOWN = "MOA_KEY_IntroShown";

	public static boolean isRequired() {
		return !"1".equals(AppConfig.getConfig(KEY_SHOWN));
	}

	public static void start(Activity activity) {
		final Dialog dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
		dialog.setContentView(R.layout.moa_intro);
		dialog.findViewById(R.id.btnIntroStart).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	public static void markShown() {
		AppConfig.setConfig(KEY_SHOWN, "1");
	}
}
