/*
 * Stand-in for com.inappertising.ads.SDKManager: no ad service here; nothing loads (no fill) and no
 * listener is ever called.
 */
package com.inappertising.ads;

import android.content.Context;

public class SDKManager {
	public static void createVideoAd(Context context) {
	}

	public static void destroyVideoAd() {
	}

	public static void setVideoListener(Video.VideoAdListener listener) {
	}

	public static void preloadVideoAd() {
	}

	public static void showVideoAd() {
	}

	public static void createInterstitialAd(Context context) {
	}

	public static void destroyInterstitialAd() {
	}

	public static void setInterstitialListener(Interstitial.InterstitialListener listener) {
	}

	public static void preloadInterstitialAd() {
	}

	public static void showInterstitialAd() {
	}
}
