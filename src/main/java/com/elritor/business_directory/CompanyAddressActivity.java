/*
 * Shows the addresses of one company, whose id arrives in the "id" extra, in a single ListView
 * holding one page of pageSize rows at a time. When there are more than 20 addresses a footer of
 * numbered buttons appears, each listener carrying a page index. handlePageSelection swaps in an
 * adapter with that page's rows, and highlightPage marks a page's button and updates the label.
 * The header search fields and buttons start other screens by the same rules as the category
 * result screen.
 */
package com.elritor.business_directory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elritor.adapter.BusinessDirectoryHelper;
import com.elritor.adapter.CompanyListAdapter;

import java.util.ArrayList;

public class CompanyAddressActivity extends Activity implements View.OnClickListener, View.OnKeyListener {

	/**
	 * Static, so the value outlives this activity; when an intent carries no extras bundle the id
	 * left by a previous instance is used, starting from 0.
	 */
	private static int companyId = 0;
	/**
	 * Holds the address count only when it is above 20; otherwise it stays 0.
	 */
	public long totalCount;
	private int pageCount;
	private Button[] pageButtons;

	BusinessDirectoryHelper database;
	int searchMode = 0;
	/**
	 * Rows per page and the step between page offsets.
	 */
	public int pageSize = 20;
	
	private TextView pageText;
	private TextView titleText;
	ListView list;
	AutoCompleteTextView nameSearchInput;
	AutoCompleteTextView categorySearchInput;
	LinearLayout categoryPanel;
	ImageButton backHomeButton;
	ImageButton searchButton;
	ImageButton menuButton;
	View logoView;
	ImageView logoImage;
	View footerView;
	
	private ArrayList queryResults (int offset,int limit) {
		// Reads up to limit addresses of the current company, starting at row offset.
		return database.getAddressesForCompany(companyId, offset, limit);
	}

	private void createPageButtons () {

		// Rounds up a partial last page: 41 addresses give 41 / 20 = 2 plus 1, so 3 buttons.
		int partialPage = (totalCount % pageSize) == 0 ? 0 : 1;
		pageCount = (int)((totalCount / pageSize) + partialPage);
		LinearLayout layout = (LinearLayout)findViewById(R.id.btnLay);
		
		pageButtons = new Button[pageCount];

		// create a button for each page of results
		for (int i = 0; i < pageButtons.length; i++) {
			pageButtons[i] = new Button (this);
			pageButtons[i].setBackgroundDrawable(null);
			pageButtons[i].setText("" + (i + 1));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

			layout.addView(pageButtons[i], params);

			// Each listener carries its page's zero-based index.
			pageButtons[i].setOnClickListener(new CompanyAddressClickListener (this, i));

		}

	}

	void handlePageSelection(int pageIndex) {
		// Page index 2 with pageSize 20 starts at row 40 and reads rows 40 to 59; the list gets a
		// new adapter rather than updating the old one.
		int offset = (pageIndex)*pageSize;
		
		ArrayList listItem = queryResults(offset,pageSize);
		CompanyListAdapter adapter = new CompanyListAdapter(this, listItem);
		list.setAdapter(adapter);
	}

