/*
 * Stand-in for com.inappertising.ads.ad.AdParametersBuilder: builds empty ad parameters.
 */
package com.inappertising.ads.ad;

import android.content.Context;

public class AdParametersBuilder {
	public static AdParametersBuilder createTypicalBuilder(Context context) {
		return new AdParametersBuilder();
	}

	public AdParameters build() {
		return new AdParameters();
	}
}
