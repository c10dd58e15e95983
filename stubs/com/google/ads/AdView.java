/*
 * Stand-in for the AdMob banner view of the Google AdMob SDK, which the app shows on its screens.
 * The ad service is not rebuilt here: this view takes no room and shows nothing.
 */
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		setVisibility(GONE);
	}

	public void loadAd(AdRequest request) {
	}
}
