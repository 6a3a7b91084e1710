/*
 * Shows the app menu as its own activity. onClick handles the review, about, like and exit rows;
 * the review and like rows open a web page only when a new NetworkChecker reports a connection,
 * and show a toast otherwise. A touch that no view consumes reaches onTouchEvent and closes the
 * menu. Back, and the exit row, ask for confirmation through a dialog whose Yes and No listeners
 * are separate classes bound to this activity.
 */
package com.elritor.business_directory;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

public class MenuActivity extends Activity implements View.OnClickListener,
		View.OnTouchListener {

	RelativeLayout reviewButton, aboutButton, termsButton, likeButton,
			exitButton;
	NetworkChecker connectionChecker;
	Boolean isConnected = false;

	public static boolean isLargeScreen(Context context) {
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	@Override
	public void onBackPressed() {
		// With setCancelable(false), the dialog can't be dismissed by Back or by an outside touch;
		// only its two buttons close it.
		new AlertDialog.Builder(this)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle("Business Directory").setMessage("You want to Exit ?")
				.setCancelable(false)
				.setPositiveButton("Yes", new ExitConfirmListener(this))
				.setNegativeButton("No", new MenuExitClickListener(this))
				.show();
	}

	@Override
	public void onClick(View v) {

		Intent intent;
		switch (v.getId()) {
		case R.id.likeus:
			connectionChecker = new NetworkChecker(getApplicationContext());
			isConnected = connectionChecker.isConnected();
			if (isConnected) {
				intent = new Intent(Intent.ACTION_VIEW);
				String url = "https://www.facebook.com/examplepage?ref=br_rs";
				intent.setData(Uri.parse(url));
				startActivity(intent);
			} else {
				String toastString = "Internet connection is not available";
				Toast.makeText(getApplicationContext(), toastString,
						Toast.LENGTH_SHORT).show();
			}
			// Finishes whether or not the page opened, so the menu closes either way.
			finish();
			break;

		case R.id.exit:
			// The exit row reuses the Back confirmation dialog instead of closing at once.
			onBackPressed();
			break;

		case R.id.about:
			startActivity(new Intent(this, AboutUsActivity.class));
			finish();
			break;

		case R.id.review:
			connectionChecker = new NetworkChecker(getApplicationContext());
			isConnected = connectionChecker.isConnected();
			if (isConnected) {
				intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri
						.parse("https://play.google.com/store/apps/details?id=com.example.business_directory"));
				startActivity(intent);
			} else {
				String toastString = "Internet connection is not available";
				Toast.makeText(getApplicationContext(), toastString,
						Toast.LENGTH_SHORT).show();

			}
			finish();
			break;

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (!isLargeScreen(this)) {
		}
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.menu);

		exitButton = (RelativeLayout) findViewById(R.id.exit);
		reviewButton = (RelativeLayout) findViewById(R.id.review);
		termsButton = (RelativeLayout) findViewById(R.id.termsofuse);
		likeButton = (RelativeLayout) findViewById(R.id.likeus);
		aboutButton = (RelativeLayout) findViewById(R.id.about);
		RelativeLayout otherPart = (RelativeLayout) findViewById(R.id.otherpart);

		// Its onTouch returns false, so the touch goes on to the view's default handling and, if
		// nothing consumes it, to onTouchEvent.
		otherPart.setOnTouchListener(this);

		exitButton.setOnClickListener(this);
		reviewButton.setOnClickListener(this);
		termsButton.setOnClickListener(this);
		aboutButton.setOnClickListener(this);
		likeButton.setOnClickListener(this);

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	/**
	 * The first ACTION_DOWN that reaches the activity finishes it, and every event is reported as
	 * handled.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:

			finish();
			break;
		}
		return true;
	}
}
