/*
 * Forwards each timer tick to AreaPollUpdater on the ATMAreaActivity UI thread, where views may be
 * changed.
 */
package com.elritor.business_directory;

import java.util.TimerTask;

class AreaPollTask extends TimerTask {
    final ATMAreaActivity activity;

    AreaPollTask(ATMAreaActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.runOnUiThread(new AreaPollUpdater(this));
    }
}
