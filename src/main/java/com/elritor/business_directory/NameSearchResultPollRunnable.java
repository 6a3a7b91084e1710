/*
 * Runs one tick of the name search result screen's ad timer on the UI thread. It acts only on
 * every tenth tick, rotating the image or showing a banner when online.
 */
package com.elritor.business_directory;

import android.view.View;

 class NameSearchResultPollRunnable implements Runnable {
	final NameSearchResultPollTask task;

	NameSearchResultPollRunnable(NameSearchResultPollTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		if (task.result.tickCount % 10 == 0) {
			// An adLoaded of 1 rotates once and is cleared, so the next tenth tick may show a
			// banner again.
			if (task.result.adLoaded == 1) {
				task.result.rotateAdImage();
				task.result.adLoaded = 0;
			} else {
				if (task.result.internetAvailable) {
					task.result.adImage.setVisibility(View.GONE);
					task.result.showAdBanner();
				} else {
					task.result.rotateAdImage();
				}
			}
		}
		task.result.tickCount += 1;
	}

}
