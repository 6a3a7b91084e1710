package com.elritor.business_directory;

import java.util.TimerTask;

class AlphabetPollTask extends TimerTask {
    final AlphabetCategory activity;

    AlphabetPollTask(AlphabetCategory activity) {
        this.activity = activity;
    }

    public void run() {
        // The timer thread can't touch views, so the update goes to the UI thread.
        this.activity.runOnUiThread(new AlphabetPollUpdater(this));
    }
}
