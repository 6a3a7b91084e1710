/*
 * Timer callback that moves each tick to the UI thread by posting a CompanyDetailsPollRunnable
 * there.
 */
package com.elritor.business_directory;

import java.util.TimerTask;

 class CompanyDetailsPollTask extends TimerTask {

	final CompanyDetails details;

	CompanyDetailsPollTask(CompanyDetails details) {
		this.details = details;
	}

	@Override
	public void run() {
		details.runOnUiThread(new CompanyDetailsPollRunnable(this));
	}

}
