// Stand-in for Google Mobile Ads' banner view: an empty view that logs what it is asked; no network.
// As the real one, it takes ads:adSize and ads:adUnitId from a layout, and loadAd throws
// IllegalStateException while either is unset.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

	private AdSize adSize;
	private String adUnitId;

	public AdView(Context context) {
		super(context);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		for (int i = 0; i < attrs.getAttributeCount(); i++) {
			if (attrs.getAttributeName(i).equals("adSize") && AdSize.BANNER.toString().equals(attrs.getAttributeValue(i))) {
				adSize = AdSize.BANNER;
			} else if (attrs.getAttributeName(i).equals("adUnitId")) {
				int resId = attrs.getAttributeResourceValue(i, 0);
				adUnitId = resId != 0 ? context.getString(resId) : attrs.getAttributeValue(i);
			}
		}
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest adRequest) {
		if (adSize == null || adUnitId == null) {
			throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
		}
		Log.i("AdView", "loadAd " + adSize + " " + adUnitId);
	}
}
