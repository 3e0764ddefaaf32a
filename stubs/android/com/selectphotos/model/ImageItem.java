package com.selectphotos.model;

import java.io.Serializable;

/**
 * Stand-in for the photo-selection module's ImageItem, which this build leaves out: one image of
 * a folder, with its thumbnail when there is one.
 */
public class ImageItem implements Serializable {
	public String imagePath;
	public String thumbnailPath;
}
