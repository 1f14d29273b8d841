/*
 * Stand-in for com.google.android.gms.ads.MobileAds: no ad service here; initialize does nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
	public static void initialize(Context context, String applicationId) {
	}
}
