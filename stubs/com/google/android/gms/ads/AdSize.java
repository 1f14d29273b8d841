/*
 * Stand-in for com.google.android.gms.ads.AdSize.
 */
package com.google.android.gms.ads;

public class AdSize {
	/**
	 * The only size here; unlike the library's AdSize, it keeps no width or height.
	 */
	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}
