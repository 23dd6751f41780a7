// Stand-in for Google Mobile Ads' AdListener: told when a shown interstitial closes.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdClosed() {
	}
}
