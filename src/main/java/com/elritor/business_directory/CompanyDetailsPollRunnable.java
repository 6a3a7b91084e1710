/*
 * Runs one tick of the company details screen's ad timer on the UI thread, so the views change on
 * that thread.
 */
package com.elritor.business_directory;

import android.view.View;

 class CompanyDetailsPollRunnable implements Runnable {
	final CompanyDetailsPollTask task;

	CompanyDetailsPollRunnable(CompanyDetailsPollTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		// Ticks 0, 10, 20 either rotate the ad or, when connected, load one.
		if (task.details.tickCount % 10 == 0) {
			// An adShown of 1 rotates once and is cleared, so the next tenth tick may load an ad
			// again.
			if (task.details.adShown == 1) {
				task.details.rotateAd();
				task.details.adShown = 0;
			} else {
				if (task.details.isConnected) {
					task.details.adImage.setVisibility(View.GONE);
					task.details.loadAd();
				} else {
					task.details.rotateAd();
				}
			}
		}
		// The count rises after the check, so the first run sees the starting value.
		task.details.tickCount += 1;
	}
}
