/*
 * Turns an intent's extras into an EJSModel for the web page fragment.
 */
package com.quaralia.webloader.action;

import android.content.Intent;

import com.quaralia.webloader.model.EJSModel;

public class WebloaderAction {
	public static EJSModel getEJSModel(Intent intent) {
		EJSModel model = new EJSModel();
		model.pageUrl = intent.getStringExtra("PAGE_URL");
		model.pageTitle = intent.getStringExtra("PAGE_TITLE");
		// Missing flags get these defaults: links and the search bar off, the progress bar and its
		// auto-hide on. Navigation and the back button are not read, so they keep EJSModel's
		// defaults.
		model.hrefEnable = intent.getBooleanExtra("hrefEnable", false);
		model.nbRightText = intent.getStringExtra("nbRightText");
		model.showSearchBar = intent.getBooleanExtra("showSearchBar", false);
		model.showLoadProgress = intent.getBooleanExtra("showLoadProgress", true);
		model.autoHideLoading = intent.getBooleanExtra("autoHideLoading", true);
		return model;
	}
}
