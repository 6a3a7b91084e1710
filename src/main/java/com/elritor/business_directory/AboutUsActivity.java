/*
 * Shows the about screen's fixed layout along with the search bar, menu and home buttons and ad
 * image that the app's screens share. onCreate binds the views, registers this activity as the
 * click and key listener, attaches the focus listeners and name watcher, and starts AboutPollTask
 * on a one-second timer that onDestroy cancels. Searches check the trimmed name first and the
 * category second, then open NameSearchResult, CategoryATMActivity or CategorySearchResult. Back
 * first collapses an open search area before leaving.
 */
package com.elritor.business_directory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elritor.adapter.BusinessDirectoryHelper;
import com.google.ads.AdRequest;

import java.util.Timer;

/**
 * Serves as its own click and key listener, so the handlers share the view fields below.
 */
public class AboutUsActivity extends Activity implements View.OnClickListener,
		View.OnKeyListener{
	
	AutoCompleteTextView nameSearchView;
	AutoCompleteTextView categorySearchView;
	LinearLayout categoryLayout;
	LinearLayout adLayout;
	View logoView;
	View footerView;
	ImageButton searchButton;
	ImageButton backHomeButton;
	ImageButton menuButton;
	NetworkChecker networkChecker;
	Timer timer;
	/**
	 * Result of the network check, set once in onCreate.
	 */
	Boolean connected = false;
	/**
	 * Holds 1 while the search area is open; the Back key checks it.
	 */
	int searchExpanded = 0;
	public int tickCount = 1; 
	/**
	 * Set to 1 once showAd has added a banner.
	 */
	public int adLoaded = 0;
	/**
	 * Which ad image rotateAdImage shows next: 0, 1 or 2.
	 */
	public int adImageIndex = 0;
	BusinessDirectoryHelper directoryData;
	ImageView adImageView;
	ImageView logoImageView;
	
	/**
	 * True for large and extra-large screens, found by masking the size bits of screenLayout and
	 * comparing them with SCREENLAYOUT_SIZE_LARGE.
	 */
	public static boolean isLargeScreen(Context context) {
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
				>= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
	
	/**
	 * Each call adds a new banner view to the GoogleAdd layout and requests an ad for it.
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
            adLoaded = 1;
    }
	
	/**
	 * Attaches the given suggestions to view, shown in the autosuggestion_text row layout.
	 */
	public void setSuggestions(String [] suggestions, AutoCompleteTextView view){
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.autosuggestion_text, suggestions);
		view.setAdapter(adapter); 
    }
	
	/**
	 * Shows the ad image and cycles it ad, ad1, ad2 and back to ad. Any other index leaves the
	 * image unchanged.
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
	 * Handles menu, search, home and logo taps. The ad image is registered too but has no case, so
	 * its taps reach default and do nothing.
	 */
	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		String searchName;
		String searchCategory;
		switch (v.getId()) {
		
		case R.id.menu:
			Intent menuIntent = new Intent(this, MenuActivity.class);
			// NEW_TASK with CLEAR_TOP closes the screens above an existing MenuActivity rather
			// than stacking another copy.
			menuIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			menuIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);		
			startActivity(menuIntent);
			break;
			
		
		case R.id.SearchBtn:
			searchName = nameSearchView.getText().toString().trim();
			searchCategory = categorySearchView.getText().toString().trim();
			// A trimmed name of at least 2 characters takes priority; the category is used only
			// when the name is shorter. If both are shorter, nothing starts.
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
			
		case R.id.BackHome:
			Intent mainActivityIntent = new Intent (this, BusinessDirectoryMain.class);
			startActivity(mainActivityIntent);
			break;
			
		case  R.id.logo :
			Intent mainActivityIntent1 = new Intent(this, BusinessDirectoryMain.class);
			startActivity(mainActivityIntent1);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The size check has an empty body, so portrait is requested on every screen size.
        if(!isLargeScreen(AboutUsActivity.this)){}
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.about_us);

        directoryData = new BusinessDirectoryHelper(getApplicationContext());
		nameSearchView = (AutoCompleteTextView)findViewById(R.id.autocompleteNameSearch);
		categorySearchView = (AutoCompleteTextView)findViewById(R.id.autocompleteCategorySearch);
		categoryLayout = (LinearLayout)findViewById(R.id.LayoutCategorySearch);
		adLayout = (LinearLayout) findViewById(R.id.GoogleAdd);
		logoView = findViewById(R.id.logo);
		footerView = findViewById(R.id.footerid);
		backHomeButton = (ImageButton)findViewById(R.id.BackHome);
		searchButton = (ImageButton)findViewById(R.id.SearchBtn);
		menuButton = (ImageButton)findViewById(R.id.menu);
		adImageView = (ImageView) findViewById(R.id.Ad);
		logoImageView= (ImageView) findViewById(R.id.logo);
		
		nameSearchView.setOnKeyListener(this);
		categorySearchView.setOnKeyListener(this);
		backHomeButton.setOnClickListener(this);
		adImageView.setOnClickListener(this);
		menuButton.setOnClickListener(this);
		logoImageView.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		
		nameSearchView.setOnFocusChangeListener(new AboutCategoryFocusListener(this));
		categorySearchView.setOnFocusChangeListener(new AboutNameFocusListener(this));
		
        networkChecker = new NetworkChecker(getApplicationContext());
        connected = networkChecker.isConnected();
        
        timer = new Timer();
		// Runs AboutPollTask at once and then every 1000 ms on the timer's own thread until
		// onDestroy cancels it.
		timer.scheduleAtFixedRate(new AboutPollTask(this), 0, 1000);
		
		// Tag names become the category field's drop-down suggestions.
		String [] tags = directoryData.getAllTagNames();
				
		ArrayAdapter<String> autoNameAdapter = new ArrayAdapter<String>(this, R.layout.autosuggestion_text, tags);
		categorySearchView.setAdapter(autoNameAdapter); 

		AboutSearchWatcher listSearchWatcher = new AboutSearchWatcher(this);
		nameSearchView.addTextChangedListener(listSearchWatcher);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the poll timer, whose thread would otherwise run on after the screen.
		timer.cancel();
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
	 * Back collapses an open search area without calling super, so that press stays on this
	 * screen. Menu opens MenuActivity and is consumed; all other keys get the default handling.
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
        
        return super.onKeyDown(keyCode, event);
    }

}
