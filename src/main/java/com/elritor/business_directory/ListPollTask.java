/*
 * Forwards each timer tick to ListPollUpdater on the ATMList UI thread, where views may be
 * changed.
 */
package com.elritor.business_directory;

import java.util.TimerTask;

class ListPollTask extends TimerTask {
    final ATMList activity;

    ListPollTask(ATMList activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.runOnUiThread(new ListPollUpdater(this));
    }
}
