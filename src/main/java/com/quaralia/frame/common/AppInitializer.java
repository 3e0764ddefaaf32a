/*
 * Initialises the shared image loader with a default configuration built from the application
 * context, and skips the call when it is already initialised.
 */
package com.quaralia.frame.common;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.quaralia.frame.core.app.AppUtil;

public class AppInitializer {
	public static void init() {
		if (!ImageLoader.getInstance().isInited())
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(AppUtil.getApplicationContext()));
	}
}
