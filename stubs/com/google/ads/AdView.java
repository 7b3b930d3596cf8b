// Stand-in for the ad service's banner view: a plain grey strip; it loads and shows no ads.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		setBackgroundColor(Color.LTGRAY);
	}

	public void loadAd(AdRequest request) {}

	public void destroy() {}
}
