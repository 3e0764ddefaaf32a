/*
 * Serializable settings for one web page screen, kept in the fragment's saved state. The
 * navigation bar and back button default to shown, and the other flags default to off.
 */
package com.quaralia.webloader.model;

import java.io.Serializable;

public class EJSModel implements Serializable {
	public String customAPIPath;
	public boolean showNavigation = true;
	public String pageTitle;
	public boolean showBackButton = true;
	public String nbRightText;
	public String nbRightImage;
	public boolean showSearchBar;
	public String pageUrl;
	public boolean showLoadProgress;
	public boolean autoHideLoading;
	public boolean hrefEnable;
}
