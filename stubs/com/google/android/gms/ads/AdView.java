/*
 * Stand-in for the Google Mobile Ads banner view, which no registry here serves. Ads are not
 * rebuilt: this is an empty view that takes the calls the screens make, shows nothing and takes
 * no room.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	public AdView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(0, 0);
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	/** No ad service is reached; the banner stays empty. */
	public void loadAd(AdRequest request) {
	}

	public void destroy() {
	}
}
