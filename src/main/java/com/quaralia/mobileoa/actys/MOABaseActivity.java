/*
 * Base screen. onCreate inflates the shared moa_base frame and wraps its nav bar with this
 * activity as the listener. Subclasses then call setLayout to put their own layout into the
 * content area. Back finishes the activity, and the right button does nothing unless a subclass
 * overrides it.
 */
package com.quaralia.mobileoa.actys;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.quaralia.frame.R;
import com.quaralia.frame.core.controls.NbBar;

/**
 * 页面基类：导航栏、内容区和加载视图
 */
public class MOABaseActivity extends Activity implements NbBar.NbBarListener {
	private NbBar nbBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moa_base);
		nbBar = new NbBar(findViewById(R.id.nbBar), this);
	}

	public void setLayout(int layoutId) {
		ViewGroup content = (ViewGroup) findViewById(R.id.baseContent);
		content.addView(getLayoutInflater().inflate(layoutId, content, false), 0);
		// Injection runs after inflation so that ButterKnife can find the subclass's views. This
		// means setLayout must follow super.onCreate.
		ButterKnife.inject(this);
	}

	public NbBar getNbBar() {
		return nbBar;
	}

	public Activity getActivity() {
		return this;
	}

	public Context getContext() {
		return this;
	}

	public void showLoading() {
		findViewById(R.id.baseLoading).setVisibility(View.VISIBLE);
	}

	public void hideLoading() {
		findViewById(R.id.baseLoading).setVisibility(View.GONE);
	}

	@Override
	public void onNBBack() {
		finish();
	}

	@Override
	public void onNBRight() {
	}
}
