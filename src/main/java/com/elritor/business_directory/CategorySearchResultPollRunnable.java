package com.elritor.business_directory;

import android.view.View;

 class CategorySearchResultPollRunnable implements Runnable {
    final CategorySearchResultPollTask task;

     CategorySearchResultPollRunnable(CategorySearchResultPollTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Nothing shows before tick 10, and ticks 10, 20, 30 change the ad.
        if (task.result.tickCount >= 10) {
            task.result.adLayout.setVisibility(View.VISIBLE);
            if (task.result.tickCount % 10 == 0) {
                if (task.result.adLoaded == 1) {
                    task.result.rotateAdImage();
                    task.result.adLoaded = 0;
                } else {
                    // Only an adLoaded of 0 while connected tries the live ad. Other values,
                    // or being offline, fall back to rotating the image.
                    if (task.result.adLoaded == 0
                            && task.result.isInternetPresent) {
                        task.result.adImage.setVisibility(View.GONE);
                        task.result.addGoogleAd();
                    } else {
                        task.result.rotateAdImage();
                    }
                }
            }
        }
        // The count always goes up, even while the ad layout is still hidden.
        task.result.tickCount += 1;
    }
}
