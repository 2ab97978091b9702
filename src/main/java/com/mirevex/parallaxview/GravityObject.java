/*
 * Pairs one parallax layer's ImageView with the drawable resource id it shows and an integer
 * value; in MainActivity the back layer gets 10 and the front layer 20.
 */
package com.mirevex.parallaxview;

import android.widget.ImageView;

public class GravityObject {
	private final ImageView mImageView;
	private final int mDrawable;
	private final int mValue;
	/**
	 * Width and height start at 0 and change only through their setters.
	 */
	private int mImageWidth;
	private int mImageHeight;

	public GravityObject(ImageView imageView, int drawable, int value) {
		this.mImageView = imageView;
		this.mDrawable = drawable;
		this.mValue = value;
	}

	public ImageView getImageView() {
		return this.mImageView;
	}

	public int getDrawable() {
		return this.mDrawable;
	}

	public int getValue() {
		return this.mValue;
	}

	public int getImageWidth() {
		return this.mImageWidth;
	}

	public void setImageWidth(int imageWidth) {
		this.mImageWidth = imageWidth;
	}

	public int getImageHeight() {
		return this.mImageHeight;
	}

	public void setImageHeight(int imageHeight) {
		this.mImageHeight = imageHeight;
	}
}
