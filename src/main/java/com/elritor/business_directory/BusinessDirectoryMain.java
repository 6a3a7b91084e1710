/*
 * Runs the app's home screen: on create it prepares and opens the directory database, wires the
 * two search fields, the search and menu buttons and the ad image to this activity's own
 * listeners, and builds one button per letter. Every search path, whether the button, Enter in a
 * field or a letter, ends in startActivity with the chosen text as an extra. The connection is
 * checked once on create to choose between a banner and the local ad image, and a one-second Timer
 * drives MainTimerTask with this activity until onDestroy cancels it.
 */
package com.elritor.business_directory;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.elritor.adapter.BusinessDirectoryHelper;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.Timer;

/**
 * Main screen, reached from the splash. It installs and opens the directory's database, offers the
 * categories by letter, and has the shared search bar, menu and ad slot.
 */
public class BusinessDirectoryMain extends Activity implements View.OnClickListener,
		View.OnKeyListener {

	AutoCompleteTextView nameSearchInput;
	AutoCompleteTextView categorySearchInput;
	LinearLayout categorySearchLayout;
	LinearLayout resultsLayout;
	ImageView adPanel;
	ImageButton searchButton;
	ImageButton menuButton;
	NetworkChecker networkChecker;
	Timer timer;
	BusinessDirectoryHelper searchHelper;
	/**
	 * Cached result of the last NetworkChecker call; the ad tap refreshes it rather than trusting
	 * the value from onCreate.
	 */
	Boolean internetAvailable = false;
	/**
	 * 1 marks an open category search that Back should close; onKeyDown resets it to 0.
	 */
	int searchMode = 0;
	/**
	 * Public so the timer task and the tests can read and set it from outside.
	 */
	public int tickCount = 1;
	/**
	 * Public for the same reason as tickCount; only showAdBanner writes it here.
	 */
	public int refreshFlag = 0;
	/**
	 * Which image rotateAdImage shows next, always 0, 1 or 2 as this class writes it.
	 */
	public int adImageIndex = 0;

	/**
	 * Adds a banner to GoogleAdd. refreshFlag is set as soon as the request is made.
	 */
	public void showAdBanner() {
		LinearLayout adLayout = (LinearLayout) findViewById(R.id.GoogleAdd);
		// The banner is created fresh on each call and appended to the slot, so each call adds
		// another child view.
		AdView adView = new AdView(this, AdSize.BANNER,
				"ca-app-pub-0000000000000000/0000000000");
		adLayout.addView(adView);
		adView.setGravity(Gravity.CENTER);
		adView.loadAd(new AdRequest());
		// Set straight after loadAd, without waiting for the ad to arrive.
		refreshFlag = 1;
	}

	public void setSuggestions(String[] suggestions, AutoCompleteTextView view) {
		// Each call replaces the field's adapter, so the previous suggestions are dropped.
		view.setAdapter(new ArrayAdapter<String>(this,
				R.layout.autosuggestion_text, suggestions));
	}

	/**
	 * Cycles ad, then ad1, then ad2, then back to ad.
	 */
	public void rotateAdImage() {
		// The panel is shown before the index check, so an index outside 0 to 2 still shows it but
		// leaves the image as it was.
		adPanel.setVisibility(View.VISIBLE);
		if (adImageIndex == 0) {
			adPanel.setImageResource(R.drawable.ad);
			adImageIndex = 1;
		} else if (adImageIndex == 1) {
			adPanel.setImageResource(R.drawable.ad1);
			adImageIndex = 2;
		} else if (adImageIndex == 2) {
			adPanel.setImageResource(R.drawable.ad2);
			adImageIndex = 0;
		}
	}

	/**
	 * A name of at least 2 characters wins; else a category of at least 2 characters, where
	 * exactly "ATM" opens the ATM banks. Shorter text does nothing.
	 */
	private void search() {
		// Both fields are trimmed first, so "  a " counts as one character and does not search by
		// name.
		String searchName = nameSearchInput.getText().toString().trim();
		String searchCategory = categorySearchInput.getText().toString().trim();
		// Name wins: with "Bank" as the name and "Hotel" as the category, only the name search
		// starts.
		if (searchName.length() >= 2) {
			Intent nameSearchIntent = new Intent(this, NameSearchResult.class);
			nameSearchIntent.putExtra("NameSearch", searchName);
			startActivity(nameSearchIntent);
		} else if (searchCategory.length() >= 2) {
			// The comparison is case-sensitive: "atm" goes to the ordinary category search, not
			// the banks.
			if (searchCategory.equals("ATM")) {
				Bundle bundle = new Bundle();
				// The ATM screen gets its category both as a one-element array in the bundle and
				// as a plain extra.
				bundle.putStringArray("CategoryIDArray", new String[] { "ATM" });
				Intent atmIntent = new Intent(this, CategoryATMActivity.class);
				atmIntent.putExtras(bundle);
				atmIntent.putExtra("Category", "ATM");
				startActivity(atmIntent);
			} else {
				Intent categoryIntent = new Intent(this, CategorySearchResult.class);
				categoryIntent.putExtra("CategoryName", searchCategory);
				startActivity(categoryIntent);
			}
		}
	}

	private void openMenu() {
		Intent menuIntent = new Intent(this, MenuActivity.class);
		// NEW_TASK together with CLEAR_TOP; the menu tests check for exactly this pair of flags.
		menuIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		menuIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(menuIntent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.SearchBtn:
			search();
			break;
		case R.id.menu:
			openMenu();
			break;
		case R.id.Ad:
			// The connection is checked again at tap time, so going offline after create still
			// gives the toast.
			networkChecker = new NetworkChecker(getApplicationContext());
			internetAvailable = networkChecker.isConnected();
			if (internetAvailable) {
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://www.vendor.example")));
			} else {
				Toast.makeText(getApplicationContext(),
						"Internet connection is not available",
						Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			// A letter button: its text is the letter, or ALL.
			Intent alphabetIntent = new Intent(this, AlphabetCategory.class);
			// The cast assumes any view not matched above is one of the letter buttons built in
			// onCreate.
			alphabetIntent.putExtra("Alphabet", ((Button) v).getText().toString());
			startActivity(alphabetIntent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only phones are locked to portrait; tablets keep rotating.
		if (!BusinessDirectory.isTablet(this)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		setContentView(R.layout.main);

		// Installs the database from the asset on the first start; every screen reads it.
		searchHelper = new BusinessDirectoryHelper(getApplicationContext());
		// ensureDatabase must come before openDatabase, and both before getAllTagNames below,
		// which reads from the open database.
		searchHelper.ensureDatabase();
		searchHelper.openDatabase();

		nameSearchInput = (AutoCompleteTextView) findViewById(R.id.autocompleteNameSearch);
		categorySearchInput = (AutoCompleteTextView) findViewById(R.id.autocompleteCategorySearch);
		categorySearchLayout = (LinearLayout) findViewById(R.id.LayoutCategorySearch);
		resultsLayout = (LinearLayout) findViewById(R.id.MainBody);
		adPanel = (ImageView) findViewById(R.id.Ad);
		searchButton = (ImageButton) findViewById(R.id.SearchBtn);
		menuButton = (ImageButton) findViewById(R.id.menu);

		searchButton.setOnClickListener(this);
		menuButton.setOnClickListener(this);
		adPanel.setOnClickListener(this);
		nameSearchInput.setOnKeyListener(this);
		categorySearchInput.setOnKeyListener(this);
		nameSearchInput.setOnFocusChangeListener(new MainCategoryFocusListener(this));
		categorySearchInput.setOnFocusChangeListener(new MainNameFocusListener(this));

		GridLayout alphabetGrid = (GridLayout) findViewById(R.id.AlphabetGrid);
		// 27 slots: "ALL" first, then A to Z.
		String[] letters = new String[27];
		letters[0] = "ALL";
		for (int i = 0; i < 26; i++) {
			// i = 0 gives 'A' at slot 1 and i = 25 gives 'Z' at slot 26.
			letters[i + 1] = String.valueOf((char) ('A' + i));
		}
		for (String letter : letters) {
			Button letterButton = new Button(this);
			letterButton.setText(letter);
			letterButton.setOnClickListener(this);
			alphabetGrid.addView(letterButton);
		}

		networkChecker = new NetworkChecker(getApplicationContext());
		internetAvailable = networkChecker.isConnected();
		// Online gets a banner in GoogleAdd; offline shows the local ad image panel instead.
		if (internetAvailable) {
			showAdBanner();
		} else {
			adPanel.setVisibility(View.VISIBLE);
		}
		timer = new Timer();
		// First run at once, then every 1000 ms on the timer's own thread.
		timer.scheduleAtFixedRate(new MainTimerTask(this), 0, 1000);

		// Category suggestions come from every tag name in the database; the name field gets a
		// watcher instead.
		setSuggestions(searchHelper.getAllTagNames(), categorySearchInput);
		nameSearchInput.addTextChangedListener(new MainSearchWatcher(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the poll timer, whose thread would otherwise run on after the screen.
		timer.cancel();
	}

	/**
	 * Enter on either search field runs the same search as the search button.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_ENTER) {
			search();
			return true;
		}
		return false;
	}

	/**
	 * Back closes an open category search; the menu key opens the menu.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back with no open category search falls through to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && searchMode == 1) {
			categorySearchLayout.setVisibility(View.GONE);
			resultsLayout.setVisibility(View.VISIBLE);
			categorySearchInput.clearFocus();
			nameSearchInput.clearFocus();
			searchMode = 0;
			// Returns false here rather than passing the key on to super.
			return false;
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			openMenu();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
