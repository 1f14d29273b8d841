/*
 * Stand-in for com.google.android.gms.ads.AdListener: the stand-in ads never call it.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
