/*
 * Cycles theme ids over two background colours; for example, id 3 gives 3 % 2 = 1, the green one.
 */
package com.quaralia.frame.core.theme;

import com.quaralia.frame.R;

public class ThemeUtil {
	private static final int[] BACKGROUNDS = { R.color.theme_bg_blue, R.color.theme_bg_green };

	public static int getBackgroundRes(int themeId) {
		return BACKGROUNDS[themeId % BACKGROUNDS.length];
	}
}
