/*
 * Stand-in for the parameters AdParametersBuilder.build() gives BannerView.loadAd: empty.
 */
package com.inappertising.ads.ad;

public class AdParameters {
}
