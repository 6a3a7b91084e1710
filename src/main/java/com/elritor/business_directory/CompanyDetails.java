/*
 * Shows one directory entry, loaded by company id or else address id from the launching Intent,
 * and fills name, address, category, email, website and up to twelve dial buttons from the
 * helper's cursor. It also hosts a search bar that forwards to the name or category result
 * screens. onCreate makes this activity the click and key listener for its views. It loads a
 * banner ad when a connection is found, or otherwise shows the fallback image, and schedules
 * CompanyDetailsPollTask every second on a Timer that onDestroy cancels. The phone, website and
 * email fields are written by onCreate and read later by onClick, so each tap handler depends on
 * that load having set its field.
 */
package com.elritor.business_directory;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elritor.adapter.BusinessDirectoryHelper;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.Timer;

public class CompanyDetails extends Activity implements View.OnClickListener,
		View.OnFocusChangeListener, View.OnKeyListener {

	TextView companyNameView, companyAddressView, categoryView, emailView;
	TextView websiteView;

	ImageView adImage;
	/**
	 * Button phoneN shows phoneNNumber, and onCreate makes a button visible only when its number
	 * is non-null.
	 */
	Button phone1Button, phone2Button, phone3Button, phone4Button,
			phone5Button, phone6Button, phone7Button, phone8Button,
			phone9Button, phone10Button, phone11Button, phone12Button;
	/**
	 * Phone 1 has no divider, so these run from phone 2 to phone 12 and map to layout ids view1 to
	 * view11, one lower than the phone number.
	 */
	View phone2Divider, phone3Divider, phone4Divider, phone5Divider,
			phone6Divider, phone7Divider, phone8Divider, phone9Divider,
			phone10Divider, phone11Divider, phone12Divider;

	NetworkChecker connectionChecker;
	Timer timer;
	View logoView;

	BusinessDirectoryHelper dbHelper;
	AutoCompleteTextView nameSearchInput, categorySearchInput;
	LinearLayout categorySearchLayout, callLayout, phoneLayout, websiteLayout,
			emailLayout;
	ImageButton backHomeButton, searchButton, menuButton, linkButton;
	/**
	 * Both stay null unless the loaded row has a value, and onClick ignores a website tap while
	 * website is null.
	 */
	String website = null, email = null;

	/**
	 * Raw phone strings from the row, and the dial handler keeps only the text before the first
	 * hyphen.
	 */
	String phone1Number, phone2Number, phone3Number, phone4Number,
			phone5Number, phone6Number, phone7Number, phone8Number,
			phone9Number, phone10Number, phone11Number, phone12Number;

	/**
	 * onKeyDown treats 1 as the expanded search bar and resets it to 0 after collapsing it; loadAd
	 * sets adShown to 1 and nothing in this class resets it.
	 */
	int searchState = 0;
	public int tickCount = 1;
	public int adShown = 0;
	public int adImageIndex = 0;

	/**
	 * Refreshed from a new NetworkChecker on each network-dependent tap rather than reused from
	 * onCreate.
	 */
	Boolean isConnected = false;

	/**
	 * Masks screenLayout down to its size bits and compares them with LARGE, so both large (3) and
	 * xlarge (4) return true while normal (2) returns false.
	 */
	public static boolean isLargeScreen(Context context) {
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * The banner is added to the GoogleAdd container before the request is made, and each call
	 * adds another AdView; onCreate calls it only once.
	 */
	public void loadAd() {
		LinearLayout adLayout = (LinearLayout) findViewById(R.id.GoogleAdd);
		AdView adView = new AdView(this, AdSize.BANNER,
				"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		adLayout.addView(adView);
		adView.setGravity(Gravity.CENTER);

		adView.loadAd(new AdRequest());
		adShown = 1;

	}

	/**
	 * Wraps the array in an adapter that uses the autosuggestion_text row layout, so the input can
	 * offer matching entries as the user types.
	 */
	public void setSuggestions(String suggestions[],
			AutoCompleteTextView textView) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.autosuggestion_text, suggestions);
		textView.setAdapter(adapter);

	}

	/**
	 * Cycles the fallback image ad, ad1, ad2, then back to ad. adImageIndex stays in 0..2; any
	 * other value leaves the image unchanged but still makes it visible.
	 */
	public void rotateAd() {

		adImage.setVisibility(View.VISIBLE);
		if (adImageIndex == 0) {
			adImage.setImageResource(R.drawable.ad);
			adImageIndex = 1;
		} else if (adImageIndex == 1) {
			adImage.setImageResource(R.drawable.ad1);
			adImageIndex = 2;
		} else if (adImageIndex == 2) {
			adImage.setImageResource(R.drawable.ad2);
			adImageIndex = 0;
		}

	}

	@Override
	public void onClick(View view) {
		// Filled only in the ATM branch below.
		Bundle categoryBundle = new Bundle();
		Intent intent = null;
		String toastString;
		switch (view.getId()) {
		case R.id.SearchBtn:
			String nameInputData = nameSearchInput.getText().toString()
					.trim();
			String categoryInputData = categorySearchInput.getText()
					.toString().trim();
			// The name input wins whenever it has two or more characters after trimming, so a name
			// of "ab" with the category "Hotels" opens the name search. If both inputs are shorter
			// than two characters, nothing starts.
			if (nameInputData.length() >= 2) {
				intent = new Intent(this, NameSearchResult.class);
				intent.putExtra("NameSearch", nameInputData);
				startActivity(intent);
			} else if (categoryInputData.length() >= 2) {
				// The match is exact and case-sensitive. Only "ATM" goes to the ATM screen, with
				// the String array {"ATM"} under "CategoryIDArray".
				if (categoryInputData.equals("ATM")) {
					String atmCategoryIDArr[] = { "ATM" };
					categoryBundle.putStringArray("CategoryIDArray",
							atmCategoryIDArr);
					intent = new Intent(this, CategoryATMActivity.class);
					intent.putExtras(categoryBundle);
					intent.putExtra("Category", "ATM");
					startActivity(intent);

				} else {
					intent = new Intent(this, CategorySearchResult.class);
					intent.putExtra("CategoryName", categoryInputData);
					startActivity(intent);
				}
			}
			break;

		case R.id.Ad:

			// The connection is checked again on each tap, and offline use gets a toast instead of
			// the browser.
			connectionChecker = new NetworkChecker(getApplicationContext());
			isConnected = connectionChecker.isConnected();
			if (isConnected) {
				intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://www.vendor.example"));
				startActivity(intent);
			} else {
				toastString = "Internet connection is not available";
				Toast.makeText(getApplicationContext(), toastString,
						Toast.LENGTH_SHORT).show();

			}
			break;

		// ACTION_DIAL opens the dialer with the number filled in but places no call. For example,
		// "011 2345678 - Office" splits at the hyphen to "011 2345678 ", which is trimmed to "011
		// 2345678"; a number without a hyphen is used whole.
		case R.id.phone1:

			intent = new Intent(Intent.ACTION_DIAL);
			intent.setData(Uri.parse("tel:"
					+ phone1Number.split("-")[0].trim()));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;

		// Phone 2 to phone 12 repeat the phone 1 handling, each with its own number field.
		case R.id.phone2:
			intent = new Intent(Intent.ACTION_DIAL);
			intent.setData(Uri.parse("tel:"
					+ phone2Number.split("-")[0].trim()));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;

		case R.id.phone3:
			intent = new Intent(Intent.ACTION_DIAL);
			intent.setData(Uri.parse("tel:"
					+ phone3Number.split("-")[0].trim()));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;

		case R.id.phone4:
			intent = new Intent(Intent.ACTION_DIAL);
			intent.setData(Uri.parse("tel:"
					+ phone4Number.split("-")[0].trim()));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;

		case R.id.phone5:
			intent = new Intent(Intent.ACTION_DIAL);
			intent.setData(Uri.parse("tel:"
					+ phone5Number.split("-")[0].trim()));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;

		case R.id.phone6:
			intent = new Intent(Intent.ACTION_DIAL);
			intent.setData(Uri.parse("tel:"
					+ phone6Number.split("-")[0].trim()));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;

		case R.id.phone7:
			intent = new Intent(Intent.ACTION_DIAL);
			intent.setData(Uri.parse("tel:"
					+ phone7Number.split("-")[0].trim()));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;

		case R.id.phone8:
			intent = new Intent(Intent.ACTION_DIAL);
			intent.setData(Uri.parse("tel:"
					+ phone8Number.split("-")[0].trim()));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;

		case R.id.phone9:
			intent = new Intent(Intent.ACTION_DIAL);
			intent.setData(Uri.parse("tel:"
					+ phone9Number.split("-")[0].trim()));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;

		case R.id.phone10:
			intent = new Intent(Intent.ACTION_DIAL);
			intent.setData(Uri.parse("tel:"
					+ phone10Number.split("-")[0].trim()));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;

		case R.id.phone11:
			intent = new Intent(Intent.ACTION_DIAL);
			intent.setData(Uri.parse("tel:"
					+ phone11Number.split("-")[0].trim()));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;

		case R.id.phone12:
			intent = new Intent(Intent.ACTION_DIAL);
			intent.setData(Uri.parse("tel:"
					+ phone12Number.split("-")[0].trim()));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;

		case R.id.CompanyWebsite:
			// The website view always has this listener, but a row without a website leaves the
			// field null, so the tap does nothing.
			if (website == null) {
				break;
			}
			connectionChecker = new NetworkChecker(getApplicationContext());
			isConnected = connectionChecker.isConnected();
			if (isConnected) {
				String websiteUrl = "http://" + website;
				intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(websiteUrl));
				startActivity(intent);
			} else {
				toastString = "Internet connection is not available";
				Toast.makeText(getApplicationContext(), toastString,
						Toast.LENGTH_SHORT).show();

			}

			break;

		case R.id.BackHome:

			// Starts the main screen without adding flags and without finishing this one.
			intent = new Intent(this, BusinessDirectoryMain.class);
			startActivity(intent);
			break;

		case R.id.menu: {

			// CLEAR_TOP removes activities above an existing menu instance in the task; onKeyDown
			// launches the menu with the same flags for the Menu key.
			intent = new Intent(this, MenuActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
			break;
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (!isLargeScreen(this)) {
		}
		// Portrait is requested whatever the screen size.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// The layout must be set before any findViewById call below, or those lookups return null.
		setContentView(R.layout.company_details);

		backHomeButton = (ImageButton) findViewById(R.id.BackHome);
		linkButton = (ImageButton) findViewById(R.id.link);
		nameSearchInput = (AutoCompleteTextView) findViewById(R.id.autocompleteNameSearch);
		categorySearchInput = (AutoCompleteTextView) findViewById(R.id.autocompleteCategorySearch);
		categorySearchLayout = (LinearLayout) findViewById(R.id.LayoutCategorySearch);
		phoneLayout = (LinearLayout) findViewById(R.id.PhoneLayout);
		websiteLayout = (LinearLayout) findViewById(R.id.WebsiteLayout);
		emailLayout = (LinearLayout) findViewById(R.id.EmailLayout);
		logoView = findViewById(R.id.logo);
		websiteView = (TextView) findViewById(R.id.CompanyWebsite);
		emailView = (TextView) findViewById(R.id.CompanyEmail);
		adImage = (ImageView) findViewById(R.id.Ad);
		linkButton = (ImageButton) findViewById(R.id.link);

		phone2Divider = findViewById(R.id.view1);
		phone3Divider = findViewById(R.id.view2);
		phone4Divider = findViewById(R.id.view3);
		phone5Divider = findViewById(R.id.view4);
		phone6Divider = findViewById(R.id.view5);
		phone7Divider = findViewById(R.id.view6);
		phone8Divider = findViewById(R.id.view7);
		phone9Divider = findViewById(R.id.view8);
		phone10Divider = findViewById(R.id.view9);
		phone11Divider = findViewById(R.id.view10);
		phone12Divider = findViewById(R.id.view11);

		phone1Button = (Button) findViewById(R.id.phone1);
		phone2Button = (Button) findViewById(R.id.phone2);
		phone3Button = (Button) findViewById(R.id.phone3);
		phone4Button = (Button) findViewById(R.id.phone4);
		phone5Button = (Button) findViewById(R.id.phone5);
		phone6Button = (Button) findViewById(R.id.phone6);
		phone7Button = (Button) findViewById(R.id.phone7);
		phone8Button = (Button) findViewById(R.id.phone8);
		phone9Button = (Button) findViewById(R.id.phone9);
		phone10Button = (Button) findViewById(R.id.phone10);
		phone11Button = (Button) findViewById(R.id.phone11);
		phone12Button = (Button) findViewById(R.id.phone12);

		phone1Button.setOnClickListener(this);
		phone2Button.setOnClickListener(this);
		phone3Button.setOnClickListener(this);
		phone4Button.setOnClickListener(this);
		phone5Button.setOnClickListener(this);
		phone6Button.setOnClickListener(this);
		phone7Button.setOnClickListener(this);
		phone8Button.setOnClickListener(this);
		phone9Button.setOnClickListener(this);
		phone10Button.setOnClickListener(this);
		phone11Button.setOnClickListener(this);
		phone12Button.setOnClickListener(this);

		menuButton = (ImageButton) findViewById(R.id.menu);
		searchButton = (ImageButton) findViewById(R.id.SearchBtn);

		searchButton.setOnClickListener(this);
		backHomeButton.setOnClickListener(this);
		adImage.setOnClickListener(this);
		menuButton.setOnClickListener(this);
		websiteView.setOnClickListener(this);

		companyNameView = (TextView) findViewById(R.id.TxtCompanyName);
		companyAddressView = (TextView) findViewById(R.id.TxtCompanyAddr);
		categoryView = (TextView) findViewById(R.id.Txtcategory);
		callLayout = (LinearLayout) findViewById(R.id.CallLayout);
		dbHelper = new BusinessDirectoryHelper(getApplicationContext());

		// getInt returns 0 for a missing key, so 0 means the id was not given, and a company id
		// takes precedence over an address id.
		Bundle bundle = this.getIntent().getExtras();
		int companyID = 0;
		int addressID = 0;
		if (bundle != null) {
			companyID = bundle.getInt("id");
			addressID = bundle.getInt("addressid");
		}

		nameSearchInput.setOnKeyListener(this);
		categorySearchInput.setOnKeyListener(this);

		// Each input gets its own focus listener object bound to this activity, and the activity's
		// own onFocusChange stays empty.
		nameSearchInput.setOnFocusChangeListener(new CompanyDetailsCategoryFocusListener(this));
		categorySearchInput.setOnFocusChangeListener(new CompanyDetailsNameFocusListener(this));

		// The choice between banner and fallback image is made once, at creation.
		connectionChecker = new NetworkChecker(getApplicationContext());
		isConnected = connectionChecker.isConnected();
		if (isConnected) {
			loadAd();
		} else {
			adImage.setVisibility(View.VISIBLE);
		}

		// The task runs every 1000 ms starting at once, on the Timer's own background thread
		// rather than the UI thread.
		timer = new Timer();

		timer.scheduleAtFixedRate(new CompanyDetailsPollTask(this),
				0, 1000);

		// Only the category input gets suggestions here; the name input gets a text watcher
		// instead.
		String[] categoryArr = dbHelper.getAllTagNames();
		setSuggestions(categoryArr, categorySearchInput);

		CompanyDetailsSearchWatcher watcher = new CompanyDetailsSearchWatcher(this);
		nameSearchInput.addTextChangedListener(watcher);
		Cursor queryCursor = null;
		if (companyID != 0) {
			queryCursor = dbHelper.queryCompanyDetails(companyID);
		} else if (addressID != 0) {
			queryCursor = dbHelper.queryAddressDetails(addressID);
		}

		// no cursor when neither a company nor an address id was passed
		if (queryCursor != null && queryCursor.moveToFirst()) {
			// Every row overwrites the shared fields and texts, so with several rows the last
			// one's values are shown. Buttons made visible by an earlier row stay visible.
			do {
				String companyName = queryCursor
						.getString(queryCursor.getColumnIndex("company_name"));
				website = queryCursor.getString(queryCursor
						.getColumnIndex("website"));
				email = queryCursor
						.getString(queryCursor.getColumnIndex("email"));
				String category = queryCursor
						.getString(queryCursor.getColumnIndex("category_name"));
				String companyAddress = queryCursor.getString(queryCursor
						.getColumnIndex("address"));

				phone1Number = queryCursor.getString(queryCursor
						.getColumnIndex("phone1"));
				phone2Number = queryCursor.getString(queryCursor
						.getColumnIndex("phone2"));
				phone3Number = queryCursor.getString(queryCursor
						.getColumnIndex("phone3"));
				phone4Number = queryCursor.getString(queryCursor
						.getColumnIndex("phone4"));
				phone5Number = queryCursor.getString(queryCursor
						.getColumnIndex("phone5"));
				phone6Number = queryCursor.getString(queryCursor
						.getColumnIndex("phone6"));
				phone7Number = queryCursor.getString(queryCursor
						.getColumnIndex("phone7"));
				phone8Number = queryCursor.getString(queryCursor
						.getColumnIndex("phone8"));
				phone9Number = queryCursor.getString(queryCursor
						.getColumnIndex("phone9"));
				phone10Number = queryCursor.getString(queryCursor
						.getColumnIndex("phone10"));
				phone11Number = queryCursor.getString(queryCursor
						.getColumnIndex("phone11"));
				phone12Number = queryCursor.getString(queryCursor
						.getColumnIndex("phone12"));

				// Only an exact "ATM" category hides the phone, website and email sections.
				if (category != null) {
					if (category.equals("ATM")) {
						phoneLayout.setVisibility(View.GONE);
						websiteLayout.setVisibility(View.GONE);
						emailLayout.setVisibility(View.GONE);
					}
				}

				// Only a non-null number shows its button, and from phone 2 onward its divider
				// too; nothing here hides them again.
				if (phone1Number != null) {
					phone1Button.setVisibility(View.VISIBLE);
					phone1Button.setText(phone1Number);
				}
				if (phone2Number != null) {
					phone2Button.setVisibility(View.VISIBLE);
					phone2Divider.setVisibility(View.VISIBLE);
					phone2Button.setText(phone2Number);
				}
				if (phone3Number != null) {
					phone3Button.setVisibility(View.VISIBLE);
					phone3Divider.setVisibility(View.VISIBLE);
					phone3Button.setText(phone3Number);
				}
				if (phone4Number != null) {
					phone4Button.setVisibility(View.VISIBLE);
					phone4Divider.setVisibility(View.VISIBLE);
					phone4Button.setText(phone4Number);
				}
				if (phone5Number != null) {
					phone5Button.setVisibility(View.VISIBLE);
					phone5Divider.setVisibility(View.VISIBLE);
					phone5Button.setText(phone5Number);
				}
				if (phone6Number != null) {
					phone6Button.setVisibility(View.VISIBLE);
					phone6Divider.setVisibility(View.VISIBLE);
					phone6Button.setText(phone6Number);
				}
				if (phone7Number != null) {
					phone7Button.setVisibility(View.VISIBLE);
					phone7Divider.setVisibility(View.VISIBLE);
					phone7Button.setText(phone7Number);
				}
				if (phone8Number != null) {
					phone8Button.setVisibility(View.VISIBLE);
					phone8Divider.setVisibility(View.VISIBLE);
					phone8Button.setText(phone8Number);
				}
				if (phone9Number != null) {
					phone9Button.setVisibility(View.VISIBLE);
					phone9Divider.setVisibility(View.VISIBLE);
					phone9Button.setText(phone9Number);
				}
				if (phone10Number != null) {
					phone10Button.setVisibility(View.VISIBLE);
					phone10Divider.setVisibility(View.VISIBLE);
					phone10Button.setText(phone10Number);
				}
				if (phone11Number != null) {
					phone11Button.setVisibility(View.VISIBLE);
					phone11Divider.setVisibility(View.VISIBLE);
					phone11Button.setText(phone11Number);
				}
				if (phone12Number != null) {
					phone12Button.setVisibility(View.VISIBLE);
					phone12Divider.setVisibility(View.VISIBLE);
					phone12Button.setText(phone12Number);
				}

				// The pattern strips leading spaces only, so "  Acme Ltd " becomes "Acme Ltd ".
				companyNameView.setText(companyName.replaceFirst("^ *", ""));
				if (companyAddress != null) {
					companyAddressView.setText(companyAddress.replaceFirst("^ *", ""));
				}
				if (category != null) {
					categoryView.setText(category.replaceFirst("^ *", ""));
				}
				if (email != null) {
					emailView.setText(email);
				}
				if (website != null) {
					websiteView.setText(website);
					// The link icon appears only for entries that have a website.
					linkButton.setVisibility(View.VISIBLE);
				}

			} while (queryCursor.moveToNext());
		}
		// Closed after the loop, which also covers a cursor with no rows.
		if (queryCursor != null) {
			queryCursor.close();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the poll timer, whose thread would otherwise run on after the screen.
		timer.cancel();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// If the event is a key-down event on the "enter" button
		Bundle categoryBundle;
		Intent intent;
		// This runs once per Enter key-down, with the same search rules as the search button. It
		// returns true even when nothing is launched, so the input never handles that Enter
		// itself; other keys and the key-up return false.
		if ((event.getAction() == KeyEvent.ACTION_DOWN)
				&& (keyCode == KeyEvent.KEYCODE_ENTER)) {
			categoryBundle = new Bundle();
			String nameInputData = nameSearchInput.getText().toString().trim();
			String categoryInputData = categorySearchInput.getText().toString()
					.trim();
			
			if (nameInputData.length() >= 2) {
				intent = new Intent(this, NameSearchResult.class);
				intent.putExtra("NameSearch", nameInputData);
				startActivity(intent);
			} else if (categoryInputData.length() >= 2) {
				if (categoryInputData.equals("ATM")) {
					String atmCategoryIDArr[] = { "ATM" };
					categoryBundle.putStringArray("CategoryIDArray",
							atmCategoryIDArr);
					intent = new Intent(this, CategoryATMActivity.class);
					intent.putExtras(categoryBundle);
					intent.putExtra("Category", "ATM");
					startActivity(intent);

				} else {
					intent = new Intent(this, CategorySearchResult.class);
					intent.putExtra("CategoryName", categoryInputData);
					startActivity(intent);
				}
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Intent intent;
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			// With the search bar expanded, Back collapses it, restores the logo and home button,
			// and returns without passing the press to super. In any other state, Back falls
			// through to the default handling.
			if (searchState == 1) {
				categorySearchLayout.setVisibility(View.GONE);
				logoView.setVisibility(View.VISIBLE);
				categorySearchInput.clearFocus();
				backHomeButton.setVisibility(View.VISIBLE);
				nameSearchInput.clearFocus();
				searchState = 0;
				return false;
			}
		} else if ((keyCode == KeyEvent.KEYCODE_MENU)) {
			intent = new Intent(this, MenuActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}
}
