/*
 * Shows the reminders web page with no back button by filling a fresh EJSModel and then letting
 * EJSFragment build the screen from it.
 */
package com.quaralia.mobileoa.frgs;

import android.os.Bundle;

import com.quaralia.mobileoa.utils.MOABaseInfo;
import com.quaralia.webloader.model.EJSModel;
import com.quaralia.webloader.view.EJSFragment;

/**
 * 提醒：显示提醒数据的页面(GetFirstPageUrl)
 */
public class FrmMessage2AlertsFragment extends EJSFragment {
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		model = new EJSModel();
		model.pageTitle = "提醒";
		model.pageUrl = MOABaseInfo.GetFirstPageUrl();
		model.showBackButton = false;
		// Called last because the parent reads model, and it only falls back to saved state when
		// model is null.
		super.onActivityCreated(savedInstanceState);
	}
}
