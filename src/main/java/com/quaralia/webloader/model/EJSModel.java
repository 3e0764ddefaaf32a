package com.quaralia.webloader.model;

public class EJSModel {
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
