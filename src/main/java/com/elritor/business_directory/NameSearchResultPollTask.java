/*
 * Timer callback that posts a NameSearchResultPollRunnable to the UI thread for each tick.
 */
package com.elritor.business_directory;

import java.util.TimerTask;

 class NameSearchResultPollTask extends TimerTask {
	final NameSearchResult result;

	NameSearchResultPollTask(NameSearchResult result) {
		this.result = result;
	}

	@Override
	public void run() {
		result.runOnUiThread(new NameSearchResultPollRunnable(this));
	}

}
