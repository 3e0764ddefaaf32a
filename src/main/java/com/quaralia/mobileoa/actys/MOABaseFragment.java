/*
 * The fragment version of the base screen. onCreateView inflates moa_base and wires the nav bar,
 * and setLayout adds the subclass layout into the content area. findViewById searches the
 * fragment's root view. Both need onCreateView to have run, so subclasses call them from
 * onActivityCreated or later. Back finishes the host activity.
 */
package com.quaralia.mobileoa.actys;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quaralia.frame.R;
import com.quaralia.frame.core.controls.NbBar;

/**
 * fragment基类，与MOABaseActivity相同的导航栏和内容区
 */
public class MOABaseFragment extends Fragment implements NbBar.NbBarListener {
	private View rootView;
	private NbBar nbBar;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.moa_base, container, false);
		nbBar = new NbBar(rootView.findViewById(R.id.nbBar), this);
		return rootView;
	}

	public void setLayout(int layoutId) {
		ViewGroup content = (ViewGroup) findViewById(R.id.baseContent);
		content.addView(LayoutInflater.from(getActivity()).inflate(layoutId, content, false), 0);
	}

	public View findViewById(int id) {
		return rootView.findViewById(id);
	}

	public NbBar getNbBar() {
		return nbBar;
	}

	@Override
	public void onNBBack() {
		getActivity().finish();
	}

	@Override
	public void onNBRight() {
	}
}
