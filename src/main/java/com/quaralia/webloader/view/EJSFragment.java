/*
 * Builds a web page screen from an EJSModel. On activity creation it uses the model its creator
 * set, or the copy saved in its state after recreation. It then sets up the navigation bar and
 * progress bar from that model and loads pageUrl with JavaScript enabled. onSaveInstanceState
 * stores the model again so a recreated fragment can rebuild the same page.
 */
package com.quaralia.webloader.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.quaralia.frame.R;
import com.quaralia.mobileoa.actys.MOABaseFragment;
import com.quaralia.webloader.model.EJSModel;

/**
 * 按EJSModel显示网页
 */
public class EJSFragment extends MOABaseFragment {
	public EJSModel model;
	public WebView wv;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Precondition: a fragment created fresh must have model set before it is attached,
		// because the saved-state copy exists only after recreation.
		if (model == null)
			model = (EJSModel) savedInstanceState.getSerializable("model");
		setLayout(R.layout.ejs_fragment);
		wv = (WebView) findViewById(R.id.ejsWebView);
		final ProgressBar progressBar = (ProgressBar) findViewById(R.id.ejsProgress);
		if (!model.showNavigation)
			getNbBar().hide();
		getNbBar().setNBTitle(model.pageTitle);
		if (!model.showBackButton)
			getNbBar().nbBack.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(model.nbRightText)) {
			getNbBar().nbRightText.setText(model.nbRightText);
			getNbBar().nbRightText.setVisibility(View.VISIBLE);
		}
		progressBar.setVisibility(model.showLoadProgress ? View.VISIBLE : View.GONE);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progressBar.setProgress(newProgress);
				// Hides the bar only at 100% and only when autoHideLoading is set. Otherwise the
				// bar stays visible at full.
				if (newProgress == 100 && model.autoHideLoading)
					progressBar.setVisibility(View.GONE);
			}
		});
		wv.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 不允许跳转链接时拦截
				return !model.hrefEnable;
			}
		});
		wv.loadUrl(model.pageUrl);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved under the same key that onActivityCreated reads back.
		outState.putSerializable("model", model);
	}
}
