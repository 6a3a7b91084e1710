/*
 * Shows the areas of one city that have ATMs of one bank. The areas are split into pages of
 * pageSize rows, and each page is a ListView swiped through in a ViewPager. onCreate reads the
 * city name and bank id from the launching intent and counts the rows. It then fills pages 0 and 1
 * with real data and, through preloadAllPages, gives every later page a placeholder list.
 * pageCache records which pager positions already hold real rows, and onPageSelected and
 * preloadPages swap a placeholder for a real list just before the user reaches it. Tapping an area
 * opens its ATM list, and the search fields, menu, logo and ad image lead to other screens.
 */
package com.elritor.business_directory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.elritor.adapter.Atm;
import com.elritor.adapter.AtmAreaAdapter;
import com.elritor.adapter.BusinessDirectoryHelper;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Timer;

/**
 * Acts as its own listener for button clicks, Enter in the search fields, list item taps and pager
 * page changes.
 */
public class ATMAreaActivity extends Activity implements
		OnClickListener, OnKeyListener, OnItemClickListener,
		ViewPager.OnPageChangeListener {

	private Context context;
	AutoCompleteTextView nameSearchField;
	AutoCompleteTextView categorySearchField;
	LinearLayout categoryLayout;
	LinearLayout googleAdLayout;
	View logoView;
	View footerView;
	ImageButton searchButton;
	ImageButton menuButton;
	ImageButton backHomeButton;
	private TextView titleView;
	private TextView areaBankView;
	/**
	 * Copied from totalCount only when there are more than 20 rows, and pageCount is derived from
	 * it; with 20 rows or fewer it stays 0, so no page buttons or placeholder pages are built.
	 */
	public long resultCount;
	private Button[] pageButtons;
	private int pageCount;
	ImageView adImageView;
	ImageView logoImageView;
	BusinessDirectoryHelper dataStore;
	String cityArgs[];
	/**
	 * Row count from countAreasInCity; stays 0 when no bank id arrived, which turns off paging and
	 * placeholders.
	 */
	long totalCount = 0;
	/**
	 * Maps a pager position (Integer) to 1 when its list holds real rows or 0 while it is a
	 * placeholder; onCreate sets keys 0 and 1, and preloadAllPages sets 2 to pageCount-1.
	 */
	Hashtable pageCache = new Hashtable();
	/**
	 * Last selected pager position, compared in onPageSelected to tell a backward swipe from a
	 * forward one.
	 */
	int currentPage = 0;
	NetworkChecker networkChecker;
	Timer timer;
	private ViewPager viewPager = null;
	private ViewPagerAdapter pagerAdapter = null;
	int backState = 0;
	Boolean connected = false;
	public int tickCount = 1;
	public int adLoaded = 0;
	public int adImageIndex = 0;
	/**
	 * Rows per page; the "more than 20" checks in onCreate match this value, so both must change
	 * together.
	 */
	public int pageSize = 20;
	int companyId = 0;
	String cityName = null;

	/**
	 * Asks the helper for one page of areas for the current city and bank; callers pass start as a
	 * page index times pageSize.
	 */
	private ArrayList fetchItems(int start, int limit) {
		return dataStore.getAreasInCity(cityName, companyId, start, limit);
	}

	/**
	 * True for large and extra-large screens, whose size bits sort at or above
	 * SCREENLAYOUT_SIZE_LARGE.
	 */
	public static boolean isTablet(Context context) {
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * Builds the page after the one at pagePosition, e.g. position 3 gives start (3+1)*20 = 80,
	 * the rows of page 4.
	 */
	private AtmAreaAdapter nextPageAdapter(int pagePosition) {

		int start = (pagePosition + 1) * this.pageSize;
		return new AtmAreaAdapter(this,
				fetchItems(start, this.pageSize));
	}

	/**
	 * Builds the page before pagePosition, e.g. position 3 gives start (3-1)*20 = 40, the rows of
	 * page 2.
	 */
	private AtmAreaAdapter previousPageAdapter(int pagePosition) {
		int start = (pagePosition - 1) * this.pageSize;
		return new AtmAreaAdapter(this,
				fetchItems(start, this.pageSize));
	}

	private void createPageButtons() {

		// Rounds up, e.g. 45 rows: 45 % 20 = 5 adds one page to 45 / 20 = 2, giving 3 pages.
		int addPage = (int) ((this.resultCount % this.pageSize) == 0 ? 0 : 1);
		this.pageCount = (int) ((this.resultCount / this.pageSize) + addPage);
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.btnLay);
		pageButtons = new Button[this.pageCount];

		for (int pageNum = 0; pageNum < this.pageCount; pageNum++) {
			pageButtons[pageNum] = new Button(this);
			pageButtons[pageNum].setBackgroundDrawable(null);
			pageButtons[pageNum].setText("" + (pageNum + 1));

			LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			linearLayout.addView(pageButtons[pageNum], buttonLayoutParams);
			// Each listener keeps its zero-based page index, while the label shows index + 1.
			pageButtons[pageNum]
					.setOnClickListener(new AreaTabClickListener(this, pageNum));
		}
	}

	/**
	 * Shows the one-based number, e.g. index 0 of 3 pages reads "Page 1 of 3". The selected button
	 * is dark and bold, and the rest are grey and normal on a transparent background.
	 */
	final void updatePageLabel(int pageNumber) {

		titleView.setText("Page " + (pageNumber + 1) + " of " + this.pageCount);
		for (int pageNum = 0; pageNum < this.pageCount; pageNum++) {
			if (pageNum == pageNumber) {

				pageButtons[pageNum].setTextColor(Color.parseColor("#201f1f"));
				pageButtons[pageNum].setTypeface(null, Typeface.BOLD);
			} else {
				pageButtons[pageNum].setBackgroundColor(getResources()
						.getColor(android.R.color.transparent));
				pageButtons[pageNum].setTextColor(Color.parseColor("#7b7b7b"));
				pageButtons[pageNum].setTypeface(null, Typeface.NORMAL);
			}
		}
	}

	/**
	 * Moves the pager to pageNumber after making sure that page and its neighbours hold real rows.
	 * Each one still marked 0 in pageCache is rebuilt from fetchItems and marked 1, so a page is
	 * fetched at most once.
	 */
	final void preloadPages(int pageNumber) {

		// Page 0 is skipped because onCreate always fills it with real rows.
		if (((Integer) pageCache.get(pageNumber)).intValue() != 1
				&& pageNumber != 0) {
			int currPage = (int) pageNumber;
			int start = currPage * this.pageSize;
			ListView listView = new ListView(context);
			listView.setAdapter(new AtmAreaAdapter(this,
					fetchItems(start, this.pageSize)));
			listView.setOnItemClickListener(this);
			pagerAdapter.replaceView(listView, currPage);
			this.pageCache.put(currPage, 1);

			// Refresh the view
			pagerAdapter.notifyDataSetChanged();
		}

		// The previous page is only considered from page 2 on, since pages 0 and 1 are loaded in
		// onCreate.
		if (pageNumber > 1
				&& ((Integer) pageCache.get(pageNumber - 1)).intValue() != 1
				&& pageNumber - 1 != 0) {
			int currPage = (int) pageNumber - 1;
			int start = currPage * this.pageSize;
			ListView listView = new ListView(context);
			listView.setAdapter(new AtmAreaAdapter(this,
					fetchItems(start, this.pageSize)));
			listView.setOnItemClickListener(this);
			pagerAdapter.replaceView(listView, currPage);
			this.pageCache.put(currPage, 1);

			// Refresh the view
			pagerAdapter.notifyDataSetChanged();
		}
		// The next page is only loaded when it has an entry in pageCache, which keeps the last
		// page from reaching past the end.
		if (pageNumber < this.pageCache.size()
				&& this.pageCache.get(pageNumber + 1) != null) {
			if (((Integer) pageCache.get(pageNumber + 1)).intValue() != 1
					&& pageNumber + 1 != this.totalCount) {
				int currPage = (int) pageNumber + 1;
				int start = currPage * this.pageSize;
				ListView listView = new ListView(context);
				listView.setAdapter(new AtmAreaAdapter(this,
						fetchItems(start, this.pageSize)));
				listView.setOnItemClickListener(this);
				pagerAdapter.replaceView(listView, currPage);
				this.pageCache.put(currPage, 1);

				// Refresh the view
				pagerAdapter.notifyDataSetChanged();
			}
		}
		// Moving the pager here also fires onPageSelected, which updates currentPage and the
		// label.
		viewPager.setCurrentItem(pageNumber);
	}

	/**
	 * Adds one placeholder list per page from index 2 up, each marked 0 in pageCache, so the pager
	 * can already scroll across every page.
	 */
	public void preloadAllPages() {
		if (this.totalCount != 0) {
			int addPage = (int) ((this.resultCount % this.pageSize) == 0 ? 0
					: 1);
			this.pageCount = (int) ((this.resultCount / this.pageSize) + addPage);
			// Starts at 2 because onCreate has already added real lists at positions 0 and 1.
			// Adding in order keeps pager position equal to page index.
			for (int i = 2; i < this.pageCount; i++) {
				ListView listView = new ListView(context);
				// Placeholder list until the page is loaded
				listView.setAdapter(new ArrayAdapter(context,
						android.R.layout.simple_list_item_1, new String[] {
								"A", "B" + i, "C" + i, "D" + i }));
				// Placeholder lists get no item listener, so their string items are never handed
				// to onItemClick.
				pagerAdapter.addView(listView);
				this.pageCache.put(i, 0);
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	/**
	 * Fills the neighbour the user is swiping toward, if it is still a placeholder. Going back
	 * from position 3 fills page 2, and going forward from 3 fills page 4. Position 0 and the last
	 * page have nothing further to load.
	 */
	@Override
	public void onPageSelected(int position) {

		ListView listView = new ListView(context);
		if (currentPage > position) {// previous
			// Positions 0 and 1 never need loading, hence the position > 1 check.
			if (position > 1
					&& ((Integer) pageCache.get(position - 1)).intValue() != 1) {
				listView.setAdapter(previousPageAdapter(position));
				pagerAdapter.replaceView(listView, position - 1);
				pageCache.put(position - 1, 1);
				pagerAdapter.notifyDataSetChanged();
			}
		} else if (currentPage < position) { // next
			// Stops at the last page, where position + 1 would pass pageCount - 1.
			if (position < (pageCount - 1)
					&& ((Integer) pageCache.get(position + 1)).intValue() != 1) {
				listView.setAdapter(nextPageAdapter(position));
				pagerAdapter.replaceView(listView, position + 1);
				pageCache.put(position + 1, 1);
				pagerAdapter.notifyDataSetChanged();
			}
		}
		// Stored after the checks above, so the next call compares against this position.
		currentPage = position;
		updatePageLabel(position);
		listView.setOnItemClickListener(this);
	}

	/**
	 * Binds the given strings as drop-down suggestions for one search field.
	 */
	public void setSuggestions(String suggestions[], AutoCompleteTextView view) {
		ArrayAdapter strAdapter = new ArrayAdapter(this,
				R.layout.autosuggestion_text, suggestions);

		view.setAdapter(strAdapter);
	}

	/**
	 * Adds a banner ad view to the ad layout, requests an ad, and sets adLoaded to 1 as a flag.
	 */
	public void loadAd() {
		LinearLayout adlayout = (LinearLayout) findViewById(R.id.GoogleAdd);

		AdView adView = new AdView(this, AdSize.BANNER,
				"ca-app-pub-0000000000000000/0000000000");
		adlayout.addView(adView);
		adView.setGravity(Gravity.CENTER);
		AdRequest adRequest = new AdRequest();
		adView.loadAd(adRequest);
		adLoaded = 1;

	}

	/**
	 * Cycles through three images in the order ad, ad1, ad2, ad. adImageIndex names the image the
	 * next call will show.
	 */
	public void rotateAdImage() {
		adImageView.setVisibility(View.VISIBLE);

		if (adImageIndex == 0) {

			adImageView.setImageResource(R.drawable.ad);
			adImageIndex = 1;
		} else if (adImageIndex == 1) {
			adImageView.setImageResource(R.drawable.ad1);
			adImageIndex = 2;
		} else if (adImageIndex == 2) {
			adImageView.setImageResource(R.drawable.ad2);
			adImageIndex = 0;
		}
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		Intent intent;
		// Each case starts a different screen; unlisted view ids do nothing.
		switch (v.getId()) {
		case R.id.SearchBtn:
			String nameSearchString = nameSearchField.getText().toString()
					.trim();
			String categorySearchString = categorySearchField.getText()
					.toString().trim();
			// The name field wins when both are filled. Fewer than 2 trimmed characters in both
			// fields starts nothing.
			if (nameSearchString.length() >= 2) {
				Intent nameSearchIntent = new Intent(this,
						NameSearchResult.class);
				nameSearchIntent.putExtra("NameSearch", nameSearchString);
				startActivity(nameSearchIntent);
			} else if (categorySearchString.length() >= 2) {
				// Only the exact, case-sensitive text "ATM" goes to the ATM category screen, with
				// a one-element id array.
				if (categorySearchString.equals("ATM")) {
					String atmArray[] = { "ATM" };
					bundle.putStringArray("CategoryIDArray", atmArray);
					intent = new Intent(this, CategoryATMActivity.class);
					intent.putExtras(bundle);
					intent.putExtra("Category", "ATM");
					startActivity(intent);

				} else {

					intent = new Intent(this, CategorySearchResult.class);
					intent.putExtra("CategoryName", categorySearchString);
					startActivity(intent);
				}
			}

			break;
		case R.id.Ad:
			// Connectivity is checked on every tap, so the browser only opens while a connection
			// exists.
			networkChecker = new NetworkChecker(getApplicationContext());
			connected = networkChecker.isConnected();
			if (connected) {
				Intent adIntent = new Intent(android.content.Intent.ACTION_VIEW);
				adIntent.setData(Uri.parse("http://www.vendor.example"));
				startActivity(adIntent);
			} else {
				Toast.makeText(getApplicationContext(),
						"Internet connection is not available", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case R.id.menu:

			// CLEAR_TOP reuses an existing menu screen in the task and drops the screens above it.
			intent = new Intent(this, MenuActivity.class);

			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			startActivity(intent);
			break;
		case R.id.logo:
			intent = new Intent(this, BusinessDirectoryMain.class);
			startActivity(intent);
			break;

		case R.id.BackHome:
			intent = new Intent(this, BusinessDirectoryMain.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Phones are locked to portrait; tablets may rotate.
		if (!isTablet(this)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		setContentView(R.layout.atm_area);

		context = this;
		ListView lView1 = new ListView(context);
		ListView lView2 = new ListView(context);
		context = this;
		pagerAdapter = new ViewPagerAdapter();
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(pagerAdapter);
		nameSearchField = (AutoCompleteTextView) findViewById(R.id.autocompleteNameSearch);
		categorySearchField = (AutoCompleteTextView) findViewById(R.id.autocompleteCategorySearch);
		categoryLayout = (LinearLayout) findViewById(R.id.LayoutCategorySearch);
		googleAdLayout = (LinearLayout) findViewById(R.id.GoogleAdd);
		searchButton = (ImageButton) findViewById(R.id.SearchBtn);
		menuButton = (ImageButton) findViewById(R.id.menu);
		backHomeButton = (ImageButton) findViewById(R.id.BackHome);
		logoView = findViewById(R.id.logo);
		titleView = (TextView) findViewById(R.id.title);
		areaBankView = (TextView) findViewById(R.id.AreaBank);
		footerView = findViewById(R.id.footerid);
		adImageView = (ImageView) findViewById(R.id.Ad);
		logoImageView = (ImageView) findViewById(R.id.logo);
		backHomeButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		menuButton.setOnClickListener(this);
		adImageView.setOnClickListener(this);
		logoImageView.setOnClickListener(this);
		nameSearchField.setOnKeyListener(this);
		categorySearchField.setOnKeyListener(this);
		nameSearchField.setOnFocusChangeListener(new ATMAreaFocusListener(this));
		categorySearchField.setOnFocusChangeListener(new ATMAreaNameFocusListener(
				this));

		this.dataStore = new BusinessDirectoryHelper(getApplicationContext());

		// Every tag name becomes a category suggestion.
		String[] tagNames = dataStore.getAllTagNames();
		ArrayAdapter tagsAdapter = new ArrayAdapter(this,
				R.layout.autosuggestion_text, tagNames);
		categorySearchField.setAdapter(tagsAdapter);

		Bundle bundle = this.getIntent().getExtras();

		if (bundle != null) {

			// Element 0 is the city name and element 1 its numeric id; a non-numeric id makes
			// parseInt throw. Without extras companyId stays 0, no rows are fetched and both lists
			// get null adapters.
			this.cityArgs = bundle.getStringArray("ATMListCity");

			this.cityName = this.cityArgs[0];
			this.companyId = Integer.parseInt(this.cityArgs[1]);
		}

		AreaSearchWatcher searchWatcher = new AreaSearchWatcher(this);

		networkChecker = new NetworkChecker(getApplicationContext());
		connected = networkChecker.isConnected();

		timer = new Timer();

		// The poll task runs at once and then every 1000 ms on the Timer's own thread until
		// onDestroy cancels it.
		timer.scheduleAtFixedRate(new AreaPollTask(this), 0, 1000);
		nameSearchField.addTextChangedListener(searchWatcher);
		AtmAreaAdapter adapter2 = null;
		AtmAreaAdapter adapter1 = null;

		// Without a bank id no rows are counted or fetched, and both adapters stay null.
		if (this.companyId != 0) {
			this.totalCount = dataStore.countAreasInCity(this.cityName,
					this.companyId);
			// Paging controls only appear when the rows fill more than one page.
			if (this.totalCount > 20) {

				this.resultCount = this.totalCount;
				footerView.setVisibility(View.VISIBLE);
				createPageButtons();
				updatePageLabel(0);
			}

			// adapter1 holds rows 0–19 (page 0) and adapter2 rows 20–39 (page 1).
			adapter1 = new AtmAreaAdapter(this,
					fetchItems(0, this.pageSize));
			adapter2 = new AtmAreaAdapter(
					this,
					fetchItems(this.pageSize, this.pageSize));
		}
		areaBankView.setText(dataStore.getCompanyName(this.companyId));

		// Page 0 always exists, and page 1 is added only when a second page is needed; lView2
		// still gets its adapter but is never shown otherwise.
		pagerAdapter.addView(lView1);
		pageCache.put(0, 1);
		if (this.totalCount > 20) {
			pagerAdapter.addView(lView2);
			pageCache.put(1, 1);
		}

		// Populate your list adapter
		lView1.setAdapter(adapter1);
		lView2.setAdapter(adapter2);
		// Must follow the additions above, because placeholders are appended from position 2.
		preloadAllPages();
		viewPager.setCurrentItem(0);
		lView1.setOnItemClickListener(this);
		lView2.setOnItemClickListener(this);

		// Attached last, so the setCurrentItem(0) call above cannot reach onPageSelected.
		viewPager.setOnPageChangeListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the poll timer, whose thread would otherwise run on after the screen.
		timer.cancel();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View convertView,
			int position, long id) {

		// Only lists backed by an AtmAreaAdapter get this listener, so the cast expects an Atm.
		Adapter adapter = parent.getAdapter();
		Object item = adapter.getItem(position);
		Atm atmObject = (Atm) item;
		String areaName = atmObject.getAreaName();
		Bundle bundle = new Bundle();
		// The bank's id travels with the area, so ATMList can query the right bank.
		String areaArray[] = { areaName, "" + this.companyId };
		bundle.putStringArray("ATMListArea", areaArray);
		Intent intent = new Intent(this, ATMList.class);
		intent.putExtras(bundle);
		startActivity(intent);
		// Closes this screen, so back from the ATM list does not return here.
		finish();
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {

		// Enter on either search field routes like the search button. Other keys and key-up events
		// return false so the field handles them.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_ENTER:

				Bundle bundle = new Bundle();
				Intent intent;
				String nameSearchString = nameSearchField.getText().toString()
						.trim();
				String categorySearchString = categorySearchField.getText()
						.toString().trim();
				if (nameSearchString.length() >= 2) {
					Intent nameSearchIntent = new Intent(this,
							NameSearchResult.class);
					nameSearchIntent.putExtra("NameSearch", nameSearchString);
					startActivity(nameSearchIntent);
				} else if (categorySearchString.length() >= 2) {
					if (categorySearchString.equals("ATM")) {
						String atmArray[] = { "ATM" };
						bundle.putStringArray("CategoryIDArray", atmArray);
						intent = new Intent(this, CategoryATMActivity.class);
						intent.putExtras(bundle);
						intent.putExtra("Category", "ATM");
						startActivity(intent);

					} else {

						intent = new Intent(this, CategorySearchResult.class);
						intent.putExtra("CategoryName", categorySearchString);
						startActivity(intent);
					}
				}
				// Enter is consumed even when neither field has 2 characters and nothing starts.
				return true;
			default:
				break;
			}
		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Intent intent;
		switch (keyCode) {
		// The menu key opens the same menu as the on-screen button.
		case KeyEvent.KEYCODE_MENU:
			intent = new Intent(this, MenuActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			return true;
		// When backState is 1, the first back press hides the category search and returns without
		// calling super. The activity stays open, and the next press reaches super.
		case KeyEvent.KEYCODE_BACK:
			if (backState == 1) {
				categoryLayout.setVisibility(View.GONE);
				logoView.setVisibility(View.VISIBLE);
				backHomeButton.setVisibility(View.VISIBLE);
				nameSearchField.clearFocus();
				backState = 0;
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
