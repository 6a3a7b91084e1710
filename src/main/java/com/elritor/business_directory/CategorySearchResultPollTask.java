/*
 * Timer callback that posts a CategorySearchResultPollRunnable to the UI thread, so each ad tick
 * changes the views on that thread.
 */
package com.elritor.business_directory;

import java.util.TimerTask;

 class CategorySearchResultPollTask extends TimerTask {

    final CategorySearchResult result;

    CategorySearchResultPollTask(CategorySearchResult result) {
        this.result = result;
    }

    @Override
    public void run() {
        result.runOnUiThread(new CategorySearchResultPollRunnable(this));
    }

}
