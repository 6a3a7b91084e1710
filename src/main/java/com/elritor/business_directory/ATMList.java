/*
 * Shows the ATM addresses of one company in one area as pages of 20 rows in a ViewPager, along
 * with the search bar, menu, logo and rotating ad that the app's screens share. onCreate reads the
 * area name and company id from the launching intent and counts the matching rows through
 * BusinessDirectoryHelper. It then fills pages 0 and 1 with real rows and the remaining pages with
 * placeholder lists through preloadPages. pageLoaded records, for each page, whether it holds real
 * rows (1) or a placeholder (0). onPageSelected and loadPage swap placeholders for AtmListAdapter
 * lists loaded at offset page × pageSize, and keep currentPage and the numbered buttons in step.
 * Tapping a row opens its details by address id.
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
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elritor.adapter.Atm;
import com.elritor.adapter.AtmListAdapter;
import com.elritor.adapter.BusinessDirectoryHelper;
import com.google.ads.AdRequest;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Timer;

/**
 * Acts as its own listener for pager changes, clicks, Enter in the search fields and row taps, so
 * every handler reads and writes the fields below directly.
 */
public class ATMList extends Activity implements ViewPager.OnPageChangeListener,
		View.OnClickListener, View.OnKeyListener, AdapterView.OnItemClickListener {

    private Context context;
    private TextView titleView;
    private TextView areaBankView;
    /**
     * Number of pages: the row count divided by pageSize, rounded up. It stays 0 unless more than
     * 20 rows were found.
     */
    private int pageCount;
    /**
     * One numbered button per page, created by createPageButtons; it stays null while the paging
     * controls are not built.
     */
    private Button[] pageButtons;
    BusinessDirectoryHelper directoryData;
    AutoCompleteTextView nameSearchView;
    AutoCompleteTextView categorySearchView;
    LinearLayout categoryLayout;
    LinearLayout adLayout;
    ImageButton backHomeButton;
    View logoView;
    View footerView;
    NetworkChecker networkChecker;
    Timer timer;
    ImageView adImageView;
    ImageView logoImageView;
    ImageButton searchButton;
    ImageButton menuButton;
    /**
     * Row count used for paging. It is copied from resultCount only when that exceeds 20;
     * otherwise it stays 0.
     */
    public long totalCount;
    /**
     * Extras from the launching intent: index 0 is the area name and index 1 is the company id as
     * digits.
     */
    String[] areaArgs;
    /**
     * Rows found for the company and area; it stays 0 when the intent carries no extras.
     */
    long resultCount = 0;
    /**
     * Maps a page index to 1 when its list holds loaded rows and to 0 when it holds a placeholder.
     * Lookups below unbox the value, so each index read must already have an entry.
     */
    Hashtable pageLoaded = new Hashtable();
    /**
     * Last selected page. onPageSelected compares it with the new position to tell a forward move
     * from a backward one.
     */
    int currentPage = 0;
    private ViewPager viewPager = null;
    private ViewPagerAdapter pagerAdapter = null;
    /**
     * Holds 1 while the search area is open; the Back key checks it to collapse the area first.
     */
    int searchExpanded = 0;
    Boolean isOnline = false;
    public int tickCount = 1; 
    /**
     * Set to 1 once showAd has added a banner.
     */
    public int adShown = 0;
    /**
     * Which of the three ad images rotateAdImage shows next: 0, 1 or 2.
     */
    public int adImageIndex = 0;
    /**
     * onCreate compares row counts against a literal 20, which matches this page size.
     */
    public int pageSize = 20;
    int companyId = 0;
    String areaName = null;

    /**
     * offset is the first row to fetch and limit is the number of rows, so page n uses offset n *
     * pageSize with limit pageSize.
     */
    private ArrayList loadCompanies(int offset, int limit) {
    	ArrayList<Atm> companies = directoryData.getAddressesInArea(this.companyId, this.areaName, offset, limit);
    	
        return companies;
    }
    
    /**
     * True for large and extra-large screens. The size bits of screenLayout are masked out and
     * compared with SCREENLAYOUT_SIZE_LARGE; the size constants rise with screen size.
     */
    public static boolean isLargeScreen(Context context) {
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
				>= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * Builds the adapter for the page after curIndex; for curIndex 2 and pageSize 20 it loads rows
	 * from offset 60.
	 */
	private AtmListAdapter createNextPageAdapter(int curIndex) {
        int start = (curIndex + 1) * pageSize;

        AtmListAdapter adapter = new AtmListAdapter(this,
                loadCompanies(start, pageSize));
        return adapter;
    }

    /**
     * Builds the adapter for the page before curIndex; for curIndex 2 it loads rows from offset
     * 20.
     */
    private AtmListAdapter createPrevPageAdapter(int curIndex) {
        int start = (curIndex - 1) * pageSize;

        AtmListAdapter adapter = new AtmListAdapter(this,
                loadCompanies(start, pageSize));
        return adapter;
    }

    /**
     * Adds one numbered button per page to the btnLay layout. totalCount must be set first,
     * because the page count is derived from it.
     */
    private void createPageButtons() {
        // Ceiling division: 45 rows give 45 / 20 = 2 plus a remainder flag of 1, so 3 pages; 40
        // rows give exactly 2.
        int remainder = (int) (totalCount % pageSize) == 0 ? 0 : 1;
        pageCount = (int) (totalCount / pageSize + remainder);

        // Get the LinearLayout for button placement.
        LinearLayout buttonLayout = (LinearLayout) findViewById(R.id.btnLay);

        // Create an array to store our buttons so we can reference them later
        // to make modifications.
        pageButtons = new Button[pageCount];

        // For each page, create a button and add it to the
        // LinearLayout for placement on the screen.
        for (int i = 0; i < pageCount; ++i) {
            // Create the button.
            pageButtons[i] = new Button(this);
            // Drops the default button background so the numbers show as plain text.
            pageButtons[i].setBackgroundDrawable(null);
            
            // Labels are 1-based, while the index i handed to the listener is 0-based.
            pageButtons[i].setText("" + (i+1));

            // Set the LayoutParams to make the buttons display correctly.
            LinearLayout.LayoutParams params 
            	= new LinearLayout.LayoutParams(
            			LinearLayout.LayoutParams.WRAP_CONTENT,
            			LinearLayout.LayoutParams.WRAP_CONTENT);
            buttonLayout.addView(pageButtons[i], params);

            // Set a click listener for the page button.
            pageButtons[i].setOnClickListener(new ListTabClickListener(this,
                    i));
        }
    }

    /**
     * Shows page position with real rows, first loading it and its two neighbours if they still
     * hold placeholders, then moves the pager there. Page 0 is skipped because onCreate always
     * loads it.
     */
    final void loadPage(int position) {

    	// Unboxing needs an entry for position. onCreate and preloadPages give one to each page
    	// from 0 to pageCount - 1.
    	if( (Integer) pageLoaded.get(position) != 1) { 
        if (position != 0) {

        	int start = pageSize * position;
            ListView listView = new ListView(context);

            ListAdapter adapter 
                = new AtmListAdapter(this,
                        loadCompanies(start, pageSize));

            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);
            pagerAdapter.replaceView(listView, position);
            // Marks the page as loaded so later visits reuse the list instead of querying again.
            pageLoaded.put(position, 1);

            // Invalidate the adapter to force a view refresh.
            pagerAdapter.notifyDataSetChanged();
        	}
    	}
        // Here position - 1 is at least 1, because page 0 is always loaded in onCreate.
        if(position > 1) {
        if( (Integer) pageLoaded.get(position-1) != 1 && (position - 1) != 0) {
            int start = (position - 1) * pageSize;

            ListView listView = new ListView(context);

            ListAdapter adapter 
                = new AtmListAdapter(this,
                        loadCompanies(start, pageSize));

            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);
            pagerAdapter.replaceView(listView, position-1);
            pageLoaded.put(position-1, 1);

            // Invalidate the adapter to force a view refresh.
            pagerAdapter.notifyDataSetChanged();
        	}
        }
        // The size check and the null test below keep the next-page lookup from running past the
        // last page. There, position + 1 has no entry and unboxing would fail.
        if(position < (pageLoaded.size())) {
        if(pageLoaded.get(position+1)!=null){
        if( (Integer) pageLoaded.get(position+1) != 1 && (position + 1) != resultCount) {
            int start = (position + 1) * pageSize;

            ListView listView = new ListView(context);

            ListAdapter adapter 
                = new AtmListAdapter(this,
                        loadCompanies(start, pageSize));

            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);
            pagerAdapter.replaceView(listView, position + 1);
            pageLoaded.put(position+1, 1);

            // Invalidate the adapter to force a view refresh.
            pagerAdapter.notifyDataSetChanged();
        	}
        }
        }

        // If the item changes, the pager calls onPageSelected, which updates currentPage and the
        // page indicator.
        viewPager.setCurrentItem(position);
    }

    /**
     * Writes a 1-based title, e.g. position 0 of 3 pages gives "Page 1 of 3", and bolds the
     * matching button. With pageCount 0 the loop never reads pageButtons, so a null array is not
     * touched.
     */
    final void updatePageIndicator(int position) {
        // Show the current page number.
        titleView.setText("Page " + (position+1) + " of " + pageCount);

        for (int i = 0; i < pageCount; ++i) {
            Button b = pageButtons[i];
            if (i == position) {
                b.setTextColor(Color.parseColor("#201f1f"));
                b.setTypeface(null, Typeface.BOLD);
            } else {
                b.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                b.setTextColor(Color.parseColor("#7b7b7b"));
                b.setTypeface(null, Typeface.NORMAL);
            }
        }
    }

    


    /**
     * Appends a placeholder list for each page from 2 to pageCount - 1, since onCreate already
     * added pages 0 and 1. Each one gets entry 0 in pageLoaded so a later visit replaces it with
     * real rows. Nothing is added when resultCount is 0, or when totalCount stayed 0 for 20 rows
     * or fewer.
     */
    public void preloadPages() {
    	if (resultCount != 0) {
    	int remainder = (int) (totalCount % pageSize) == 0 ? 0 : 1;
        pageCount = (int) (totalCount / pageSize + remainder);
	    for (int i = 2; i < pageCount; ++i) {
	    	ListView listView = new ListView(this);
	    	// The four fixed strings only fill the page until it is loaded. These lists get no
	    	// item click listener, so their String items never reach the Atm cast in onItemClick.
	    	listView.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, new String[] { "A", "B" + i, "C" + i, "D" + i }));
	    	pagerAdapter.addView(listView);
	    	pageLoaded.put(i, 0);
	    	}
    }
    	}

    /**
     * This method will be invoked when a new page becomes selected. Animation
     * is not necessarily complete.
     */
    @Override
    public void onPageSelected(int position) {
    	// Built on every call, but attached to the pager only when a neighbour is loaded below;
    	// otherwise it is dropped.
    	ListView listView = new ListView(context);

        // Loads only the neighbour in the direction of travel, so that page is ready before the
        // user swipes onto it.
        if (currentPage > position) {
        	// position > 1 keeps page 0 out, since it is always loaded; e.g. moving back from page
        	// 4 to page 3 loads page 2 from offset 40.
        	if ( position > 1 && (Integer) pageLoaded.get(position - 1) != 1) {
        		listView.setAdapter(createPrevPageAdapter(position));
        		pagerAdapter.replaceView(listView, position-1);
                pageLoaded.put(position-1, 1);
                pagerAdapter.notifyDataSetChanged();
        }
        } else if (currentPage < position) {
        	// The bound stops at the last page. With 5 pages, moving to page 3 loads page 4 from
        	// offset 80, while moving to page 4 loads nothing.
        	if (position < (pageCount-1) && (Integer) pageLoaded.get(position+1) != 1) {
        		listView.setAdapter(createNextPageAdapter(position));
        		pagerAdapter.replaceView(listView, position+1);
                pageLoaded.put(position+1, 1);
                pagerAdapter.notifyDataSetChanged();
        }
        	}
        

        // Updated only after the comparison above, which needs the previous value.
        currentPage = position;
        updatePageIndicator(position);
        // Applies to the list attached above, if any. The list reads its listener when a tap
        // arrives, so setting it after replaceView still works.
        listView.setOnItemClickListener(this);
    }

    /**
     * This method will be invoked when the current page is scrolled, either as
     * part of a programmatically initiated smooth scroll or a user initiated
     * touch scroll.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Called when the scroll state changes. Useful for discovering when the
     * user begins dragging, when the pager is automatically settling to the
     * current page, or when it is fully stopped/idle.
     * 
     * @param state
     *            The new scroll state.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }
    
    /**
     * Gives view a drop-down of the given suggestions, shown in the autosuggestion_text row
     * layout.
     */
    public void setSuggestions(String [] suggestions, AutoCompleteTextView view){
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.autosuggestion_text, suggestions);
		view.setAdapter(adapter); 
    }
    
    /**
     * Each call adds a new banner view to the GoogleAdd layout and asks it to load an ad.
     */
    public void showAd(){
    	LinearLayout layout = (LinearLayout)findViewById(R.id.GoogleAdd);
    	com.google.ads.AdView adView = new com.google.ads.AdView(this,
    		      com.google.ads.AdSize.BANNER, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
    	    // Add the adView to it
    	    layout.addView(adView);

    	    // Align Admob banner to center of screen
    	    adView.setGravity(Gravity.CENTER);

    	    // Initiate a generic request to load it with an ad
    	    adView.loadAd(new AdRequest());
            adShown = 1;
    }
    
    
    /**
     * Shows the ad image and cycles it ad, ad1, ad2 and back to ad. An index outside 0 to 2 leaves
     * the image unchanged.
     */
    public void rotateAdImage(){
    	adImageView.setVisibility(View.VISIBLE);
    	if(adImageIndex == 0){
        	adImageView.setImageResource(R.drawable.ad);
        	adImageIndex = 1;  		
    	}else if(adImageIndex == 1){
    		adImageView.setImageResource(R.drawable.ad1);
    		adImageIndex = 2;
    	}else if(adImageIndex == 2){
    		adImageView.setImageResource(R.drawable.ad2);
    		adImageIndex = 0;
    	}
    }

	/**
	 * Dispatches on the id of the tapped view; ids without a case do nothing.
	 */
	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		String searchName;
		String searchCategory;
		switch (v.getId()) {
		
		case  R.id.logo :
			Intent mainActivityIntent = new Intent(this, BusinessDirectoryMain.class);
			startActivity(mainActivityIntent);
			break;
			
		case  R.id.Ad :
			// The browser opens only when NetworkChecker reports a connection; otherwise a short
			// toast is shown.
			networkChecker = new NetworkChecker(getApplicationContext());
			isOnline = networkChecker.isConnected();
			if(isOnline){
			Intent myIntent = new Intent(Intent.ACTION_VIEW);
			myIntent.setData(Uri.parse("http://www.company.example"));
			startActivity(myIntent);
			}else{
			    Context context = getApplicationContext();
			    CharSequence text = "Internet connection is not available";
			    int duration = Toast.LENGTH_SHORT;

			    Toast toast = Toast.makeText(context, text, duration);
			    toast.show();
			}
			break;
		
		case R.id.menu:
			Intent menuIntent = new Intent(this, MenuActivity.class);
			// NEW_TASK with CLEAR_TOP reuses an existing MenuActivity and closes the screens above
			// it, rather than stacking another copy.
			menuIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			menuIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);		

			startActivity(menuIntent);
			break;

		case  R.id.SearchBtn :	
			searchName = nameSearchView.getText().toString().trim();
			searchCategory = categorySearchView.getText().toString().trim();
			// A trimmed name of 2 or more characters wins over the category. For example, name "a"
			// with category "ATM" skips the name and opens the ATM category. If both are shorter,
			// nothing starts.
			if(searchName.length() >= 2){
				Intent nameSearchIntent = new Intent (this, NameSearchResult.class);
				nameSearchIntent.putExtra("NameSearch", searchName);
				startActivity(nameSearchIntent);
			}else if(searchCategory.length() >= 2){
				// Only the exact, case-sensitive text "ATM" goes to CategoryATMActivity with a
				// {"ATM"} under "CategoryIDArray". Any other text is passed by name.
				if(searchCategory.equals("ATM")){
					String [] categoryID = {"ATM"};
					bundle.putStringArray("CategoryIDArray", categoryID);
					Intent nameSearchIntent = new Intent (this, CategoryATMActivity.class);		
					nameSearchIntent.putExtras(bundle);
					nameSearchIntent.putExtra("Category", "ATM");	
					startActivity(nameSearchIntent);
				}else{
					Intent nameSearchIntent = new Intent (this, CategorySearchResult.class);
					nameSearchIntent.putExtra("CategoryName", searchCategory);
					startActivity(nameSearchIntent);	
				}
			}
			break;
			
		case  R.id.BackHome :
			Intent businessActivityIntent = new Intent(this, BusinessDirectoryMain.class);
			startActivity(businessActivityIntent);
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Builds the pager and views, reads the company and area from the intent, and sets up paging.
	 * pagerAdapter must exist before preloadPages adds to it, and totalCount must be set before
	 * createPageButtons derives the page count.
	 */
	@SuppressLint("DefaultLocale")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks portrait only on screens smaller than large.
        if(!isLargeScreen(ATMList.this))
        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.atm_list);
        
        context = this;
        
		ListView listView = new ListView(context);
    	ListView listView1 = new ListView(context);

        context = this;

        pagerAdapter = new ViewPagerAdapter();
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
        
        
        directoryData = new BusinessDirectoryHelper(getApplicationContext());
        titleView = (TextView) findViewById(R.id.title);
        areaBankView = (TextView) findViewById(R.id.AreaBank);
        footerView = findViewById(R.id.footerid);
    	
    	nameSearchView = (AutoCompleteTextView)findViewById(R.id.autocompleteNameSearch);
		categoryLayout = (LinearLayout)findViewById(R.id.LayoutCategorySearch);
		adLayout = (LinearLayout) findViewById(R.id.GoogleAdd);
		categorySearchView = (AutoCompleteTextView)findViewById(R.id.autocompleteCategorySearch);
		backHomeButton = (ImageButton)findViewById(R.id.BackHome);
		menuButton = (ImageButton)findViewById(R.id.menu);
		logoView = findViewById(R.id.logo);
		adImageView = (ImageView) findViewById(R.id.Ad);
		logoImageView= (ImageView) findViewById(R.id.logo);
		searchButton = (ImageButton)findViewById(R.id.SearchBtn);
		
		searchButton.setOnClickListener(this);
		menuButton.setOnClickListener(this);
		adImageView.setOnClickListener(this);
		logoImageView.setOnClickListener(this);
		backHomeButton.setOnClickListener(this);
		nameSearchView.setOnKeyListener(this);
		categorySearchView.setOnKeyListener(this);
		nameSearchView.setOnFocusChangeListener(new ListCategoryFocusListener(this));
		categorySearchView.setOnFocusChangeListener(new ListNameFocusListener(this));
		networkChecker = new NetworkChecker(getApplicationContext());
		isOnline = networkChecker.isConnected();
		
		timer = new Timer();
		// Runs ListPollTask at once and then every 1000 ms on the timer's own thread until
		// onDestroy cancels it.
		timer.scheduleAtFixedRate(new ListPollTask(this), 0, 1000);
		
		// All tag names feed the category field's suggestions; the name field gets a text watcher
		// instead.
		String [] tags = directoryData.getAllTagNames();
				
		ArrayAdapter<String> autoNameAdapter = new ArrayAdapter<String>(this, R.layout.autosuggestion_text, tags);
		categorySearchView.setAdapter(autoNameAdapter); 

		ListSearchWatcher listSearchWatcher = new ListSearchWatcher(this);
		nameSearchView.addTextChangedListener(listSearchWatcher);

        
        AtmListAdapter adapter = null;
        AtmListAdapter nextAdapter = null;
        
        Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
			 areaArgs = bundle.getStringArray("ATMListArea");
			 // Integer.parseInt throws NumberFormatException if the second entry is not a whole
			 // number.
			 areaName = areaArgs[0];
			 companyId = Integer.parseInt(areaArgs[1]);
			// The header shows the company name and the upper-cased area, e.g. area "north"
			// becomes "( NORTH )".
			areaBankView.setText(directoryData.getCompanyName(companyId) + "  ( " + areaName.toUpperCase() + " )");
		}

		// Without extras both adapters stay null, so the first list shows empty and resultCount
		// stays 0.
		if(areaArgs != null) {
        
         resultCount = directoryData.countAddressesInArea(companyId, areaName);
         
         // Paging controls appear only when the rows fill more than one page; 20 matches pageSize.
         if(resultCount > 20){
        	totalCount = resultCount;

             footerView.setVisibility(View.VISIBLE);
             
            createPageButtons();
            updatePageIndicator(0);
         }

        adapter = new AtmListAdapter(this,
                loadCompanies(0, pageSize));
        // Page 1 is loaded here even for a single page of results, but its list is added to the
        // pager below only when more than 20 rows exist.
        nextAdapter = new AtmListAdapter(this,
                loadCompanies(pageSize, pageSize));
        
		}

        pagerAdapter.addView(listView);
        // Page 0 always holds real rows, which is why loadPage and onPageSelected never reload it.
        pageLoaded.put(0, 1);
        
        if(resultCount > 20){
        	pagerAdapter.addView(listView1);
        	pageLoaded.put(1, 1);
        }
        listView.setAdapter(adapter);
        listView1.setAdapter(nextAdapter);
        // Must follow the addView calls above, so that placeholder positions line up with page
        // numbers 2 onward.
        preloadPages();
       
        viewPager.setCurrentItem(0);
        listView.setOnItemClickListener(this);
        listView1.setOnItemClickListener(this);
        // Registered last, so the setCurrentItem call above cannot reach onPageSelected.
        viewPager.setOnPageChangeListener(this);
        
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the poll timer, whose thread would otherwise run on after the screen.
        timer.cancel();
    }
	
	/**
	 * Rows on loaded pages are Atm objects; the tapped row's id is passed to CompanyDetails under
	 * "addressid".
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Adapter adapter = (Adapter) parent.getAdapter();
		
		Atm selectedAtm = (Atm) adapter.getItem(position);
		
		int addressId = selectedAtm.getAtmId();
		
		Intent companyDetailsActivity = new Intent(this, CompanyDetails.class);
		companyDetailsActivity.putExtra("addressid", addressId);
		startActivity(companyDetailsActivity);		
	}

	/**
	 * Enter in either search field runs the same search as the search button.
	 */
	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		boolean searchMode = false;
		
		if ((event.getAction() == KeyEvent.ACTION_DOWN)
		        && (keyCode == KeyEvent.KEYCODE_ENTER)) {
			// The Enter key is always consumed, even when no search is started.
			searchMode = true;
			Bundle bundle = new Bundle();
			String searchName;
			String searchCategory;
			
			searchName = nameSearchView.getText().toString().trim();
			searchCategory = categorySearchView.getText().toString().trim();
			
			if(searchName.length() >= 2){
				Intent nameSearchIntent = new Intent (this, NameSearchResult.class);
				nameSearchIntent.putExtra("NameSearch", searchName);
				startActivity(nameSearchIntent);
			}else if(searchCategory.length() >= 2)	{	
				if(searchCategory.equals("ATM")){
					String [] categoryID = {"ATM"};
					bundle.putStringArray("CategoryIDArray", categoryID);
					Intent nameSearchIntent = new Intent (this, CategoryATMActivity.class);		
					nameSearchIntent.putExtras(bundle);
					nameSearchIntent.putExtra("Category", "ATM");	
					startActivity(nameSearchIntent);
				}else{
					Intent nameSearchIntent = new Intent (this, CategorySearchResult.class);
					nameSearchIntent.putExtra("CategoryName", searchCategory);
					startActivity(nameSearchIntent);
				}
			}
		}
		return searchMode;
	}
	
	/**
	 * Back collapses an open search area first; Menu opens MenuActivity and is consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
        	if(searchExpanded == 1){
            	categoryLayout.setVisibility(View.GONE);
            	logoView.setVisibility(View.VISIBLE);
    			categorySearchView.clearFocus();
    			backHomeButton.setVisibility(View.VISIBLE);
    			nameSearchView.clearFocus();
    			searchExpanded = 0;
                // Returns without calling super, so the default Back handling is not started and
                // this press stays on the screen.
                return false;
        	}
        	break;
        case KeyEvent.KEYCODE_MENU:
        	Intent menuIntent = new Intent(this, MenuActivity.class);
			menuIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			menuIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);		
			startActivity(menuIntent);			
		return true;
        
        }
        
        // All other keys, and Back while the search area is closed, get the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
