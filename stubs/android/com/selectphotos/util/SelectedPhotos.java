package com.selectphotos.util;

import android.app.Activity;

import com.selectphotos.model.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the photo-selection module's SelectedPhotos, which this build leaves out: the
 * selection shared by the picker's pages, and those pages, closed by finishSelect.
 */
public class SelectedPhotos {
	public static List<ImageItem> selectedList = new ArrayList<ImageItem>();
	public static int maxCount = 9;
	public static List<Activity> activities = new ArrayList<Activity>();

	public static void finishSelect() {
		for (Activity activity : activities)
			activity.finish();
		activities.clear();
	}
}
