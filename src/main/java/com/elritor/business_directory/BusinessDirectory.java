/*
 * Start-up screen: shows the business_directory layout, fixing phones to portrait, checks each
 * device account name against the email pattern and then starts a SplashThread with this activity.
 */
package com.elritor.business_directory;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Patterns;

import java.util.regex.Pattern;

public class BusinessDirectory extends Activity {

	/**
	 * Large and extra-large screen layouts count as tablets.
	 */
	public static boolean isTablet(Context context) {
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		if (!isTablet(this)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		setContentView(R.layout.business_directory);
		Pattern emailPattern = Patterns.EMAIL_ADDRESS;
		Account[] accounts = AccountManager.get(this).getAccounts();
		for (Account account : accounts) {
			if (emailPattern.matcher(account.name).matches()) {
				String subscriber_email = account.name;
			}
		}

		// start runs the thread's work separately, so onCreate returns without waiting for it.
		SplashThread splashThread = new SplashThread(this);
		splashThread.start();
	}

}
