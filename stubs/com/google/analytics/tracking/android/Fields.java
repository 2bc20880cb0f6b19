/*
 * Stand-in for Google Analytics v3's Fields: the parameter names of the hits that EasyTracker keeps.
 */
package com.google.analytics.tracking.android;

public class Fields {
	public static final String SCREEN_NAME = "&cd";

	public static String customDimension(int index) {
		return "&cd" + index;
	}
}
