/*
 * Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt here: it only lets the
 * app's code run. No ad is fetched or shown.
 */
package com.google.android.gms.ads;

public class LoadAdError {
}
