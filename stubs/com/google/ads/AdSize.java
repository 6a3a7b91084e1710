// Stand-in for the ads SDK's AdSize (the SDK is an ad service, not served here): just the banner size.
package com.google.ads;

public final class AdSize {

	/** The standard 320 x 50 banner. */
	public static final AdSize BANNER = new AdSize(320, 50);

	/**
	 * This stub keeps the size in package fields that AdView reads; the SDK's AdSize gives it
	 * through getWidth and getHeight.
	 */
	final int width;
	final int height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
