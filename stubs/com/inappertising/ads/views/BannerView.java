/*
 * Stand-in for com.inappertising.ads.views.BannerView: an empty view that never gets an ad (no fill).
 */
package com.inappertising.ads.views;

import android.content.Context;
import android.view.View;

import com.inappertising.ads.ad.AdParameters;

public class BannerView extends View {
	public BannerView(Context context) {
		super(context);
	}

	public void loadAd(AdParameters parameters) {
	}
}
