/*
 * Runs one tick of the category ATM screen's ad timer on the UI thread. It acts only on every
 * tenth tick, either rotating the ad image or loading an ad when online.
 */
package com.elritor.business_directory;

import android.view.View;

 class CategoryATMPollRunnable implements Runnable {
    final CategoryATMPollTask task;

     CategoryATMPollRunnable(CategoryATMPollTask task) {
        this.task = task;
    }

    @Override
    public void run() {

        // With tickCount starting at 0, ticks 0, 10 and 20 act. An adShown of 1 rotates once and
        // is cleared, so the next tenth tick may load an ad again.
        if (task.activity.tickCount % 10 == 0) {
            if (task.activity.adShown == 1) {
                task.activity.rotateAdImage();
                task.activity.adShown = 0;
            } else {
                if (task.activity.isOnline) {
                    task.activity.adImage.setVisibility(View.GONE);
                    task.activity.addAdView();
                } else {
                    task.activity.rotateAdImage();
                }
            }
        }
        // The count rises after the check, so the first run sees the starting value.
        task.activity.tickCount += 1;
    }
}
