/*
 * Timer callback that posts a CategoryATMPollRunnable to the UI thread, because the timer runs on
 * its own thread and views must change on the UI thread.
 */
package com.elritor.business_directory;

import java.util.TimerTask;

 class CategoryATMPollTask extends TimerTask {

    final CategoryATMActivity activity;

    CategoryATMPollTask(CategoryATMActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new CategoryATMPollRunnable(this));
    }

}
