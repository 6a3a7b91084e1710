/*
 * Lists the companies tagged with the category passed in the "CategoryName" extra, in pages of
 * pageSize rows, with one ListView per page inside a ViewPager. onCreate counts the matches, fills
 * pages 0 and 1 at once and adds placeholder lists for the rest. loadedPages records which page
 * slots hold real rows, and onPageSelected and preloadPages swap a placeholder for a real list
 * around the page being shown. The header search fields, key handlers and click handlers start
 * other screens, and a timer runs a poll task every second until onDestroy cancels it.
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
import android.net.Uri;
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
import android.widget.Toast;

import com.elritor.adapter.Atm;
import com.elritor.adapter.BusinessDirectoryHelper;
import com.elritor.adapter.CompanyListAdapter;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Timer;

public class CategorySearchResult extends Activity implements
		ViewPager.OnPageChangeListener, View.OnClickListener, View.OnKeyListener,
		AdapterView.OnItemClickListener {

	private TextView titleText;
	private TextView noData;
	private TextView pageText;
	private ViewPager viewPager;
	private ViewPagerAdapter adapter;

	BusinessDirectoryHelper database;
	String categoryName;
	AutoCompleteTextView nameSearchInput;
	AutoCompleteTextView categorySearchInput;
	LinearLayout categoryPanel;
	LinearLayout adLayout;
	ImageButton backHomeButton;
	ImageButton menuButton;
	View logoView;
	View footerView;
	ImageView adImage;
	ImageView logoImage;
	ImageButton searchButton;
	private Button[] pageButtons;

	/**
	 * Number of companies matching the category, read once in onCreate; 0 switches the screen to
	 * the no-data message.
	 */
	long resultCount = 0;

	/**
	 * Set to resultCount only when there are more than 20 matches, so it stays 0 otherwise and
	 * every page count derived from it comes out 0.
	 */
	public long totalCount;

	/**
	 * Maps a page index to 1 when its ListView holds real rows or to 0 when it still holds a
	 * placeholder; keys run from 0 to pageCount - 1, so indexes past the last page have no entry.
	 */
	Hashtable loadedPages = new Hashtable();

	/**
	 * Index of the page shown before the latest selection; onPageSelected compares it with the new
	 * index to tell whether the user moved back or forward.
	 */
	int previousPage = 0;

	/**
	 * Number of pages, with a partial last page rounded up; computed in createPageButtons and
	 * again in loadRemainingPages.
	 */
	private int pageCount;

	private Context context;

	NetworkChecker networkChecker;
	Timer timer;
	Boolean isInternetPresent = false;

	int searchMode = 0;

	public int tickCount = 1;
	public int adLoaded = 0;
	public int adImageIndex = 0;

	/**
	 * Rows per page and the step between page offsets, so page n starts at row n * pageSize.
	 */
	public int pageSize = 20;

	@Override
	@SuppressLint("DefaultLocale")
	protected void onCreate(Bundle savedInstanceState) {
		CompanyListAdapter firstPageAdapter = null;
		CompanyListAdapter secondPageAdapter;

		super.onCreate(savedInstanceState);

		// Small and normal screens are locked to portrait; large and extra-large ones may rotate.
		if (!isLargeScreen(this)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		setContentView(R.layout.category_search_result);

		context = this;

		// Lists for the first two pages are built here; the second one joins the pager only when
		// there are more than 20 matches.
		ListView listView = new ListView(context);

		ListView listView1 = new ListView(context);

		context = this;
		adapter = new ViewPagerAdapter();
		viewPager = (ViewPager) findViewById(R.id.viewpager);

		viewPager.setAdapter(adapter);

		database = new BusinessDirectoryHelper(getApplicationContext());

		pageText = (TextView) findViewById(R.id.title);
		titleText = (TextView) findViewById(R.id.CategorySearchTitle);
		nameSearchInput = (AutoCompleteTextView) findViewById(R.id.autocompleteNameSearch);
		categoryPanel = (LinearLayout) findViewById(R.id.LayoutCategorySearch);

		adLayout = (LinearLayout) findViewById(R.id.GoogleAdd);

		categorySearchInput = (AutoCompleteTextView) findViewById(R.id.autocompleteCategorySearch);
		backHomeButton = (ImageButton) findViewById(R.id.BackHome);
		menuButton = (ImageButton) findViewById(R.id.menu);
		logoView = findViewById(R.id.logo);

		noData = (TextView) findViewById(R.id.NoData);

		footerView = findViewById (R.id.footerid);
		adImage = (ImageView) findViewById(R.id.Ad);
		logoImage = (ImageView) findViewById(R.id.logo);

		searchButton = (ImageButton) findViewById(R.id.SearchBtn);
		searchButton.setOnClickListener(this);
		adImage.setOnClickListener(this);
		logoImage.setOnClickListener(this);
		menuButton.setOnClickListener(this);
		backHomeButton.setOnClickListener(this);
		nameSearchInput.setOnKeyListener(this);
		categorySearchInput.setOnKeyListener(this);

		nameSearchInput.setOnFocusChangeListener(new CategorySearchResultCategoryFocusListener(this));
		categorySearchInput.setOnFocusChangeListener(new CategorySearchResultNameFocusListener(this));

		networkChecker = new NetworkChecker(getApplicationContext());

		isInternetPresent = networkChecker.isConnected();

		timer = new Timer();
		// Runs at once and then every 1000 ms on the timer's own thread.
		timer.scheduleAtFixedRate(new CategorySearchResultPollTask(this), 0, 1000);

		// The category field suggests every tag name stored in the database.
		String[] categoryArray = database.getAllTagNames();

		ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,
				R.layout.autosuggestion_text, categoryArray);
		categorySearchInput.setAdapter(adapter1);

		CategorySearchResultSearchWatcher searchWatcher = new CategorySearchResultSearchWatcher(this);
		// set the watcher to catch text change events on the name search bar
		nameSearchInput.addTextChangedListener(searchWatcher);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			categoryName = extras.getString("CategoryName");
			// Trimmed so the tag lookup and the title both use the name without surrounding
			// spaces.
			categoryName = categoryName.trim();
		}

		titleText.setText(categoryName.toUpperCase());

		if (categoryName != null) {
			resultCount = database
					.countCompaniesMatchingTag(categoryName);

			// Three cases: no matches hides the pager and footer behind the no-data text, more
			// than 20 shows the footer with one button per page, and 1 to 20 shows a single page
			// and leaves the footer as the layout has it.
			if (resultCount == 0) {
				noData.setVisibility(View.VISIBLE);
				noData.setText("No Data Available");
				footerView.setVisibility(View.GONE);
				viewPager.setVisibility(View.GONE);
			} else if (resultCount > 20) {
				totalCount = resultCount;
				footerView.setVisibility(View.VISIBLE);
				createPageButtons();
				highlightPage(0);
			}

			// Pages 0 and 1 are queried up front at offsets 0 and pageSize, which with pageSize 20
			// is rows 0 to 19 and 20 to 39.
			firstPageAdapter = new CompanyListAdapter(this,
					queryResults(0, pageSize));
			secondPageAdapter = new CompanyListAdapter(this,
					queryResults(pageSize, pageSize));
		} else {
			secondPageAdapter = null;
		}

		adapter.addView(listView);
		// Pages placed in the pager here are marked 1 so the lazy loaders skip them.
		loadedPages.put(0, 1);
		if (resultCount > 20) {
			adapter.addView(listView1);
			loadedPages.put(1, 1);
		}

		listView.setAdapter(firstPageAdapter);
		listView1.setAdapter(secondPageAdapter);

		// Must run after pages 0 and 1 are added, because it appends placeholders for indexes 2
		// and up, which have to follow them.
		loadRemainingPages();

		viewPager.setCurrentItem(0);

		listView.setOnItemClickListener(this);
		listView1.setOnItemClickListener(this);

		// The page listener is attached last, so the setCurrentItem(0) call above never reaches
		// onPageSelected.
		viewPager.setOnPageChangeListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the poll timer, whose thread would otherwise run on after the screen.
		timer.cancel();
	}

	/**
	 * Fetches up to maxCount companies whose tag matches categoryName, starting at row position;
	 * every page load goes through here.
	 */
	private ArrayList queryResults(int position, int maxCount) {
		return database.getCompaniesByTagLike(
				categoryName, position, maxCount);

	}

	/**
	 * Masks the size bits of screenLayout and compares them, so large and extra-large screens give
	 * true and small or normal ones false.
	 */
	public static boolean isLargeScreen(Context context) {
		return (context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * Get an adapter to go to the next page.
	 */
	private CompanyListAdapter nextPageAdapter(int currentPage) {
		// Offset of the page after currentPage; for currentPage 2 and pageSize 20 that is row 60.
		int offset = (currentPage + 1) * pageSize;

		return new CompanyListAdapter(this,
				queryResults(offset, pageSize));
	}

	/**
	 * Get an adapter to go back to the previous page.
	 */
	private CompanyListAdapter previousPageAdapter(int currentPage) {
		// Offset of the page before currentPage; for currentPage 3 and pageSize 20 that is row 40.
		int offset = (currentPage - 1) * pageSize;

		return new CompanyListAdapter(this,
				queryResults(offset, pageSize));
	}

	/**
	 * Create the 'page number' buttons.
	 */
	private void createPageButtons() {

		// Rounds up: 45 matches give 45 / 20 = 2 full pages plus 1 partial, so 3 buttons labelled
		// 1 to 3.
		int partialPage = (totalCount % pageSize) == 0 ? 0 : 1;
		pageCount = (int) ((totalCount / pageSize) + partialPage);

		LinearLayout layout = (LinearLayout) findViewById(R.id.btnLay);

		pageButtons = new Button[pageCount];

		// create a button for each page of results
		for (int i = 0; i < pageButtons.length; i++) {
			pageButtons[i] = new Button(this);
			pageButtons[i].setBackgroundDrawable(null);
			pageButtons[i].setText("" + (i + 1));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

			layout.addView(pageButtons[i], params);

			// Each listener carries its page's zero-based index.
			pageButtons[i].setOnClickListener(new CategorySearchResultClickListener(this, i));

		}

	}

	/**
	 * Load the given page and its previous and next pages if they are not
	 * loaded yet, then show the given page.
	 */
	final void preloadPages(int currentPage) {

		// check if current page adapter is loaded
		if (((Integer) loadedPages.get(currentPage) != 1)
				&& (currentPage != 0)) {

			// offset of the first row of this page
			int offset = (currentPage) * pageSize;

			// create the ListView for this page
			ListView pageList = new ListView(context);

			// attach the adapter to the view
			pageList.setAdapter(new CompanyListAdapter(this,
					queryResults(offset, pageSize)));
			// Rows on pages loaded later open company screens through the same handler as pages 0
			// and 1.
			pageList.setOnItemClickListener(this);
			// display the ListView in the viewPager
			adapter.replaceView(pageList, currentPage);

			// Marking the page as loaded keeps later calls and swipes from querying it again.
			loadedPages.put(currentPage, 1);

			adapter.notifyDataSetChanged();

		}

		// load the previous page
		if (currentPage > 1) {
			// check if previous adapter is loaded
			if (((Integer) loadedPages.get(currentPage - 1) != 1)
					&& (currentPage - 1 != 0)) {

				// offset of the first row of this page
				int offset = (currentPage - 1) * pageSize;

				// create the ListView for this page
				ListView pageList = new ListView(context);

				// attach the adapter to the view
				pageList.setAdapter(new CompanyListAdapter(this,
						queryResults(offset, pageSize)));
				pageList.setOnItemClickListener(this);
				// display the ListView in the viewPager
				adapter.replaceView(pageList, currentPage - 1);

				loadedPages.put(currentPage - 1, 1);

				adapter.notifyDataSetChanged();

			}
		}

		// check if next page adapter is loaded
		if ((currentPage < loadedPages.size())
				&& (loadedPages.get(currentPage + 1) != null)) {
			// Reached only when the next index has an entry in loadedPages, so nothing is built
			// past the last page.
			if (((Integer) loadedPages.get(currentPage + 1) != 1)
					&& (currentPage + 1 != resultCount)) {

				// offset of the first row of this page
				int offset = (currentPage + 1) * pageSize;

				// create the ListView for this page
				ListView pageList = new ListView(context);

				// attach the adapter to the view
				pageList.setAdapter(new CompanyListAdapter(this,
						queryResults(offset, pageSize)));
				pageList.setOnItemClickListener(this);
				// display the ListView in the viewPager
				adapter.replaceView(pageList, currentPage + 1);

				loadedPages.put(currentPage + 1, 1);

				adapter.notifyDataSetChanged();

			}
		}

		// The switch comes after the loads so the pager shows real rows for the chosen page and
		// its neighbours; choosing index 3 of five unloaded pages loads offsets 60, 40 and 80.
		viewPager.setCurrentItem(currentPage);
	}

	final void highlightPage(int position) {

		// The label is 1-based while position is 0-based.
		pageText.setText("Page " + (position + 1) + " of " + pageCount);

		// With 20 or fewer matches pageCount is 0, so the loop never touches pageButtons, which
		// are then never created.
		for (int i = 0; i < pageCount; i++) {
			if (i == position) {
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

	/*
	 * Add placeholder ListViews for the pages from the third one on and mark
	 * them as not loaded yet.
	 */
	public void loadRemainingPages() {
		// With no matches nothing is added and pageCount keeps its default of 0.
		if (resultCount != 0) {
			int partialPage = (totalCount % pageSize) == 0 ? 0 : 1;
			pageCount = (int) ((totalCount / pageSize) + partialPage);

			// Starts at 2 because pages 0 and 1 were filled in onCreate; each placeholder shows a
			// short list of letters and is marked 0 until a real page replaces it.
			for (int i = 2; i < pageCount; i++) {
				ListView pageList = new ListView(context);
				pageList.setAdapter(new ArrayAdapter<String>(context,
						android.R.layout.simple_list_item_1, new String[] { "A",
								"B" + i, "C" + i, "D" + i }));
				adapter.addView(pageList);
				loadedPages.put(i, 0);

			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {

		// Built on every selection but put into the pager only when a neighbour still needs
		// loading.
		ListView pageList = new ListView(context);
		// Moving back fills the page before the new one; pages 0 and 1 are always loaded, hence
		// position > 1, and going from 4 to 3 fills index 2 from offset 40.
		if (previousPage > position) {
			if (position > 1) {

				if ((Integer) loadedPages.get(position - 1) != 1) {

					pageList.setAdapter(previousPageAdapter(position));
					adapter.replaceView(pageList, position - 1);
					loadedPages.put(position - 1, 1);
					adapter.notifyDataSetChanged();
				}
			}
		} else if (previousPage < position) {
			// Moving forward fills the page after the new one unless the new one is the last;
			// going from 1 to 2 fills index 3 from offset 60.
			if (position < (pageCount - 1)) {

				if ((Integer) loadedPages.get(position + 1) != 1) {

					pageList.setAdapter(nextPageAdapter(position));
					adapter.replaceView(pageList, position + 1);
					loadedPages.put(position + 1, 1);
					adapter.notifyDataSetChanged();
				}
			}
		}
		// Saved before highlighting so the next selection is compared with this page.
		previousPage = position;

		highlightPage(position);
		pageList.setOnItemClickListener(this);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	/**
	 * To set suggestions in AutoCompleteTextView with suggestions.
	 */
	public void setSuggestions(String[] suggestions,
			AutoCompleteTextView autboxView) {

		ArrayAdapter<String> adapter;

		// Each call builds a new adapter, so the view's earlier suggestions are replaced rather
		// than merged.
		adapter = new ArrayAdapter<String>(this,
				R.layout.autosuggestion_text, suggestions);
		autboxView.setAdapter(adapter);

	}

	/**
	 * Builds a banner ad view in the GoogleAdd layout and sets adLoaded to 1 once it is added.
	 */
	public void addGoogleAd () {
		LinearLayout adView = (LinearLayout)findViewById(R.id.GoogleAdd);
		AdView adUnitView = new AdView(this,
		AdSize.BANNER, "ca-app-pub-0000000000000000/0000000000");
		adView.addView(adUnitView);

		adUnitView.setGravity(Gravity.CENTER);
		adUnitView.loadAd(
		new AdRequest());
		adLoaded = 1;
	}

	// cycles the footer ad image through its three drawables
	public void rotateAdImage() {

		adImage.setVisibility(View.VISIBLE);
		// adImageIndex holds the drawable to show next; any value outside 0 to 2 makes the image
		// visible without changing it.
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

		Bundle bundle = new Bundle();

		switch (v.getId()) {

		case R.id.logo:
			startActivity(new Intent(this, BusinessDirectoryMain.class));
			break;
		case R.id.Ad:

			// Connectivity is checked again at click time instead of relying on the value read in
			// onCreate.
			networkChecker = new NetworkChecker(getApplicationContext());

			isInternetPresent = networkChecker.isConnected();

			if (isInternetPresent) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse("http://www.vendor.example"));
				startActivity(i);
			} else {
				Toast.makeText(getApplicationContext(),
						"Internet connection is not available",
						Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.menu:
			Intent menuIntent = new Intent(this, MenuActivity.class);
			// CLEAR_TOP finishes any activities above an existing MenuActivity in the task before
			// it is brought forward.
			menuIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			menuIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(menuIntent);

			break;

		case R.id.SearchBtn:

			Intent intent;

			String strSearchText = nameSearchInput.getText().toString().trim();
			String strSearchCategory = categorySearchInput.getText().toString().trim();

			// check name search field is not blank.
			if ((strSearchText.length() < 2) && (strSearchCategory.length() < 2)) {
				break;
			} else if (strSearchText.length() >= 2) {
				// initiate intent for search result view
				intent = new Intent(this,
						NameSearchResult.class);
				intent.putExtra("NameSearch", strSearchText);
				startActivity(intent);
			} else if (strSearchCategory.length() >= 2) {

				// Only an exact, case-sensitive "ATM" goes to the ATM screen with a one-element
				// CategoryIDArray; any other category reopens this screen for that name.
				if (strSearchCategory.equals("ATM")) {
					String[] categoryIds = new String[1];
					categoryIds[0] = "ATM";
					bundle.putStringArray("CategoryIDArray", categoryIds);

					intent = new Intent(this, CategoryATMActivity.class);
					intent.putExtras(bundle);
					intent.putExtra("Category", "ATM");
					startActivity(intent);
				} else {

					intent = new Intent(this,
							CategorySearchResult.class);
					intent.putExtra("CategoryName", strSearchCategory);
					startActivity(intent);
				}
			}
			break;
		case R.id.BackHome:
			startActivity(new Intent(this, BusinessDirectoryMain.class));
			break;

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		long count;
		Intent intent;

		// Navigate to CompanyDetails
		Atm result = (Atm) parent.getAdapter().getItem(position);
		// List rows are read as Atm objects, and their id is passed on as the company id.
		int companyId = result.getAtmId();

		// get the addresses count
		count = database.countAddressesForCompany(companyId);

		// More than one address shows the address list first; one or none opens the company
		// details directly.
		if (count > 1) {
			intent = new Intent(this,
					CompanyAddressActivity.class);
			intent.putExtra("id", companyId);
			startActivity(intent);
		} else {
			intent = new Intent(this, CompanyDetails.class);
			intent.putExtra("id", companyId);
			startActivity(intent);
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {

		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			// Enter runs the same search as the search button, with the name field tried first,
			// and is consumed even when neither field has 2 characters.
			if (keyCode == KeyEvent.KEYCODE_ENTER) {
				// search button action

				Intent intent;
				Bundle bundle = new Bundle();

				String strSearchText = nameSearchInput.getText().toString().trim();
				String strSearchCategory = categorySearchInput.getText().toString().trim();

				// check name search field is not blank.
				if (strSearchText.length() >= 2) {
					// initiate intent for search result view
					intent = new Intent(this,
							NameSearchResult.class);
					intent.putExtra("NameSearch", strSearchText);
					startActivity(intent);
				} else if (strSearchCategory.length() >= 2) {
					if (strSearchCategory.equals("ATM")) {
						String[] categoryIds = new String[1];
						categoryIds[0] = "ATM";
						bundle.putStringArray("CategoryIDArray", categoryIds);

						intent = new Intent(this, CategoryATMActivity.class);
						intent.putExtras(bundle);
						intent.putExtra("Category", "ATM");
						startActivity(intent);
					} else {
						intent = new Intent(this,
								CategorySearchResult.class);
						intent.putExtra("CategoryName", strSearchCategory);
						startActivity(intent);
					}
				}
			} else {
				return false;
			}
			return true;
		}

		// Key releases, Enter's included, are not consumed.
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// if the category search bar is open, hide it and show the logo
			// and back button again
			if (searchMode == 1) {
				// Back while searchMode is 1 closes the category panel and restores the logo and
				// back button, returning without calling super.
				categoryPanel.setVisibility(View.GONE);
				logoView.setVisibility(View.VISIBLE);
				backHomeButton.setVisibility(View.VISIBLE);
				nameSearchInput.clearFocus();
				searchMode = 0;
				return false;
			}
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {

			// The hardware menu key opens the same menu screen as the menu button.
			Intent intent = new Intent(this, MenuActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

}
