/*
 * Stand-in for com.inappertising.ads.ExternalAnalyticsManager: no analytics here; does nothing.
 */
package com.inappertising.ads;

import android.content.Context;

public class ExternalAnalyticsManager {
	public static void initAllMetrics(Context context) {
	}
}