	public static boolean isLargeScreen(Context context) {
		return (context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK)
		>= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	final void highlightPage (int position) {

		// The label is 1-based while position is 0-based.
		pageText.setText("Page "+(position+1)+" of "+pageCount);

		// Without paging pageCount stays 0, so the loop never reaches pageButtons, which are then
		// never created.
		for (int i = 0; i < pageCount; i++) {
			if (i == position) {
				pageButtons[i].setTextColor (Color.parseColor("#201f1f"));
				pageButtons[i].setTypeface (null, Typeface.BOLD);				
			} else {
				pageButtons[i].setBackgroundColor(getResources().getColor(android.R.color.transparent));
				pageButtons[i].setTextColor (Color.parseColor("#7b7b7b"));
				pageButtons[i].setTypeface (null, Typeface.NORMAL);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (!isLargeScreen(this)) {			
		}
		// Portrait is requested on every screen size.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.address_activity);

		footerView = findViewById (R.id.footerid);
		pageText = (TextView) findViewById(R.id.title); 
		titleText = (TextView) findViewById(R.id.CategoryNameTitle);

		list = (ListView) findViewById (R.id.CategoryList);

		nameSearchInput = (AutoCompleteTextView) findViewById(R.id.autocompleteNameSearch);
		categorySearchInput = (AutoCompleteTextView) findViewById(R.id.autocompleteCategorySearch);

		categoryPanel = (LinearLayout) findViewById(R.id.LayoutCategorySearch);

		logoImage = (ImageView) findViewById(R.id.logo);

		logoImage.setOnClickListener(this);

		searchButton = (ImageButton) findViewById (R.id.SearchBtn);
		searchButton.setOnClickListener(this);
		menuButton = (ImageButton) findViewById(R.id.menu);
		menuButton.setOnClickListener(this);
		backHomeButton = (ImageButton) findViewById(R.id.BackHome);
		backHomeButton.setOnClickListener(this);
		logoView = findViewById(R.id.logo);
		database = new BusinessDirectoryHelper(getApplicationContext());        

		// company id passed in the intent
		Bundle extras = getIntent().getExtras();    
		if (extras !=null) {
			companyId = extras.getInt("id");

		}

		// The count and the name are both looked up by companyId, so it has to be read from the
		// extras first.
		long count =  database.countAddressesForCompany(companyId);

		String name = database.getCompanyName(companyId);

		titleText.setText(name.toUpperCase());


		nameSearchInput.setOnKeyListener(this);
		categorySearchInput.setOnKeyListener(this);

		nameSearchInput.setOnFocusChangeListener(new CompanyAddressCategoryFocusListener(this));
		categorySearchInput.setOnFocusChangeListener(new CompanyAddressNameFocusListener(this));

		String[] tagNames = database.getAllTagNames();

		ArrayAdapter<String> tagsAdapter = new ArrayAdapter<String>(this, R.layout.autosuggestion_text, tagNames);
		categorySearchInput.setAdapter(tagsAdapter);

		CompanyAddressSearchWatcher searchWatcher = new CompanyAddressSearchWatcher (this);
		//set the watcher to catch text change events on the name search bar
		nameSearchInput.addTextChangedListener(searchWatcher);        
		// Paging is set up only above 20 addresses; the first page is loaded either way.
		if (count > 20) {
			footerView.setVisibility(View.VISIBLE);
			totalCount = count;            
			createPageButtons();
			highlightPage(0);
		} 


		// load the first page of addresses
		ArrayList listItem = queryResults (0, pageSize);

		// Rows 0 to pageSize - 1 are shown until handlePageSelection replaces the adapter.
		CompanyListAdapter adapter = new CompanyListAdapter(this, listItem);

		list.setAdapter(adapter);
		// Row taps go to a separate listener that receives this activity.
		list.setOnItemClickListener(
				new CompanyAddressItemClickListener (this));
				
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.logo:
			startActivity (new Intent (this, BusinessDirectoryMain.class));
			break;
		case R.id.menu:
			Intent menuIntent = new Intent(this, MenuActivity.class);
            menuIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // CLEAR_TOP finishes any activities above an existing MenuActivity in the task before
            // it is brought forward.
            menuIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(menuIntent);
			break;

		case R.id.SearchBtn:

			Intent intent; 
			Bundle bundle = new Bundle();

			// Both fields are trimmed, so each needs 2 non-space characters to count; the name
			// field is tried first, and when neither qualifies nothing starts.
			String strSearchText = nameSearchInput.getText().toString().trim();
			String strSearchCategory = categorySearchInput.getText().toString().trim();

			//check name search field is not blank.
			if (strSearchText.length() >= 2) {
				//initiate intent for search result view
				intent = new Intent(this, NameSearchResult.class);
				intent.putExtra("NameSearch", strSearchText);
				startActivity(intent);
			} else if (strSearchCategory.length() >= 2) {
				// Only an exact, case-sensitive "ATM" goes to the ATM screen with a one-element
				// CategoryIDArray; any other category opens the category result screen for that
				// name.
				if(strSearchCategory.equals("ATM")){
					String[] categoryIds = new String[1];
		    		categoryIds[0] = "ATM";
					bundle.putStringArray("CategoryIDArray", categoryIds);
					
					intent = new Intent(this, CategoryATMActivity.class);
					intent.putExtras(bundle);
					intent.putExtra("Category", "ATM");
					startActivity(intent);
				} else {
					
					intent = new Intent(this, CategorySearchResult.class);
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
	public boolean onKey(View v, int keyCode, KeyEvent event) {

		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			// Enter on key-down repeats the search button's logic and is consumed even when no
			// search starts; other keys and key releases are left to the view.
			if (keyCode == KeyEvent.KEYCODE_ENTER) {

				//search button action
				Intent intent;
				Bundle bundle = new Bundle();

				String strSearchText = nameSearchInput.getText().toString().trim();
				String strSearchCategory = categorySearchInput.getText().toString().trim();

				//check name search field is not blank.
				if (strSearchText.length() >= 2) {
					//initiate intent for search result view
					intent = new Intent(this, NameSearchResult.class);
					intent.putExtra("NameSearch", strSearchText);
					startActivity(intent);
				} else if (strSearchCategory.length() >= 2 ) {
					if(strSearchCategory.equals("ATM")){
						String[] categoryIds = new String[1];

						categoryIds[0] = "ATM";
						bundle.putStringArray("CategoryIDArray", categoryIds);

						intent = new Intent(this, CategoryATMActivity.class);
						intent.putExtras(bundle);
						intent.putExtra("Category", "ATM");
						startActivity(intent);
					} else {
						intent = new Intent(this, CategorySearchResult.class);
						intent.putExtra("CategoryName", strSearchCategory);
						startActivity(intent);
					}
				}
			} else {
				return false;
			}
			return true;
		}

		return false;
	}

	public void setSuggestions(String[] arrNameList , AutoCompleteTextView current) {

		ArrayAdapter<String> adapter;

		// A new adapter replaces whatever suggestions the view had before.
		adapter = new ArrayAdapter<String>(this, R.layout.autosuggestion_text, arrNameList);
		current.setAdapter (adapter);		

	}

}
