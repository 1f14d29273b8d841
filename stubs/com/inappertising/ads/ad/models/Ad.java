/*
 * Stand-in for com.inappertising.ads.ad.models.Ad: only a type for listener parameters.
 */
package com.inappertising.ads.ad.models;

public class Ad {
}
