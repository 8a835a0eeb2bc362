/*
 * Describes a named image and loads it on demand into the shared Resources table, under a slot
 * number taken from a static counter at construction. getImage loads the bitmap with the chosen
 * resize option when the slot is empty. With clear set, getImage empties the slot after handing
 * the bitmap back, so the next call loads it again.
 */
package com.torsato.cricket.util;

import android.graphics.Bitmap;

public class ImageLoadInfo {

	static byte counter;
	private byte value;
	private byte resizeOption;
	String imageName;
	private boolean clear;

	public ImageLoadInfo(String name, byte resizeOption, boolean clear) {
		this(name, resizeOption);
		this.clear = clear;
	}

	public ImageLoadInfo(String name, byte resizeOption) {
		this.imageName = name;
		this.resizeOption = resizeOption;
		// counter is a byte, so the 129th instance gets -128.
		this.value = counter++;
	}

	public void clear() {
		Resources.getInstance().setImage(value, null);
	}

	public boolean isNull() {
		return Resources.getInstance().getImage(value) == null;
	}

	public Bitmap getImage() {
		if (null == Resources.getInstance().getImage(value)) {
			loadImage();
		}
		if (clear) {
			Bitmap image = Resources.getInstance().getImage(value);
			clear();
			return image;
		}
		return Resources.getInstance().getImage(value);
	}

	public int getWidth() {
		// With clear set, each getWidth or getHeight call loads the image again.
		return getImage().getWidth();
	}

	public int getHeight() {
		return getImage().getHeight();
	}

	public void loadImage() {
		// Each case picks which default resolutions to pass to Resources.loadResizeImage, with -1
		// in the other positions. An option matching no case loads nothing, and getImage then
		// returns null.
		switch (resizeOption) {
		case Resources.RESIZE_NONE:
			Resources.getInstance().setImage(value,
					Resources.loadResizeImage(imageName, -1, -1));
			break;
		case Resources.RESIZE_ONLY_WIDTH:
			Resources.getInstance().setImage(
					value,
					Resources.loadResizeImage(imageName,
							Resources.DEFAULT_IMAGE_WIDTH_RESOLUTION, -1));
			break;
		case Resources.RESIZE_ONLY_HEIGHT:
			Resources.getInstance().setImage(
					value,
					Resources.loadResizeImage(imageName, -1,
							Resources.DEFAULT_IMAGE_HEIGHT_RESOLUTION));
			break;
		case Resources.RESIZE_BOTH:
			Resources.getInstance().setImage(
					value,
					Resources.loadResizeImage(imageName,
							Resources.DEFAULT_IMAGE_WIDTH_RESOLUTION,
							Resources.DEFAULT_IMAGE_HEIGHT_RESOLUTION));
			break;
		}
	}
}
