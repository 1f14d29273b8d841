/*
 * Stand-in for com.inappertising.ads.Interstitial: holds only its listener and error types.
 */
package com.inappertising.ads;

import com.inappertising.ads.ad.models.Ad;

public class Interstitial {
	public enum ErrorCode {
	}

	public interface InterstitialListener {
		void onOptLoadFailed(ErrorCode errorCode);

		void onAdReady(Ad ad);

		void onAdReadyFailed(ErrorCode errorCode);

		void onAdShow(Ad ad);

		void onAdClick(Ad ad);

		void onDismiss(Ad ad);
	}
}
