/*
 * Wraps a navigation bar view. The constructor looks up the back button, title, right text and
 * left container by id, so the bar view must contain all four. It forwards back and right-text
 * clicks to the given listener.
 */
package com.quaralia.frame.core.controls;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaralia.frame.R;

/**
 * 导航栏：返回、标题、右侧文字，点击交给所属页面处理
 */
public class NbBar {
	public interface NbBarListener {
		void onNBBack();

		void onNBRight();
	}

	public View nbBar;
	public TextView nbBack;
	public TextView nbTitle;
	public TextView nbRightText;
	public ViewGroup nbLeft;

	public NbBar(View nbBar, final NbBarListener listener) {
		this.nbBar = nbBar;
		nbBack = (TextView) nbBar.findViewById(R.id.nbBack);
		nbTitle = (TextView) nbBar.findViewById(R.id.nbTitle);
		nbRightText = (TextView) nbBar.findViewById(R.id.nbRightText);
		nbLeft = (ViewGroup) nbBar.findViewById(R.id.nbLeft);
		nbBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onNBBack();
			}
		});
		nbRightText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onNBRight();
			}
		});
	}

	public void setNBTitle(String title) {
		nbTitle.setText(title);
	}

	/**
	 * 导航栏左侧的自定义视图，替换之前放入的视图
	 */
	public void setNBLeftView(View view) {
		// Clearing the container first means it only ever holds the newest custom view.
		nbLeft.removeAllViews();
		nbLeft.addView(view);
	}

	/**
	 * GONE makes the bar stop taking layout space as well as hiding it.
	 */
	public void hide() {
		nbBar.setVisibility(View.GONE);
	}
}
