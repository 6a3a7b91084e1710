// Stand-in for the ads SDK's banner AdView (the SDK is an ad service, not served here): an empty
// banner-sized view that can be added to a layout and centred, and that takes a load request
// without any network.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.widget.LinearLayout;

public class AdView extends LinearLayout {

	/**
	 * The ad unit id is ignored here, whereas the SDK's AdView uses it to request ads. This view
	 * only reserves the banner's size in pixels: 320 x 50 at density 2 gives a minimum of 640 x
	 * 100.
	 */
	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
		float density = activity.getResources().getDisplayMetrics().density;
		setMinimumWidth((int) (size.width * density));
		setMinimumHeight((int) (size.height * density));
		setBackgroundColor(Color.LTGRAY);
	}

	/** No ad service is reached: the banner stays empty. */
	public void loadAd(AdRequest request) {
	}
}
