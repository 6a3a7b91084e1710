/*
 * Timer task that, on each firing, posts a TickRunnable to the main screen's UI thread.
 */
package com.elritor.business_directory;

import java.util.TimerTask;

class MainTimerTask extends TimerTask{
	final BusinessDirectoryMain main;
	MainTimerTask(BusinessDirectoryMain main){this.main=main;}
	@Override
	public void run() {

	 main.runOnUiThread(new TickRunnable(this)); 
	}	
}
