package com.quaralia.easeim;

import com.quaralia.easeim.frgs.Ease_ChatHistoryFragment;
import com.quaralia.frame.core.controls.model.TabModel;
import com.quaralia.mobileim.action.IMTabsProvider;

/**
 * Stand-in for the merged IM module's tab provider, which this build leaves out: the office tabs
 * plus a 消息 tab holding the stand-in chat history page.
 */
public class EaseTabsProvider {
	public static TabModel[] getTabs() {
		return IMTabsProvider.withChatTab(new Ease_ChatHistoryFragment());
	}
}
