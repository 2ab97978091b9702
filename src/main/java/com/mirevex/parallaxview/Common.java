/*
 * Reads the current display's width and height in pixels from a context's resource display
 * metrics.
 */
package com.mirevex.parallaxview;

import android.content.Context;

public class Common {
	public static int getDeviceWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getDeviceHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
