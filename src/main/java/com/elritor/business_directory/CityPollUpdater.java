/*
 * Runs once per CityPollTask tick on the UI thread, using the activity's tickCount to time when
 * the ad area appears and when ads change.
 */
package com.elritor.business_directory;

import android.view.View;

class CityPollUpdater implements Runnable {
    final CityPollTask task;

    CityPollUpdater(CityPollTask task) {
        this.task = task;
    }

    // From the tenth tick on, shows the ad area and changes the ad every ten ticks
    public void run() {
        if (this.task.activity.tickCount >= 10) {
            this.task.activity.googleAdLayout.setVisibility(View.VISIBLE);
            if (this.task.activity.tickCount % 10 == 0) {
                // If adLoaded is 1, the image rotates and adLoaded resets to 0. Another nonzero
                // value, or isOnline being false, only rotates the image. If adLoaded is 0 while
                // online, adImage is hidden and loadGoogleAd runs. Example: tickCount 10, adLoaded
                // 0, offline only rotates.
                if (this.task.activity.adLoaded == 1) {
                    this.task.activity.rotateAdImage();
                    this.task.activity.adLoaded = 0;
                } else if (this.task.activity.adLoaded != 0 || !this.task.activity.isOnline) {
                    this.task.activity.rotateAdImage();
                } else {
                    this.task.activity.adImage.setVisibility(View.GONE);
                    this.task.activity.loadGoogleAd();
                }
            }
        }
        this.task.activity.tickCount++;
    }
}
