package com.quaralia.mobileim.action;

import android.app.Fragment;

import com.quaralia.frame.R;
import com.quaralia.frame.core.controls.model.TabModel;
import com.quaralia.mobileim.frgs.IMChatFragment;
import com.quaralia.mobileoa.frgs.FrmMainTabbarFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the IM module's tab provider, which this build leaves out: the office tabs plus a
 * 消息 tab holding the stand-in chat page.
 */
public class IMTabsProvider {
	public static TabModel[] getTabs() {
		return withChatTab(new IMChatFragment());
	}

	public static TabModel[] withChatTab(Fragment chatFragment) {
		List<TabModel> tabs = new ArrayList<TabModel>();
		for (TabModel tab : FrmMainTabbarFragment.tabModels)
			if (!(tab.fragment instanceof IMChatFragment))
				tabs.add(tab);
		tabs.add(new TabModel("消息", R.drawable.moa_tab_remind_normal, R.drawable.moa_tab_remind_selected, chatFragment));
		return tabs.toArray(new TabModel[tabs.size()]);
	}
}
