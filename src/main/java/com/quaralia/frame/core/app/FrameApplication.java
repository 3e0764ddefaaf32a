/*
 * Stores itself as the shared context before calling AppInitializer, because the image loader
 * setup reads that context.
 */
package com.quaralia.frame.core.app;

import android.app.Application;

import com.quaralia.frame.common.AppInitializer;

public class FrameApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		AppUtil.applicationContext = this;
		AppInitializer.init();
	}
}
