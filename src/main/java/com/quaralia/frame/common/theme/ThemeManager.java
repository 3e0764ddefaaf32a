/*
 * A lazily created singleton that holds the current theme id as a public field.
 */
package com.quaralia.frame.common.theme;

public class ThemeManager {
	private static ThemeManager instance;
	public int themeId;

	public static ThemeManager getInstance() {
		if (instance == null)
			instance = new ThemeManager();
		return instance;
	}
}
