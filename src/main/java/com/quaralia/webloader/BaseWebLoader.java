/*
 * Hosts one EJSFragment whose model comes from the launching intent's extras, and hides the
 * activity's own navigation bar.
 */
package com.quaralia.webloader;

import android.os.Bundle;

import com.quaralia.frame.R;
import com.quaralia.mobileoa.actys.MOABaseActivity;
import com.quaralia.webloader.action.WebloaderAction;
import com.quaralia.webloader.view.EJSFragment;

/**
 * 打开intent中PAGE_URL的网页，标题为PAGE_TITLE
 */
public class BaseWebLoader extends MOABaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getNbBar().hide();
		EJSFragment fragment = new EJSFragment();
		fragment.model = WebloaderAction.getEJSModel(getIntent());
		// On recreation the framework restores the earlier fragment itself, so adding another
		// would stack a second page. The new fragment is then simply not used.
		if (savedInstanceState == null)
			getFragmentManager().beginTransaction().add(R.id.baseContent, fragment).commit();
	}
}
