/*
 * Keeps the splash screen up for two seconds on its own thread, then starts the main screen by its
 * intent action and closes the splash.
 */
package com.elritor.business_directory;

import android.content.Intent;

	class SplashThread extends Thread{
		final BusinessDirectory directory;
		SplashThread(BusinessDirectory directory){this.directory = directory;}
		@Override
		public void run(){
			try 
			{
				sleep(2000);
			} 
			catch (InterruptedException e) 
			{
				e.printStackTrace();
			}
			finally 
			{
				/*****starting the main screen*****/
				Intent intent = new Intent("com.elritor.business_directory.BusinessDirectoryMain");
				// NEW_TASK is added because the launch comes from this thread. The finally block
				// starts the main screen even if the sleep is interrupted.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				directory.startActivity(intent);
				directory.finish();
			}
		}
	}
