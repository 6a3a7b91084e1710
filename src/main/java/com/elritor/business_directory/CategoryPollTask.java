/*
 * Timer callback that moves each tick to the UI thread by posting a CategoryPollRunnable there.
 */
package com.elritor.business_directory;

import java.util.TimerTask;

 class CategoryPollTask extends TimerTask {

	final CategoryActivity activity;

	CategoryPollTask(CategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new CategoryPollRunnable(this));
	}

}
