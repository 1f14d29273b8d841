/*
 * Stand-in for com.inappertising.ads.Video: holds only its listener type.
 */
package com.inappertising.ads;

public class Video {
	public interface VideoAdListener {
		void onAdFailedToLoad(String errorMessage);

		void onAdLoaded();

		void onAdShowed();

		void onClicked();

		void onDismiss();
	}
}
