/*
 * Forwards each timer tick to AboutPollUpdater on the UI thread, because views may only change
 * there.
 */
package com.elritor.business_directory;

import java.util.TimerTask;

class AboutPollTask extends TimerTask {
    final AboutUsActivity activity;

    AboutPollTask(AboutUsActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.runOnUiThread(new AboutPollUpdater(this));
    }
}
