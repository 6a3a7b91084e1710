/*
 * Shows, in a ViewPager, the cities in which one company has ATMs, twenty rows per page, and opens
 * an area screen for the city the user taps. onCreate reads the company id from the intent, counts
 * its cities, fills pages 0 and 1 from the database and adds placeholder lists for the remaining
 * pages. The shared loadedPages map marks each page as loaded or placeholder; onPageSelected and
 * loadAdjacentPages read it to query only the neighbouring pages not yet filled. The same screen
 * also hosts name and category search fields, a clickable ad image, a menu shortcut and a
 * once-per-second poll timer that onDestroy cancels.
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
import android.support.v4.view.ViewPager.OnPageChangeListener;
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

import com.elritor.adapter.Atm;
import com.elritor.adapter.AtmAreaAdapter;
import com.elritor.adapter.BusinessDirectoryHelper;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Timer;

public class ATMCityActivity extends Activity implements OnPageChangeListener,OnClickListener, OnKeyListener, OnItemClickListener {
	private Context context;  
	private TextView pageLabel;
	private TextView areaBankLabel;
	/**
	 * Number of pages, computed by createPageButtons and loadRemainingPages; stays 0 when the
	 * company has twenty cities or fewer.
	 */
	private int pageCount;
	private Button[] pageButtons;
	int companyId;
	AutoCompleteTextView nameSearchField;
	AutoCompleteTextView categorySearchField;
	LinearLayout categorySearchLayout;
	LinearLayout googleAdLayout;
	View logoView;	
	View footerView;
	NetworkChecker networkChecker;
	Timer timer;
	ImageView adImage,logoImage;
	ImageButton backHomeButton, searchButton, menuButton;
	BusinessDirectoryHelper atmDatabase;
	/**
	 * Copied from totalCount only when it exceeds twenty, so the page arithmetic sees 0 otherwise.
	 */
	public long totalItems;
	long totalCount = 0;
	/**
	 * Keys are page indexes; the value is 1 for a page filled from the database and 0 for a
	 * placeholder list.
	 */
	Hashtable loadedPages = new Hashtable();
	int currentPage = 0;
	private ViewPager viewPager = null;
	private ViewPagerAdapter pagerAdapter = null;
	int searchPanelOpen = 0;
	Boolean isOnline=false;
	public int tickCount = 1;
	public int adLoaded = 0;
	/**
	 * Which of the three ad drawables rotateAdImage shows next; it cycles 0, 1, 2 and back to 0.
	 */
	public int adImageIndex = 0;
	public int pageSize = 20;
	
	/**
	 * Builds an adapter for the page after currentPage; for example, currentPage 2 queries rows
	 * from offset 60.
	 */
	private AtmAreaAdapter nextPageAdapter(int currentPage){
		int nextPageOffset = (currentPage + 1) * pageSize;
		return new AtmAreaAdapter(this,queryCities(nextPageOffset,pageSize));
	}
	
	/**
	 * Builds an adapter for the page before currentPage; for example, currentPage 3 queries rows
	 * from offset 40.
	 */
	private AtmAreaAdapter previousPageAdapter(int currentPage){
		int previousPageOffset = (currentPage - 1) * pageSize;
		return new AtmAreaAdapter(this,queryCities(previousPageOffset,pageSize));
	}
	
	/**
	 * Returns one page of city rows for the current companyId; onItemClick later casts each item
	 * to Atm.
	 */
	private ArrayList queryCities(int offset, int limit){
		ArrayList cities = atmDatabase.getCitiesForCompany(companyId,offset,limit);
		return cities;
	}
	
	/**
	 * Adds one numbered button per page to the btnLay strip, each tied to its zero-based page
	 * index through CityTabClickListener.
	 */
	private void createPageButtons() {
	    // Adds a partial last page; for example, 45 items give 45 / 20 = 2 plus 1, so 3 pages,
	    // while 40 items give exactly 2.
	    int pages = (int) (totalItems % pageSize == 0 ? 0 : 1);
		pageCount = (int) ((totalItems / pageSize) + pages);
	    LinearLayout tabLay = (LinearLayout)findViewById(R.id.btnLay);
	    pageButtons = new Button[pageCount];
	    for(int cnt=0; cnt<pageCount;cnt++){
	      pageButtons[cnt] = new Button(this);
	      pageButtons[cnt].setBackgroundDrawable(null);
	      pageButtons[cnt].setText(""+(cnt+1));
	      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
	      tabLay.addView(pageButtons[cnt],params);
	      pageButtons[cnt].setOnClickListener(new CityTabClickListener(this,cnt));
	    }
	}
	
	/**
	 * Sets the "Page n of m" label and styles the selected button dark and bold and the rest grey
	 * and normal. When no buttons exist, pageCount is 0 and the loop does nothing.
	 */
	final void showPageLabel(int pageId){
		pageLabel.setText("Page " + (pageId+1) + " of " + pageCount);
		for(int cnt=0; cnt<pageCount;cnt++){
			if(cnt==pageId){
				pageButtons[cnt].setTextColor(Color.parseColor("#201f1f"));
				pageButtons[cnt].setTypeface(null,Typeface.BOLD);
			}
			else{
				pageButtons[cnt].setBackgroundColor(getResources().getColor(android.R.color.transparent));
				pageButtons[cnt].setTextColor(Color.parseColor("#7b7b7b"));
				pageButtons[cnt].setTypeface(null,Typeface.NORMAL);
			}
			
		}
	}
	/**
	 * Fills the requested page and its two neighbours if they are still placeholders, then moves
	 * the pager to the page.
	 */
	final void loadAdjacentPages(int pageNumber){
		// Page 0 is filled in onCreate, so it is never queried again here.
		if((Integer)loadedPages.get(pageNumber) == 1 || (pageNumber) == 0){}
		else{
		    int offset =  pageSize * (pageNumber);
			ListView pageList = new ListView(context);
			AtmAreaAdapter adapter = new AtmAreaAdapter(this,queryCities(offset,pageSize));
			pageList.setAdapter(adapter);
			pageList.setOnItemClickListener(this);
			pagerAdapter.replaceView(pageList, pageNumber);
			loadedPages.put(pageNumber, 1);
			pagerAdapter.notifyDataSetChanged();
		}
		
	    // The previous page is checked only from page 2 upward, since pages 0 and 1 are filled at
	    // creation.
	    if(pageNumber > 1 && (Integer)loadedPages.get(pageNumber-1) != 1 && (pageNumber-1) != 0 ){
			int offset =  pageSize * (pageNumber-1);
			ListView pageList = new ListView(context);
			AtmAreaAdapter adapter = new AtmAreaAdapter(this,queryCities(offset,pageSize));
			pageList.setAdapter(adapter);
			pageList.setOnItemClickListener(this);
			pagerAdapter.replaceView(pageList, pageNumber-1);
			loadedPages.put(pageNumber-1, 1);
			pagerAdapter.notifyDataSetChanged();
		}
	    // The next page is loaded only when loadedPages holds an entry for it, which keeps the
	    // index within the pages registered in onCreate.
	    if(pageNumber < loadedPages.size() && loadedPages.get(pageNumber + 1) != null && (Integer)loadedPages.get(pageNumber+1) != 1 && (pageNumber+1) != totalCount ){
			int offset =  pageSize * (pageNumber+1);
			ListView pageList = new ListView(context);
			AtmAreaAdapter adapter = new AtmAreaAdapter(this,queryCities(offset,pageSize));
			pageList.setAdapter(adapter);
			pageList.setOnItemClickListener(this);
			pagerAdapter.replaceView(pageList, pageNumber+1);
			loadedPages.put(pageNumber+1, 1);
			pagerAdapter.notifyDataSetChanged();
		}
		// When this changes the page, ViewPager also runs onPageSelected, which updates
		// currentPage and the label.
		viewPager.setCurrentItem(pageNumber);
	}
	/**
	 * Appends a placeholder list for each page from index 2 to pageCount - 1 and marks it 0, so
	 * that only pages 0 and 1 hold real rows at first.
	 */
	public void loadRemainingPages(){
		if(totalCount == 0){}
		else {
			int pages = (int) (totalItems % pageSize == 0 ? 0 : 1);
			pageCount = (int) ((totalItems / pageSize) + pages);	
			for(int i=2;i<pageCount;i++){
				ListView pageList = new ListView(context);
				pageList.setAdapter(new ArrayAdapter(context, android.R.layout.simple_list_item_1, new String[] {"A","B"+i,"C"+i,"D"+i}));
				pagerAdapter.addView(pageList);
				loadedPages.put(i,0);
			}
		}
	}
	
	
	@Override  
	public void onPageScrollStateChanged(int state) {  
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}


	/**
	 * Loads one page ahead in the direction of travel, so that the next swipe already shows rows.
	 * For example, with 5 pages, swiping from 0 to 1 fills page 2 from offset 40.
	 */
	@Override
	public void onPageSelected(int pageNumber) {
		ListView listView = new ListView(context);
		
		// Moving backward. For example, from 4 to 3 fills page 2 if it is still a placeholder;
		// landing on 1 or 0 needs nothing.
		if(currentPage > pageNumber){
			//Previous page is blank
	    	if(pageNumber > 1 && ((Integer)loadedPages.get(pageNumber - 1)) != 1){
				listView.setAdapter(previousPageAdapter(pageNumber));
				pagerAdapter.replaceView(listView, (pageNumber-1));
		    	loadedPages.put((pageNumber-1), 1);
	    		pagerAdapter.notifyDataSetChanged();
	    	}
		}
		else if(currentPage < pageNumber){
			// Nothing lies beyond the last page, so no next page is loaded when it is reached.
			int lastPage = pageCount - 1;
			if((currentPage < pageNumber) && (pageNumber < lastPage) && (Integer)loadedPages.get(pageNumber+1) != 1){
				listView.setAdapter(nextPageAdapter(pageNumber));
				pagerAdapter.replaceView(listView, (pageNumber+1));
		    	loadedPages.put((pageNumber+1), 1);
	    		pagerAdapter.notifyDataSetChanged();
	    	}
		}

    	// Updated after the direction test, because that test compares the old page with the new
    	// one.
    	currentPage = pageNumber;
    	showPageLabel(pageNumber);
	    // Set after replaceView, on the same ListView object, so an inserted page still reacts to
	    // taps.
	    listView.setOnItemClickListener(this);
	}
	
	 /**
	  * Attaches the given strings as autocomplete suggestions, using the app's suggestion row
	  * layout.
	  */
	 public void setSuggestions(String[] suggestions,AutoCompleteTextView textView){
	    ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.autosuggestion_text,suggestions);
	    textView.setAdapter(adapter);
	 }
	 /**
	  * Adds a banner AdView to the GoogleAdd layout, requests an ad and sets adLoaded to 1.
	  */
	 public void loadGoogleAd(){
		LinearLayout ll = (LinearLayout) findViewById(R.id.GoogleAdd);
		AdView adView;
		adView = new AdView(this, AdSize.BANNER,"ca-app-pub-0000000000000000/0000000000");
		ll.addView(adView);
		adView.setGravity(Gravity.CENTER);
		adView.loadAd(new AdRequest());
		adLoaded = 1;
	}
	
	 public void rotateAdImage(){		
		adImage.setVisibility(View.VISIBLE);
		if(adImageIndex == 0){
			adImage.setImageResource(R.drawable.ad);
			adImageIndex = 1;
		}
		else if(adImageIndex == 1){
			adImage.setImageResource(R.drawable.ad1);
			adImageIndex = 2;
		}
		else if(adImageIndex == 2){
			adImage.setImageResource(R.drawable.ad2);
			adImageIndex = 0;
		}
	}
	
	 /**
	  * A name keyword of two or more characters wins over the category field. Category "ATM" opens
	  * the ATM category screen; any other category opens the general category results.
	  */
	 @Override
	public void onClick(View v) {
	     Intent i ;
		 switch (v.getId()) {
	        case R.id.SearchBtn:
	            String keyWord = nameSearchField.getText().toString().trim();
	            String categoryName = categorySearchField.getText().toString().trim();
	            if(keyWord.length()>=2){
	                i = new Intent(this, NameSearchResult.class);
	                i.putExtra("NameSearch", keyWord);
	                startActivity(i);
	            }
	            else if(categoryName.length() >= 2){
	                Bundle bundle = new Bundle();
	                if(categoryName.equals("ATM")){
	                    String []categoryIds ={"ATM"};
	                    bundle.putStringArray("CategoryIDArray", categoryIds);
	                    Intent i1 = new Intent(this, CategoryATMActivity.class);
	                    i1.putExtras(bundle);
	                    i1.putExtra("Category", "ATM");
	                    startActivity(i1);
	                }
	                else{
	                    i = new Intent(this, CategorySearchResult.class);
	                    i.putExtra("CategoryName", categoryName);
	                    startActivity(i);
	                }
	            }
	            break;
	        case R.id.logo:
	            i = new Intent(this, BusinessDirectoryMain.class);
	            startActivity(i);
	            break;
	        case R.id.BackHome:
	            i = new Intent(this, BusinessDirectoryMain.class);
	            startActivity(i);
	            break;
	        case R.id.Ad:
	            // Connectivity is checked again on each ad tap, so the result stored in onCreate
	            // is not relied on.
	            networkChecker = new NetworkChecker(getApplicationContext());
	            isOnline = networkChecker.isConnected();
	            if(isOnline==true){	            
	                Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example"));
	                startActivity(in);
	            }
	            else{
	                Toast.makeText(getApplicationContext(), "Internet connection is not available", Toast.LENGTH_SHORT).show();
	            }
	            break;
	        case R.id.menu:
	            i = new Intent(this, MenuActivity.class);
	            // NEW_TASK with CLEAR_TOP brings back an existing menu screen and closes anything
	            // stacked above it.
	            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) ;
	            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) ;
	            startActivity(i);
	            break;
	        default:
	        break;
	    }
	}
	/**
	 * Pressing Enter in either search field runs the same search as the search button. It returns
	 * true for every Enter key-down, even when neither field has two characters, so that key is
	 * consumed.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean returnValue = false;
	    if((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)){
	    	Bundle bundle = new Bundle();
	        Intent i ;
	        String keyWord = nameSearchField.getText().toString().trim();
	        String categoryName = categorySearchField.getText().toString().trim();
	        if(keyWord.length()>=2){
	            i = new Intent(this, NameSearchResult.class);
	            i.putExtra("NameSearch", keyWord);
	            startActivity(i);
	        }
	        else if(categoryName.length() >= 2 ){
	            if(categoryName.equals("ATM")){
	            	bundle.putStringArray("CategoryIDArray", new String[]{"ATM"});	
	            	Intent i1 = new Intent(this, CategoryATMActivity.class);
	            	i1.putExtras(bundle);
	            	i1.putExtra("Category", "ATM");
	            	startActivity(i1);
	            }
	            else{
	            	i = new Intent(this, CategorySearchResult.class);
	                i.putExtra("CategoryName", categoryName);
	                startActivity(i);
	            }
	        }
			returnValue = true;
		}
		return returnValue;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Phones are locked to portrait; large and extra-large screens may rotate.
		if(!isLargeScreen(this))
		{
		    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		setContentView(R.layout.atm_area);
		context = this;
		ListView pageList = new ListView(context);
		ListView pageList2 = new ListView(context);
		AtmAreaAdapter adapter=null,adapter2=null;
		context = this;
		pagerAdapter = new ViewPagerAdapter();
	    viewPager = (ViewPager)findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
        nameSearchField = (AutoCompleteTextView) findViewById(R.id.autocompleteNameSearch);
        categorySearchField = (AutoCompleteTextView) findViewById(R.id.autocompleteCategorySearch);
        categorySearchLayout = (LinearLayout) findViewById(R.id.LayoutCategorySearch);
        googleAdLayout = (LinearLayout) findViewById(R.id.GoogleAdd);
        searchButton = (ImageButton) findViewById(R.id.SearchBtn);
        menuButton = (ImageButton) findViewById(R.id.menu);
        backHomeButton = (ImageButton) findViewById(R.id.BackHome);        
        logoView = findViewById(R.id.logo);
        pageLabel=(TextView) findViewById(R.id.title);
        areaBankLabel=(TextView) findViewById(R.id.AreaBank);
        footerView = findViewById(R.id.footerid);
        adImage = (ImageView) findViewById(R.id.Ad);
        logoImage = (ImageView) findViewById(R.id.logo);
        
        backHomeButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        adImage.setOnClickListener(this);
        logoImage.setOnClickListener(this);
        nameSearchField.setOnKeyListener(this);
        categorySearchField.setOnKeyListener(this);
        nameSearchField.setOnFocusChangeListener(new CityCategoryFocusListener(this));
        categorySearchField.setOnFocusChangeListener(new CityNameFocusListener(this));
        atmDatabase = new BusinessDirectoryHelper(getApplicationContext());
        String[] suggestions = atmDatabase.getAllTagNames();
        ArrayAdapter<String> adapter4 = new ArrayAdapter<String>(this,R.layout.autosuggestion_text,suggestions);
        categorySearchField.setAdapter(adapter4);
        // Without extras, companyId stays 0. Then no rows are counted or queried, and the single
        // page gets a null adapter.
        Bundle extras = getIntent().getExtras();
        if (extras != null) { 
        	companyId = extras.getInt("id");
        }
        CitySearchWatcher citySearchWatcher = new CitySearchWatcher(this);
        networkChecker = new NetworkChecker(getApplicationContext());
        isOnline = networkChecker.isConnected();						        
        timer = new Timer();
        CityPollTask pollTask = new CityPollTask(this);
	    timer.scheduleAtFixedRate(pollTask, 0, 1000);	   	    		    
	    nameSearchField.addTextChangedListener(citySearchWatcher);
		// With companyId 0 no count is taken, so totalCount stays 0 and no footer, buttons or
		// placeholders are created.
		if(companyId != 0 ){			
			totalCount = atmDatabase.countCitiesForCompany(companyId);
			
			// The threshold matches pageSize: only a company with more than one page of cities
			// gets the footer and page buttons.
			if(totalCount > 20){
				totalItems = totalCount;
				footerView.setVisibility(View.VISIBLE);
				createPageButtons();
				showPageLabel(0);        		
			}
			// The second page is queried here even when it will not be added to the pager.
			adapter = new AtmAreaAdapter(this,queryCities(0,pageSize));
	        adapter2 = new AtmAreaAdapter(this,queryCities(pageSize,pageSize));
		}
		areaBankLabel.setText(atmDatabase.getCompanyName(companyId));

        // Page 0 is always present and marked loaded, even when it has no adapter.
        pagerAdapter.addView(pageList);
        loadedPages.put(0,1);
        
		if(totalCount > 20){
			pagerAdapter.addView(pageList2);
			loadedPages.put(1,1);
		}
		pageList.setAdapter(adapter);
        pageList2.setAdapter(adapter2);
		// Runs after pages 0 and 1 are added, so the placeholders for page 2 onward come after
		// them.
		loadRemainingPages();
		viewPager.setCurrentItem(0);
		pageList.setOnItemClickListener(this);
		pageList2.setOnItemClickListener(this);
        viewPager.setOnPageChangeListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the poll timer, whose thread would otherwise run on after the screen.
		timer.cancel();
	}
	/**
	 * Passes the tapped city's name and the company id, as a two-string array, to the area screen.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        Adapter adapter = parent.getAdapter();
        Atm selectedItem = (Atm) adapter.getItem(position);
        String cityName = selectedItem.getAreaName();
        Bundle bundle = new Bundle();
        bundle.putStringArray("ATMListCity", new String[] {cityName,companyId+""});
        Intent areaIntent = new Intent(this,ATMAreaActivity.class);
        areaIntent.putExtras(bundle);
        startActivity(areaIntent);		
	}
	
	/**
	 * Back first closes an open search panel and shows the logo and home button again; only when
	 * the panel is closed does it leave the screen. Menu opens the menu screen the same way as the
	 * menu button.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnValue = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(searchPanelOpen == 1){
				categorySearchLayout.setVisibility(View.GONE);
				logoView.setVisibility(View.VISIBLE);
				backHomeButton.setVisibility(View.VISIBLE);
				nameSearchField.clearFocus();
				searchPanelOpen = 0 ;
				returnValue = false;
			}
			else{
				returnValue = super.onKeyDown(keyCode, event);
			}
	   } else if(keyCode == KeyEvent.KEYCODE_MENU){
		   	Intent i = new Intent(this, MenuActivity.class); 
		    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) ;
		    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) ;
			startActivity(i);
			returnValue = true;
	   } else {
			returnValue = super.onKeyDown(keyCode, event);
	   }
		return returnValue;
			
	}
	
	/**
	 * Masks the screen-size bits of screenLayout and accepts sizes large and above.
	 */
	public static boolean isLargeScreen(Context c) {
	   return (c.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
}
