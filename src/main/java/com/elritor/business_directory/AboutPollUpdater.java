/*
 * Runs once per AboutPollTask tick on the UI thread, using the activity's tickCount as the clock
 * for when ads show and change.
 */
package com.elritor.business_directory;

import android.view.View;

class AboutPollUpdater implements Runnable {
    final AboutPollTask task;

    AboutPollUpdater(AboutPollTask task) {
        this.task = task;
    }

    // From the tenth tick on, shows the ad area and changes the ad every ten ticks
    public void run() {
        if (this.task.activity.tickCount >= 10) {
            this.task.activity.adLayout.setVisibility(View.VISIBLE);
            if (this.task.activity.tickCount % 10 == 0) {
                // If adLoaded is 1, the image rotates and adLoaded resets to 0. Any other nonzero
                // value, or no connection, only rotates the image. If adLoaded is 0 and the
                // activity is connected, the image is hidden and showAd is called. Example:
                // tickCount 20, adLoaded 0, connected true calls showAd.
                if (this.task.activity.adLoaded == 1) {
                    this.task.activity.rotateAdImage();
                    this.task.activity.adLoaded = 0;
                } else if (this.task.activity.adLoaded != 0 || !this.task.activity.connected) {
                    this.task.activity.rotateAdImage();
                } else {
                    this.task.activity.adImageView.setVisibility(View.GONE);
                    this.task.activity.showAd();
                }
            }
        }
        this.task.activity.tickCount++;
    }
}
