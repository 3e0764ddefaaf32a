/*
 * Builds display options for the image loader. build uses one drawable for the loading, empty-URI
 * and failure placeholders, and caches in both memory and on disk.
 */
package com.quaralia.frame.common;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageOptions {
	/**
	 * @param loadingRes 加载中显示的图片，0为不显示
	 * @param failRes    加载失败时显示的图片
	 */
	public static DisplayImageOptions create(int loadingRes, int failRes, boolean cacheInMemory, boolean cacheOnDisk) {
		return new DisplayImageOptions.Builder().showImageOnLoading(loadingRes).showImageForEmptyUri(failRes)
				.showImageOnFail(failRes).cacheInMemory(cacheInMemory).cacheOnDisk(cacheOnDisk).build();
	}

	public static DisplayImageOptions build(int defaultRes) {
		return create(defaultRes, defaultRes, true, true);
	}
}
