/*
 * Runs one tick of the category screen's ad timer on the UI thread. From the tenth tick on, it
 * shows the ad panel, and on every tenth tick it rotates the ad image or loads a live ad.
 */
package com.elritor.business_directory;

import android.view.View;

 class CategoryPollRunnable implements Runnable {
	final CategoryPollTask task;

	CategoryPollRunnable(CategoryPollTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		// Ticks 0 to 9 leave the ad panel as it is.
		if (task.activity.tickCount >= 10) {
			task.activity.adLayout.setVisibility(View.VISIBLE);
			if (task.activity.tickCount % 10 == 0) {
				if (task.activity.adLoaded == 1) {
					task.activity.cycleAdImage();
					task.activity.adLoaded = 0;
				} else {
					// A live ad loads only when adLoaded is exactly 0 and the network is
					// available; any other value rotates the image.
					if (task.activity.adLoaded == 0
							&& task.activity.networkAvailable) {
						task.activity.adImage.setVisibility(View.GONE);
						task.activity.showGoogleAd();
					} else {
						task.activity.cycleAdImage();
					}
				}
			}
		}
		task.activity.tickCount += 1;
	}
}
