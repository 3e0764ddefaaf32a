/*
 * Drives a bottom tab strip whose child views match the TabModel array by index. init sets the
 * titles and click handlers. A click first restyles the selection and then notifies the listener,
 * if one is set. setTips shows or hides a per-tab badge.
 */
package com.quaralia.frame.core.controls;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaralia.frame.R;
import com.quaralia.frame.core.controls.model.TabModel;

/**
 * 底部选项卡，llTabbar中每个子视图对应一个TabModel
 */
public class TabBar {
	public interface TabBarListener {
		void tabbarItemClickListener(int pos);
	}

	private LinearLayout llTabbar;
	private TabModel[] tabModels;
	private TabBarListener listener;

	public TabBar(LinearLayout llTabbar, TabModel[] tabModels) {
		this.llTabbar = llTabbar;
		this.tabModels = tabModels;
	}

	/**
	 * llTabbar needs at least tabModels.length children, each containing tvTabTitle, ivTabIcon and
	 * tvTabTips. Call this once after construction.
	 */
	public void init() {
		for (int i = 0; i < tabModels.length; i++) {
			// The index is copied into a final local so that each click handler keeps its own
			// position.
			final int pos = i;
			View item = llTabbar.getChildAt(i);
			((TextView) item.findViewById(R.id.tvTabTitle)).setText(tabModels[i].title);
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setCurrentItem(pos);
					if (listener != null)
						listener.tabbarItemClickListener(pos);
				}
			});
		}
	}

	public void setBgColor(int color) {
		llTabbar.setBackgroundColor(color);
	}

	public void setListener(TabBarListener listener) {
		this.listener = listener;
	}

	/**
	 * A pos outside 0..length-1 leaves every tab styled as unselected.
	 */
	public void setCurrentItem(int pos) {
		for (int i = 0; i < tabModels.length; i++) {
			View item = llTabbar.getChildAt(i);
			boolean selected = i == pos;
			item.setSelected(selected);
			((ImageView) item.findViewById(R.id.ivTabIcon)).setImageResource(
					selected ? tabModels[i].selectedIcon : tabModels[i].normalIcon);
			((TextView) item.findViewById(R.id.tvTabTitle)).setTextColor(item.getResources().getColor(
					selected ? R.color.tab_text_selected : R.color.tab_text_normal));
		}
	}

	public void setTips(int pos, String tip) {
		TextView tvTips = (TextView) llTabbar.getChildAt(pos).findViewById(R.id.tvTabTips);
		tvTips.setText(tip);
		// A null or empty tip hides the badge.
		tvTips.setVisibility(TextUtils.isEmpty(tip) ? View.GONE : View.VISIBLE);
	}
}
