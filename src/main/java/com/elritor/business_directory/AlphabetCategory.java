/*
 * Lists the categories whose tags start with the letter from the "Alphabet" extra, pageSize (20)
 * per page, in a ViewPager with numbered page buttons in a footer. onCreate counts the matching
 * tags, fills pages 0 and 1 from the database and adds placeholder lists for the remaining pages,
 * recording in pageLoaded which pages hold real rows. Swiping (onPageSelected) or jumping by
 * button (loadPageAt) swaps real lists in for the placeholders around the target page, and a page
 * already marked loaded is not queried again. Search boxes, list taps and the menu key hand off to
 * other screens through intents, while a one-second timer runs a poll task until onDestroy.
 */
package com.elritor.business_directory;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elritor.adapter.BusinessDirectoryHelper;
import com.elritor.adapter.Category;
import com.elritor.adapter.CategoryListAdapter;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Timer;

public class AlphabetCategory extends Activity implements
		ViewPager.OnPageChangeListener, View.OnClickListener, View.OnKeyListener,
		AdapterView.OnItemClickListener {
	/**
	 * One button per page, built by createPageButtons; stays null when there are 20 or fewer
	 * records.
	 */
	private Button[] pageButtons;
	AutoCompleteTextView nameSearchInput;
	AutoCompleteTextView categorySearchInput;
	LinearLayout categorySearchLayout;
	LinearLayout adLayout;
	ImageButton searchButton;
	ImageButton backHomeButton;
	ImageButton menuButton;
	ImageView adImage;
	ImageView logoImage;
	NetworkChecker connectionChecker;
	Timer timer;
	/**
	 * Tag prefix from the intent; the value "ALL" only changes the title here and is passed to the
	 * helper as is.
	 */
	String alphabet;
	BusinessDirectoryHelper dataAccess;

	/**
	 * Fetches count tags from row startIndex for the current alphabet; every page list in this
	 * class gets its rows through here.
	 */
	private ArrayList loadCategories(int startIndex, int count) {
		return dataAccess.getTagsByPrefix(alphabet, startIndex, count);
	}

	private TextView titleView;
	private TextView alphabetTitleView;
	private TextView noDataView;

	private Context context;
	/**
	 * Number of pages, the ceiling of totalRecords / pageSize; set by createPageButtons and
	 * loadRemainingPages.
	 */
	private int pageCount;
	/**
	 * Matching tag count from countTags; 0 switches the screen to the no-data message.
	 */
	long recordCount = 0;
	View logoView;
	View footerView;
	/**
	 * Copied from recordCount only when it exceeds 20, so with a single page it stays 0 and the
	 * page count works out as 0.
	 */
	public long totalRecords;
	/**
	 * Page index to 1 when the page shows real rows, or 0 while it holds a placeholder; the
	 * lookups below unbox the entry, so the index has to be present.
	 */
	Hashtable pageLoaded = new Hashtable();
	/**
	 * Last selected page; onPageSelected compares it with the new position to tell a backward
	 * swipe from a forward one.
	 */
	int currentPage = 0;
	private ViewPager viewPager = null;
	private ViewPagerAdapter pagerAdapter = null;
	/**
	 * 1 while the search box is open; onKeyDown then uses Back to close it.
	 */
	int searchVisible = 0;
	public int tickCount = 1;
	public int adShown = 0;
	/**
	 * Which of the three fallback ad images rotateAdImage shows next, cycling 0, 1, 2.
	 */
	public int adImageIndex = 0;
	Boolean isOnline = false;
	public int pageSize=20;

	/**
	 * True for large and extra-large screen layouts; other devices are locked to portrait in
	 * onCreate.
	 */
	public static boolean isTablet(Context context) {
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * Builds the list for the page after pageNo: with pageNo 3 it reads rows from 80, the start of
	 * page 4.
	 */
	private CategoryListAdapter createNextAdapter(int pageNo) {

		int startIndex = (pageNo + 1) * pageSize;
		CategoryListAdapter adapter = new CategoryListAdapter(this,
				loadCategories(startIndex, pageSize));
		return adapter;
	}

	/**
	 * Builds the list for the page before pageNo: with pageNo 3 it reads rows from 40, the start
	 * of page 2.
	 */
	private CategoryListAdapter createPreviousAdapter(int pageNo) {

		int startIndex = (pageNo - 1) * pageSize;
		CategoryListAdapter adapter = new CategoryListAdapter(this,
				loadCategories(startIndex, pageSize));
		return adapter;
	}

	/**
	 * Adds one borderless numbered button per page to btnLay; each click goes to an
	 * AlphabetClickListener holding that page's index.
	 */
	private void createPageButtons() {
		boolean hasRemainder = false;
		// Pages are the ceiling of totalRecords / pageSize: 45 records give 45 / 20 = 2 full pages
		// plus 1 for the 5 left over, so 3.
		if ((int) (totalRecords % pageSize) == 0)
			hasRemainder = false;
		else
			hasRemainder = true;

		int rem = hasRemainder ? 1 : 0;
		pageCount = (int) (totalRecords / pageSize + rem);
		LinearLayout buttonLay = (LinearLayout) findViewById(R.id.btnLay);

		pageButtons = new Button[pageCount];
		for (int i = 0; i < pageCount; i++) {

			pageButtons[i] = new Button(this);
			pageButtons[i].setBackgroundDrawable(null);
			// Labels count from 1 while page indexes count from 0.
			pageButtons[i].setText("" + (i + 1));
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

			buttonLay.addView(pageButtons[i], layoutParams);
			pageButtons[i].setOnClickListener(new AlphabetClickListener(this, i));
		}
	}

	/**
	 * Jumps to page index after swapping in real rows for that page and its neighbours where
	 * pageLoaded still marks them 0, so the pages on either side are ready before the user swipes.
	 * Page 0 is never rebuilt since onCreate already filled it.
	 */
	final void loadPageAt(int index) {
		// Avoid reloading first page
		if (((Integer) pageLoaded.get(index)).intValue() != 1
				&& index != 0) {

			// The startIndex and count param for each page
			int startIndex = 0;

			// Calculate the startIndex and count params for this page
			startIndex = index * pageSize;

			// Get result from database
			ListView listview = new ListView(context);

			CategoryListAdapter thisPageAdapter = new CategoryListAdapter(this,
					loadCategories(startIndex, pageSize));

			listview.setAdapter(thisPageAdapter);
			listview.setOnItemClickListener(this);
			// The new list takes the placeholder's position; notifyDataSetChanged makes the pager
			// pick it up.
			pagerAdapter.replaceView(listview, index);
			pageLoaded.put(index, 1);
			pagerAdapter.notifyDataSetChanged();
		}

		// Page 0 is left alone, so the previous page is only loaded from index 2 upward.
		if (index > 1) {
			// Avoid reloading first page
			if (((Integer) pageLoaded.get(index - 1)).intValue() != 1
					&& index - 1 != 0) {

				int startIndex = 0;

				// Calculate the startIndex and count params for this page
				startIndex = (index - 1) * pageSize;
				ListView listview = new ListView(context);

				CategoryListAdapter thisPageAdapter = new CategoryListAdapter(
						this, loadCategories(startIndex, pageSize));

				listview.setAdapter(thisPageAdapter);
				listview.setOnItemClickListener(this);
				pagerAdapter.replaceView(listview, index - 1);
				pageLoaded.put(index - 1, 1);
				pagerAdapter.notifyDataSetChanged();
			}
		}

		// With more than one page, pageLoaded has an entry per page, so its size equals pageCount;
		// the null check covers the last page, which has no next entry.
		if (index < pageLoaded.size()) {

			// If page exists and have to be loaded

			if ((pageLoaded.get(index + 1) != null
					&& ((Integer) pageLoaded.get(index + 1)).intValue() != 1 && index + 1 != recordCount)) {

				int startIndex = 0;

				// Calculate the startIndex and count params for this page
				startIndex = (index + 1) * pageSize;
				ListView listview = new ListView(context);

				CategoryListAdapter thisPageAdapter = new CategoryListAdapter(
						this, loadCategories(startIndex, pageSize));
				listview.setAdapter(thisPageAdapter);
				listview.setOnItemClickListener(this);
				// Update the hashtable
				pagerAdapter.replaceView(listview, index + 1);
				pageLoaded.put(index + 1, 1);
				pagerAdapter.notifyDataSetChanged();
			}

		}

		// When index differs from the current item this also fires onPageSelected, which updates
		// the label and currentPage.
		viewPager.setCurrentItem(index);
	}

	/**
	 * Sets the title to, e.g., "Page 2 of 3" for index 1 and gives that page's button bold dark
	 * text, all others plain grey. Needs pageButtons built for every index below pageCount.
	 */
	final void updatePageLabel(int index) {

		titleView.setText("Page " + (index + 1) + " of " + pageCount);
		for (int i = 0; i < pageCount; i++) {
			if (i == index) {

				pageButtons[i].setTextColor(Color.parseColor("#201f1f"));
				pageButtons[i].setTypeface(null, Typeface.BOLD);

			} else {
				pageButtons[i].setBackgroundColor(getResources().getColor(
						android.R.color.transparent));
				pageButtons[i].setTextColor(Color.parseColor("#7b7b7b"));
				pageButtons[i].setTypeface(null, Typeface.NORMAL);

			}
		}

	}

	/**
	 * Adds a placeholder list for each page from index 2 to pageCount - 1 and marks it 0; pages 0
	 * and 1 come from onCreate, so pager positions line up with page numbers.
	 */
	public void loadRemainingPages() {
		if (recordCount == 0) {
			return;
		}
		boolean hasRemainder = false;
		if ((int) (totalRecords % pageSize) == 0)
			hasRemainder = false;
		else
			hasRemainder = true;

		int rem = hasRemainder ? 1 : 0;
		// Same ceiling as createPageButtons; with totalRecords still 0 (20 or fewer records) this
		// is 0 and no placeholder is added.
		pageCount = (int) (totalRecords / pageSize + rem);

		// Placeholder pages, replaced with real data when they are reached
		for (int i = 2; i < pageCount; i++) {
			ListView listView = new ListView(context);
			ArrayAdapter<String> thisPageAdapter = new ArrayAdapter<String>(
					context, android.R.layout.simple_list_item_1,
					new String[] { "A", "B" + i, "C" + i, "D" + i });
			listView.setAdapter(thisPageAdapter);
			pagerAdapter.addView(listView);
			pageLoaded.put(i, 0);
		}
	}

	/**
	 * This method will be invoked when the current page is scrolled, either as
	 * part of a programmatically initiated smooth scroll or a user initiated
	 * touch scroll.
	 **/
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	/**
	 * This method will be invoked when a new page becomes selected. Animation
	 * is not necessarily complete.
	 **/
	@Override
	public void onPageSelected(int position) {

		// Only reaches the pager if a neighbour gets loaded below; otherwise it is dropped.
		ListView listview = new ListView(context);

		// Backward swipe: preload the page before position. Index 0 is skipped because onCreate
		// fills it, hence position > 1.
		if (currentPage > position) {
			if (position > 1) {
				if (((Integer) pageLoaded.get(position - 1)).intValue() != 1) {

					// Update the array adapter
					CategoryListAdapter newListAdapter = createPreviousAdapter(position);
					listview.setAdapter(newListAdapter);
					pagerAdapter.replaceView(listview, position - 1);
					pageLoaded.put(position - 1, 1);

					pagerAdapter.notifyDataSetChanged();
				}
			}

		} else if (currentPage < position) {
			// Forward swipe: preload the page after position unless position is the last page;
			// e.g. reaching page 3 of 6 loads page 4 from row 80.
			if (position < (pageCount - 1)) {
				if (((Integer) pageLoaded.get(position + 1)).intValue() != 1) {

					// Update the array adapter
					CategoryListAdapter newListAdapter = createNextAdapter(position);
					listview.setAdapter(newListAdapter);
					pagerAdapter.replaceView(listview, position + 1);
					pageLoaded.put(position + 1, 1);

					pagerAdapter.notifyDataSetChanged();

				}
			}
		}
		// Updated only after the comparison above, which needs the previous value.
		currentPage = position;
		updatePageLabel(position);
		listview.setOnItemClickListener(this);
	}

	/**
	 * Called when the scroll state changes. Useful for discovering when the
	 * user begins dragging, when the pager is automatically settling to the
	 * current page, or when it is fully stopped/idle.
	 * 
	 * @param state
	 *            : The new scroll state.
	 **/
	@Override
	public void onPageScrollStateChanged(int state) {
		switch (state) {
		case ViewPager.SCROLL_STATE_DRAGGING:

			break;
		case ViewPager.SCROLL_STATE_SETTLING:

			break;
		case ViewPager.SCROLL_STATE_IDLE:

			break;
		}

	}

	// Display suggestions in AutoSuggestion TextBox
	public void setSuggestions(String[] suggestions,
			AutoCompleteTextView autoCompleteInput) {
		// Each suggestion is shown with the autosuggestion_text layout, and the box filters them
		// as the user types.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.autosuggestion_text, suggestions);
		autoCompleteInput.setAdapter(adapter);
	}

	/**
	 * Appends a new banner to the GoogleAdd layout on every call and sets adShown to 1 once the
	 * request is made.
	 */
	public void addAdView() {
		// Creates the google ad layout
		LinearLayout adLayout = (LinearLayout) findViewById(R.id.GoogleAdd);
		AdView adView = new AdView(this, AdSize.BANNER,
				"ca-app-pub-0000000000000000/0000000000");

		adLayout.addView(adView);
		adView.setGravity(Gravity.CENTER);
		// Initiate a generic request to load it with an ad
		AdRequest adRequest = new AdRequest();
		adView.loadAd(adRequest);

		adShown = 1;
	}

	/**
	 * Shows the fallback ad image and advances ad, ad1, ad2, then back to ad; an adImageIndex
	 * other than 0, 1 or 2 leaves the image unchanged.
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

	@SuppressLint("DefaultLocale")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Phones are fixed to portrait; tablets keep rotating.
		if (!isTablet(this)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		// The layout must be set before any findViewById below.
		setContentView(R.layout.alphabet_category);
		context = this;

		ListView listView1 = new ListView(context);

		ListView listView2 = new ListView(context);

		context = this;
		// The adapter is attached now; page views are appended later, once the record count is
		// known.
		pagerAdapter = new ViewPagerAdapter();

		// The viewPager will be created on the startup
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(pagerAdapter);

		dataAccess = new BusinessDirectoryHelper(getApplicationContext());
		titleView = (TextView) findViewById(R.id.title);
		alphabetTitleView = (TextView) findViewById(R.id.AlphabetTitle);
		noDataView = (TextView) findViewById(R.id.NoData);
		backHomeButton = (ImageButton) findViewById(R.id.BackHome);
		menuButton = (ImageButton) findViewById(R.id.menu);
		adImage = (ImageView) findViewById(R.id.Ad);
		logoImage = (ImageView) findViewById(R.id.logo);
		searchButton = (ImageButton) findViewById(R.id.SearchBtn);
		searchButton.setOnClickListener(this);// Search button listener
		menuButton.setOnClickListener(this);// Menu button listener
		adImage.setOnClickListener(this);// ad listener
		logoImage.setOnClickListener(this);// logo listener
		nameSearchInput = (AutoCompleteTextView) findViewById(R.id.autocompleteNameSearch);
		categorySearchInput = (AutoCompleteTextView) findViewById(R.id.autocompleteCategorySearch);
		categorySearchLayout = (LinearLayout) findViewById(R.id.LayoutCategorySearch);
		adLayout = (LinearLayout) findViewById(R.id.GoogleAdd);
		logoView = findViewById(R.id.logo);

		footerView = findViewById(R.id.footerid);

		backHomeButton.setOnClickListener(this);
		Bundle extra = getIntent().getExtras();
		if (extra != null) {

			// The caller must supply "Alphabet"; the equals call below needs a non-null value.
			alphabet = extra.getString("Alphabet");
		}

		// Set the title for the selected alphabet
		if (alphabet.equals("ALL")) {
			alphabetTitleView.setText("ALL Categories");
		} else {
			alphabetTitleView.setText("CATEGORIES STARTS WITH '"
					+ alphabet.toUpperCase() + "'");
		}
		nameSearchInput.setOnKeyListener(this);
		categorySearchInput.setOnKeyListener(this);
		nameSearchInput.setOnFocusChangeListener(new AlphabetCategoryFocusListener(
				this));
		categorySearchInput.setOnFocusChangeListener(new AlphabetNameFocusListener(
				this));
		// Check if online at the start of the program
		connectionChecker = new NetworkChecker(getApplicationContext());
		isOnline = connectionChecker.isConnected();

		timer = new Timer();
		// Runs AlphabetPollTask at once and then every 1000 ms on the timer's own thread until
		// onDestroy cancels it.
		timer.scheduleAtFixedRate(new AlphabetPollTask(this), 0, 1000);

		// Every tag name becomes a suggestion in the category box.
		String[] suggestion = dataAccess.getAllTagNames();
		// Display tag options in the edittext
		setSuggestions(suggestion, categorySearchInput);
		CategoryTextWatcher categoryTextWatcher = new CategoryTextWatcher(this);
		// Add listener for nameSearchInput
		nameSearchInput.addTextChangedListener(categoryTextWatcher);
		// Get the record count.
		recordCount = dataAccess.countTags(alphabet);

		// No matching tags: hide the pager and footer and show the message instead.
		if (recordCount == 0) {
			noDataView.setVisibility(View.VISIBLE);
			noDataView.setText("No Data Available");
			footerView.setVisibility(View.GONE);
			viewPager.setVisibility(View.GONE);
		} else {

			CategoryListAdapter categoryAdapter1 = new CategoryListAdapter(
					this, loadCategories(0, pageSize));

			// Rows from pageSize onward are read for page 1 even with a single page, but this list
			// is only added to the pager when there are more than 20 records.
			CategoryListAdapter categoryAdapter2 = new CategoryListAdapter(
					this, loadCategories(pageSize, pageSize));

			pagerAdapter.addView(listView1);
			// Pages 0 and 1 are marked loaded so neither loadPageAt nor onPageSelected queries
			// them again.
			pageLoaded.put(0, 1);

			if (recordCount > 20) {

				totalRecords = recordCount;
				pagerAdapter.addView(listView2);
				pageLoaded.put(1, 1);

			}

			listView1.setAdapter(categoryAdapter1);
			listView2.setAdapter(categoryAdapter2);

			// Must follow the adds above so placeholders land at positions 2 onward; 45 records
			// give real pages 0 and 1 and one placeholder at 2.
			loadRemainingPages();

			viewPager.setCurrentItem(0);
			listView1.setOnItemClickListener(this);
			listView2.setOnItemClickListener(this);
		}

		// The paging footer appears only for more than one page; totalRecords is set before
		// createPageButtons reads it.
		if (recordCount > 20) {
			footerView.setVisibility(View.VISIBLE);
			totalRecords = recordCount;
			createPageButtons();
			updatePageLabel(0);
		}

		// Registered last, so none of the setup above can reach onPageSelected.
		viewPager.setOnPageChangeListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the poll timer, whose thread would otherwise run on after the screen.
		timer.cancel();
	}

	@Override
	public void onClick(View v) {
		// Only filled for the ATM search.
		Bundle bundle = new Bundle();
		switch (v.getId()) {

		// Logo and Back-home both return to the main screen and close this one; the menu opens
		// with NEW_TASK and CLEAR_TOP and leaves this screen in place.
		case R.id.logo:
			Intent logoInt = new Intent(AlphabetCategory.this,
					BusinessDirectoryMain.class);
			startActivity(logoInt);
			finish();
			break;
		case R.id.menu:
			Intent menuInt = new Intent(AlphabetCategory.this,
					MenuActivity.class);
			menuInt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			menuInt.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(menuInt);
			break;
		case R.id.BackHome:
			Intent backHomeIntent = new Intent(AlphabetCategory.this,
					BusinessDirectoryMain.class);
			startActivity(backHomeIntent);
			finish();
			break;
		case R.id.SearchBtn:
			String categorySearchText;
			// Name search wins when both boxes hold text; each needs at least two characters after
			// trimming, and shorter input does nothing.
			String nameSearchText = nameSearchInput.getText().toString().trim();
			categorySearchText = categorySearchInput.getText().toString()
					.trim();
			// Check if length of name search text is at least two
			if (nameSearchText.length() >= 2) {
				Intent nameResultIntent = new Intent(AlphabetCategory.this,
						NameSearchResult.class);
				nameResultIntent.putExtra("NameSearch", nameSearchText);
				startActivity(nameResultIntent);
				finish();
			}// Check if length of category search text is at least two
			else if (categorySearchText.length() >= 2) {
				// Check if the category searched is an ATM.
				if (categorySearchText.equals("ATM")) {
					// Exact, case-sensitive "ATM" goes to the ATM screen with a one-element
					// CategoryIDArray instead of the category search.
					String[] categoryIDArray = { "ATM" };

					bundle.putStringArray("CategoryIDArray", categoryIDArray);
					Intent categoryATMInt = new Intent(AlphabetCategory.this,
							CategoryATMActivity.class);
					categoryATMInt.putExtras(bundle);
					categoryATMInt.putExtra("Category", "ATM");
					startActivity(categoryATMInt);
					finish();
				} else {
					Intent categoryResultIntent = new Intent(
							AlphabetCategory.this, CategorySearchResult.class);
					categoryResultIntent.putExtra("CategoryName",
							categorySearchText);
					startActivity(categoryResultIntent);
					finish();
				}

			}
			break;
		default:
			break;
		}

	}

	/**
	 * Reads the tapped Category from the list's own adapter, so it works for whichever page was
	 * tapped. ATM opens the ATM screen and keeps this one open; any other tag opens
	 * CategoryActivity with the name and closes this screen.
	 */
	@Override
	public void onItemClick(AdapterView listAdapterView, View view, int index,
			long arg) {
		Bundle bundle = new Bundle();
		// Get the item clicked

		String tagName = ((Category) listAdapterView.getAdapter().getItem(index))
				.getName();			
		//if category is ATM
		if(tagName.equals("ATM"))
		{
			String[] categoryIDArray={"ATM"};
			
			bundle.putStringArray("CategoryIDArray", categoryIDArray);
			Intent categoryATMInt = new Intent(AlphabetCategory.this,
					CategoryATMActivity.class);
			categoryATMInt.putExtras(bundle);
			categoryATMInt.putExtra("Category", "ATM");
			startActivity(categoryATMInt);
		}
		//else display associated companies
		else{
		Intent categoryIntent = new Intent(AlphabetCategory.this,
				CategoryActivity.class);
		categoryIntent.putExtra("name", tagName);
		startActivity(categoryIntent);
		finish();
		}

	}

	/**
	 * Enter key-down in either search box runs the same search as the Search button and consumes
	 * the key even when neither box has two characters; other keys pass through.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_ENTER) {
			Bundle bundle = new Bundle();

			String nameSearchText = nameSearchInput.getText().toString().trim();
			String categorySearchText = categorySearchInput.getText()
					.toString().trim();
			// Check if length of name search text is at least two
			if (nameSearchText.length() >= 2) {
				Intent searchResultIntent = new Intent(AlphabetCategory.this,
						NameSearchResult.class);
				searchResultIntent.putExtra("NameSearch", nameSearchText);
				startActivity(searchResultIntent);
				finish();
			}// Check if length of category search text is at least two
			else if (categorySearchText.length() >= 2) {
				// Check if the category searched is an ATM.
				if (categorySearchText.equals("ATM")) {

					String[] categoryIDArray = { "ATM" };

					bundle.putStringArray("CategoryIDArray", categoryIDArray);
					Intent categoryATMInt = new Intent(AlphabetCategory.this,
							CategoryATMActivity.class);
					categoryATMInt.putExtras(bundle);
					categoryATMInt.putExtra("Category", "ATM");
					startActivity(categoryATMInt);
					finish();
				} else {
					Intent searchCategoryIntent = new Intent(
							AlphabetCategory.this, CategorySearchResult.class);
					searchCategoryIntent.putExtra("CategoryName",
							categorySearchText);
					startActivity(searchCategoryIntent);
					finish();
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
		// Back first closes an open search box, restoring the logo and home button.
		if (key == KeyEvent.KEYCODE_BACK) {
			if (searchVisible == 1) {
				categorySearchLayout.setVisibility(View.GONE);
				logoView.setVisibility(View.VISIBLE);
				categorySearchInput.clearFocus();
				backHomeButton.setVisibility(View.VISIBLE);
				nameSearchInput.clearFocus();
				searchVisible = 0;
				return false;
			}

		} else if (key == KeyEvent.KEYCODE_MENU) {
			// Menu key opens the menu screen and is consumed; other keys go to the default
			// handling.
			Intent menuInt = new Intent(AlphabetCategory.this,
					MenuActivity.class);
			menuInt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			menuInt.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(menuInt);
			return true;
		}

		return super.onKeyDown(key, event);
	}

}
