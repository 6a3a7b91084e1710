/*
 * Forwards each timer tick of AlphabetCategory to AdRotationTask on the UI thread, where views may
 * be changed.
 */
package com.elritor.business_directory;

import java.util.TimerTask;

class AlphabetPollTask extends TimerTask {
    final AlphabetCategory category;

    AlphabetPollTask(AlphabetCategory activity) {
        this.category = activity;
    }

    public void run() {
        this.category.runOnUiThread(new AdRotationTask(this));
    }
}
