/*
 * Lists the companies for the tag IDs in the "CategoryIDArray" extra in one unpaged list; the
 * shown callers pass the single ID "ATM". onCreate wires the search boxes, buttons and ad area,
 * shows a Google banner when online or the bundled ad image when not, and starts a one-second poll
 * task that runs until onDestroy. Searches, the logo, the home button and the menu start other
 * screens through intents without finishing this one, so Back returns here. Taps on a company go
 * to CategoryATMItemClickListener.
 */
package com.elritor.business_directory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elritor.adapter.BusinessDirectoryHelper;
import com.elritor.adapter.CompanyListAdapter;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.Timer;

public class CategoryATMActivity extends Activity implements View.OnClickListener,
		View.OnKeyListener {

	/**
	 * Tag IDs from the intent; stays null if it arrived without extras.
	 */
	String[] categoryIds;
	
	ListView categoryList;
	ImageView adImage;
	ImageView logoImage;
	NetworkChecker connectionChecker;
	Timer timer;
	ImageButton backHomeButton;
	ImageButton searchButton;
	ImageButton menuButton;
	AutoCompleteTextView nameSearchInput;
	AutoCompleteTextView categorySearchInput;
	LinearLayout categorySearchLayout;
	View logoView;
	public int tickCount = 1;
	private TextView titleView;
	/**
	 * Set to 1 by addAdView once a banner is requested.
	 */
	public int adShown = 0;
	public int adImageIndex = 0;
	Boolean isOnline = false;
	/**
	 * 1 while the search box is open; Back then closes it instead of leaving.
	 */
	int searchVisible = 0;
	public int pageSize = 20;

	BusinessDirectoryHelper dataAccess;

	/**
	 * Returns the whole company list for categoryIds in one call; startIndex and count are not
	 * passed to the helper, so the list is not paged.
	 */
	private ArrayList loadCategories(int startIndex, int count) {
		return dataAccess.getCompaniesByTags(categoryIds);
	}

	public static boolean isTablet(Context context) {
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	// add Google Advertisement
	public void addAdView() {
		// Creates the google ad layout

		LinearLayout adLayout = (LinearLayout) findViewById(R.id.GoogleAdd);
		// Each call adds a fresh banner to GoogleAdd; onCreate calls it once, only when online.
		AdView adView = new AdView(CategoryATMActivity.this,
				AdSize.BANNER,
				"ca-app-pub-0000000000000000/0000000000");

		adLayout.addView(adView);

		adView.setGravity(Gravity.CENTER);

		// Initiate a generic request to load it with an ad
		AdRequest adRequest = new AdRequest();
		adView.loadAd(adRequest);
		// ad shown
		adShown = 1;

	}

	// Display suggestions in AutoSuggestion TextBox
	public void setSuggestions(String[] suggestions,
			AutoCompleteTextView autoCompleteInput) {
		// Each suggestion uses the autosuggestion_text layout, and the box filters them as the
		// user types.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				CategoryATMActivity.this, R.layout.autosuggestion_text,
				suggestions);
		autoCompleteInput.setAdapter(adapter);
	}

	/**
	 * Makes the fallback image visible and cycles ad, ad1, ad2, then back to ad.
	 */
	public void rotateAdImage() {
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
	public void onClick(View v) {
		// Only filled for the ATM search.
		Bundle bundle = new Bundle();
		String categorySearchText;
		switch (v.getId()) {
		case R.id.logo:
			Intent logoInt = new Intent(CategoryATMActivity.this,
					BusinessDirectoryMain.class);
			startActivity(logoInt);
			break;
		case R.id.Ad:
			// Connectivity is checked again on each tap rather than reusing the onCreate result,
			// so a connection gained or lost since then is honoured.
			connectionChecker = new NetworkChecker(getApplicationContext());

			isOnline = connectionChecker.isConnected();
			//Open the advert url in a browser
			if (isOnline) {
				// Online opens the advertiser's page in whatever app handles ACTION_VIEW for the
				// URL; offline shows a short toast.
				String url = "http://www.advertiser.example";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);
			} else {
				Toast.makeText(getApplicationContext(), "Internet connection is not available",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.menu:
			// NEW_TASK with CLEAR_TOP reuses a menu screen already in the task, closing the
			// screens above it.
			Intent menuInt = new Intent(CategoryATMActivity.this,MenuActivity.class);
			menuInt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			menuInt.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(menuInt);
			break;
		case R.id.BackHome:
			Intent backHomeIntent = new Intent(CategoryATMActivity.this,
					BusinessDirectoryMain.class);
			startActivity(backHomeIntent);
			break;
		case R.id.SearchBtn:
			// Name search wins over category search; each needs two or more characters after
			// trimming, else nothing happens.
			String nameSearchText = nameSearchInput.getText().toString().trim();
			categorySearchText = categorySearchInput.getText().toString().trim();
			// Check if length of name search text is at least two
			if (nameSearchText.length() >= 2) {
				Intent nameResultIntent = new Intent(CategoryATMActivity.this,
						NameSearchResult.class);
				nameResultIntent.putExtra("NameSearch", nameSearchText);
				startActivity(nameResultIntent);
			}// Check if length of category search text is at least two
			else if (categorySearchText.length() >= 2) {
				// Check if the category searched is an ATM.
				if(categorySearchText.equals("ATM"))
				{
					// Searching "ATM" (exact case) starts another copy of this screen on top, with
					// the same one-element ID array.
					String[] categoryIDArray={"ATM"};
					bundle.putStringArray("CategoryIDArray", categoryIDArray);
					Intent categoryATMInt = new Intent(CategoryATMActivity.this,
							CategoryATMActivity.class);
					categoryATMInt.putExtras(bundle);
					categoryATMInt.putExtra("Category", "ATM");
					startActivity(categoryATMInt);
				}
				else{
				Intent categoryResultIntent = new Intent(
						CategoryATMActivity.this, CategorySearchResult.class);
				categoryResultIntent
						.putExtra("CategoryName", categorySearchText);
				startActivity(categoryResultIntent);
				}
			}
			break;
		
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!isTablet(this)) {
		}
		// Portrait is requested on every device, tablets included.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// The layout must be set before the lookups below.
		setContentView(R.layout.category_atm);

		nameSearchInput = (AutoCompleteTextView) findViewById(R.id.autocompleteNameSearch);
		categorySearchInput = (AutoCompleteTextView) findViewById(R.id.autocompleteCategorySearch);
		categorySearchLayout = (LinearLayout) findViewById(R.id.LayoutCategorySearch);
		searchButton = (ImageButton) findViewById(R.id.SearchBtn);

		menuButton = (ImageButton) findViewById(R.id.menu);
		adImage = (ImageView) findViewById(R.id.Ad);
		logoImage = (ImageView) findViewById(R.id.logo);
		backHomeButton = (ImageButton) findViewById(R.id.BackHome);
		logoView = findViewById(R.id.logo);
		titleView = (TextView) findViewById(R.id.title);
		categoryList = (ListView) findViewById(R.id.CategoryList);


		backHomeButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);// Search button listener

		menuButton.setOnClickListener(this);// Menu button listener

		
		adImage.setOnClickListener(this);// ad listener
		logoImage.setOnClickListener(this);

		dataAccess = new BusinessDirectoryHelper(getApplicationContext());

		String[] suggestion = dataAccess.getAllTagNames();
		// Display tag options in the edittext
		setSuggestions(suggestion, categorySearchInput);

		// Attached to nameSearchInput after the timer starts.
		CategoryATMSearchWatcher watcher = new CategoryATMSearchWatcher(this);

		// Check if online at the start of the program in order to display
		// appropriate view
		connectionChecker = new NetworkChecker(getApplicationContext());

		isOnline = connectionChecker.isConnected();
		// Online shows a Google banner; offline shows the bundled ad image in its place.
		if (isOnline) {
			// Display google advert
			addAdView();

		} else {

			// Display the default Image
			adImage.setVisibility(View.VISIBLE);
		}

		timer = new Timer();
		// Runs CategoryATMPollTask at once and every 1000 ms on the timer thread until onDestroy
		// cancels it.
		timer.scheduleAtFixedRate(new CategoryATMPollTask(this), 0, 1000);

		// Add listener for nameSearchInput
		nameSearchInput.addTextChangedListener(watcher);

		// Get the extra passed to the intent
		Bundle extra = getIntent().getExtras();

		// Without extras categoryIds stays null and reaches the helper that way.
		if (extra != null) {

			categoryIds = extra.getStringArray("CategoryIDArray");
		}
		// adapter to display the companies inside the list
		CompanyListAdapter categoryDisplayAdapter = new CompanyListAdapter(this,
				loadCategories(0, pageSize));
		// All matching companies appear at once in CategoryList.
		categoryList.setAdapter(categoryDisplayAdapter);// display

		nameSearchInput.setOnKeyListener(this);
		categorySearchInput.setOnKeyListener(this);

		nameSearchInput.setOnFocusChangeListener(new CategoryATMCategoryFocusListener(
				this));
		categorySearchInput.setOnFocusChangeListener(new CategoryATMNameFocusListener(
				this));
		// Company taps are handled by a CategoryATMItemClickListener holding this activity.
		categoryList.setOnItemClickListener(new CategoryATMItemClickListener(this));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the poll timer, whose thread would otherwise run on after the screen.
		timer.cancel();
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Enter key-down in either box runs the same search as the Search button and is consumed
		// whether or not anything starts; other keys pass through.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_ENTER) {
			Bundle bundle = new Bundle();
			String nameSearchText = nameSearchInput.getText().toString().trim();
			String categorySearchText = categorySearchInput.getText()
					.toString().trim();
			// Check if length of name search text is at least two
			if (nameSearchText.length() >= 2) {
				Intent searchResultIntent = new Intent(
						CategoryATMActivity.this, NameSearchResult.class);
				searchResultIntent.putExtra("NameSearch", nameSearchText);
				startActivity(searchResultIntent);
			}// Check if length of category search text is at least two
			else if (categorySearchText.length() >= 2) {
				// Check if the category searched is an ATM.
				if (categorySearchText.equals("ATM")) {

					String[] categoryIDArray = { "ATM" };

					bundle.putStringArray("CategoryIDArray", categoryIDArray);
					Intent categoryATMInt = new Intent(
							CategoryATMActivity.this, CategoryATMActivity.class);
					categoryATMInt.putExtras(bundle);
					categoryATMInt.putExtra("Category", "ATM");
					startActivity(categoryATMInt);
				} else {
					Intent searchCategoryIntent = new Intent(
							CategoryATMActivity.this, CategorySearchResult.class);
					searchCategoryIntent.putExtra("CategoryName",
							categorySearchText);
					startActivity(searchCategoryIntent);
				}

			}
			return true;
		}
		return false;
	}

	/*
	 * Back or menu button listener to either close input box or trigger the
	 * option menu
	 */
	@Override
	public boolean onKeyDown(int key, KeyEvent event) {
		// Back closes an open search box first, restoring the logo and home button; otherwise
		// default handling applies.
		if (key == KeyEvent.KEYCODE_BACK) {
			if (searchVisible == 1) {
				categorySearchLayout.setVisibility(View.GONE);
				logoView.setVisibility(View.VISIBLE);
				backHomeButton.setVisibility(View.VISIBLE);
				nameSearchInput.clearFocus();
				searchVisible = 0;
				return false;
			}

		} else if (key == KeyEvent.KEYCODE_MENU) {
			// Menu key opens the menu screen and is consumed.
			Intent menuInt = new Intent(CategoryATMActivity.this, MenuActivity.class);
			menuInt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			menuInt.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(menuInt);
			return true;
		}

		return super.onKeyDown(key, event);
	}
}
