package com.elritor.business_directory;

import android.view.View;

class ListPollUpdater implements Runnable {
    final ListPollTask task;

    ListPollUpdater(ListPollTask task) {
        this.task = task;
    }

    // From the tenth tick on, shows the ad area and changes the ad every ten ticks
    public void run() {
        if (this.task.activity.tickCount >= 10) {
            this.task.activity.adLayout.setVisibility(View.VISIBLE);
            if (this.task.activity.tickCount % 10 == 0) {
                // adShown 1 rotates the image and resets to 0; other nonzero values, or isOnline
                // false, only rotate; 0 with isOnline true hides the image and calls showAd.
                if (this.task.activity.adShown == 1) {
                    this.task.activity.rotateAdImage();
                    this.task.activity.adShown = 0;
                } else if (this.task.activity.adShown != 0 || !this.task.activity.isOnline) {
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
