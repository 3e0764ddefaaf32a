/*
 * A plain data holder for one tab: its title, its normal and selected icon resources, and the
 * fragment shown for it.
 */
package com.quaralia.frame.core.controls.model;

import android.app.Fragment;

/**
 * 选项卡：标题，未选中和选中的图标，对应的fragment
 */
public class TabModel {
	public String title;
	public int normalIcon;
	public int selectedIcon;
	public Fragment fragment;

	public TabModel(String title, int normalIcon, int selectedIcon, Fragment fragment) {
		this.title = title;
		this.normalIcon = normalIcon;
		this.selectedIcon = selectedIcon;
		this.fragment = fragment;
	}
}
