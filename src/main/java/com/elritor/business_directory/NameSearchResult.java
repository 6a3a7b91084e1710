/*
 * Shows the result of a company-name search passed in the "NameSearch" extra, and lets the user
 * start a new search. onCreate wires most views to this activity, then counts matches. More than
 * one match fills a list paged twenty rows at a time with numbered buttons. A company with several
 * addresses is handed to the address screen. Otherwise a details panel is filled with up to twelve
 * dial buttons. onClick and onKey route new searches the same way, name first, then category.
 * Connectivity picks a live banner or a local image, and a one-second timer task runs until
 * onDestroy.
 */
package com.elritor.business_directory;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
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
import java.util.TimerTask;

public class NameSearchResult extends Activity implements View.OnClickListener, View.OnKeyListener{
	
	/**
	 * Raw phone strings read from the details cursor in onCreate. A button is shown only when its
	 * string is non-null, and onClick dials the part before the first '-'.
	 */
	String phone1;
	String phone2;
	String phone3;
	String phone4;
	String phone5;
	String phone6;
	String phone7;
	String phone8;
	String phone9;
	String phone10;
	String phone11;
	String phone12;
	/**
	 * Number of matches that sizes the page buttons. It is copied from resultCount only in the
	 * multi-result branch of onCreate.
	 */
	public long totalCount;
	/**
	 * The trimmed "NameSearch" extra. It stays null when the activity starts with no extras at
	 * all.
	 */
	String searchName;
	/**
	 * Filled from the details cursor. While it is null, a tap on the website view does nothing.
	 */
	String website = null;
	String email = null;
	ImageView adImage;
	/**
	 * Ad state kept public for outside callers. tickCount starts at 1, adLoaded becomes 1 once
	 * showAdBanner runs, and adImageIndex cycles 0, 1, 2 in rotateAdImage.
	 */
	public int tickCount = 1;
	public int adLoaded = 0;
	public int adImageIndex = 0;
	/**
	 * Refreshed by a new NetworkChecker each time connectivity matters: in onCreate, on an ad tap
	 * and on a website tap.
	 */
	Boolean internetAvailable = false;
	NetworkChecker networkChecker;
	/**
	 * Created in onCreate to fire the poll task every second, and cancelled in onDestroy.
	 */
	Timer timer;
	ImageButton backHomeButton;
	ImageButton searchButton;
	AutoCompleteTextView nameSearchInput;
	AutoCompleteTextView categorySearchInput;
	LinearLayout footerLayout;
	LinearLayout callLayout;
	LinearLayout bodyLayout;
	LinearLayout bodyDetailsLayout;
	TextView companyNameView;
	TextView addressView;
	TextView categoryView;
	View logoView;
	TextView websiteView;
	TextView emailView;
	ImageView logoImage;
	LinearLayout categorySearchLayout;
	/**
	 * separatorN sits before phoneButton(N+1) and is shown together with it, so eleven separators
	 * cover twelve buttons.
	 */
	View separator1;
	View separator2;
	View separator3;
	View separator4;
	View separator5;
	View separator6;
	View separator7;
	View separator8;
	View separator9;
	View separator10;
	View separator11;
	Button phoneButton1;
	Button phoneButton2;
	Button phoneButton3;
	Button phoneButton4;
	Button phoneButton5;
	Button phoneButton6;
	Button phoneButton7;
	Button phoneButton8;
	Button phoneButton9;
	Button phoneButton10;
	Button phoneButton11;
	Button phoneButton12;
	/**
	 * onKeyDown acts on this only when it is 1. Back then restores the normal search bar and
	 * resets the value to 0.
	 */
	int searchMode = 0;
	BusinessDirectoryHelper companyDatabase;
	ListView resultList;
	/**
	 * Match count for searchName. It decides list mode (more than one) against the single-company
	 * path, both in onCreate and in loadResults.
	 */
	long resultCount;
	/**
	 * Rows per page. Page p starts at row p * pageSize, so page 2 starts at row 40.
	 */
	public int pageSize = 20;
	/**
	 * Number of page buttons, computed in createPageButtons and read by updatePageIndicator.
	 */
	private int pageCount;
	private Button[] pageButtons;
	private TextView pageTitle;
	private TextView nameSearchTitle;
	/**
	 * Masks screenLayout down to its size bits and counts SCREENLAYOUT_SIZE_LARGE (3) or larger as
	 * large.
	 */
	public static boolean isLargeScreen(Context context) {
	    return ((context.getResources().getConfiguration().screenLayout 
	            & Configuration.SCREENLAYOUT_SIZE_MASK) >= 3);
	}	
	
	/**
	 * Picks the query from resultCount: company rows when there are several matches, address rows
	 * otherwise. Both queries take the same offset and limit.
	 */
	private ArrayList loadResults(int offset, int pageSize)
	{
		if(resultCount > 1)
		 return companyDatabase.getCompaniesByName(searchName, offset, pageSize);
		else
		 return companyDatabase.getAddressesByCompanyName(searchName, offset, pageSize);
	}

	/**
	 * Replaces the list adapter with a new one holding only the requested zero-based page, so page
	 * 3 loads rows 60 to 79. It does not touch the page indicator.
	 */
	void handlePageSelection(int page)
	{				
		int offset = page * pageSize;	
		CompanyListAdapter adapter = new CompanyListAdapter(this,loadResults(offset, pageSize));
		resultList.setAdapter(adapter);
	}
	
	/**
	* Highlight the button of the current page
	* and show the page label.
	*/
	final void updatePageIndicator(int page)
	{				
		// reveal the footer containing the page buttons
		footerLayout.setVisibility(LinearLayout.VISIBLE);
		// The label is one-based while page is zero-based: page 0 of 3 reads "Page 1 of 3".
		pageTitle.setText("Page "+(page + 1)+" of "+pageCount);
		
		// Every button is restyled on each call, so the previously bold button goes back to
		// normal. Only the buttons that are not current get a transparent background.
		for (int index = 0; index < pageCount; index++) 
		{
			if (index == page)
			{
				pageButtons[index].setTextColor(Color.parseColor("#201f1f") );
				pageButtons[index].setTypeface(null, Typeface.BOLD);
			}
			else 
			{
				pageButtons[index].setBackgroundColor(getResources().getColor(android.R.color.transparent));
			    pageButtons[index].setTextColor(Color.parseColor("#7b7b7b"));
			    pageButtons[index].setTypeface(null, Typeface.NORMAL);
			}
		}
	}

	/**
	 * Must run after totalCount is set and before updatePageIndicator, which indexes pageButtons
	 * by page number.
	 */
	private void createPageButtons()
	{
		// Rounds up: 45 results give 45 / 20 = 2, plus 1 for the remainder of 5, so 3 pages. 40
		// results give exactly 2 pages.
		int partialPage = ((int) (totalCount % pageSize)) == 0 ? 0 : 1;				
		pageCount= (int) (totalCount / pageSize + partialPage);				
		// New buttons are appended to the btnLay row in page order.
		LinearLayout buttonLayout = (LinearLayout) findViewById(R.id.btnLay);
		
		pageButtons = new Button[pageCount]; 

		for (int index = 0; index < pageCount; index++) 
		{
			pageButtons[index] = new Button(this);
			pageButtons[index].setBackgroundDrawable(null);
			pageButtons[index].setText(""+(index + 1));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT); 
			buttonLayout.addView(pageButtons[index], params);
			// Each listener carries its own zero-based page index.
			pageButtons[index].setOnClickListener(new NameSearchResultClickListener(this, index));
		}
	}

	/**
	 * Adds a banner view to the GoogleAdd layout, centres it and requests an ad at once.
	 */
	public void showAdBanner() {

		LinearLayout adLayout;
		adLayout = (LinearLayout)findViewById(R.id.GoogleAdd);
		 
		// Create the adView
		AdView adView = new AdView(this, AdSize.BANNER, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		 
		adLayout.addView(adView);             
		adView.setGravity(Gravity.CENTER);
		
		// Initiate a generic request to load it with an ad
		adView.loadAd(new AdRequest());
		// Set right after loadAd is called, not when an ad actually arrives.
		adLoaded = 1;
	}
	
	/**
	 * Wraps the strings in an adapter that uses the autosuggestion_text row layout, and attaches
	 * it to the given field in place of any earlier suggestions.
	 */
	public void setSuggestions( String[] result, AutoCompleteTextView view)
	{
		ArrayAdapter<String> adapter = 
			new ArrayAdapter<String>(this, R.layout.autosuggestion_text, result);
		view.setAdapter(adapter);
	}
	
	/**
	 * Makes the fallback image visible and shows the next of three drawables, ad, ad1, ad2, then
	 * back to ad. An adImageIndex outside 0 to 2 leaves the image unchanged.
	 */
	public void rotateAdImage()
	{
		adImage.setVisibility(View.VISIBLE);
		if(adImageIndex == 0)
		{
		 adImage.setImageResource(R.drawable.ad);
		 adImageIndex = 1;
		}
		else if(adImageIndex == 1)
		{
		 adImage.setImageResource(R.drawable.ad1);
		 adImageIndex = 2;
		}
		else if(adImageIndex == 2)
		{
		 adImage.setImageResource(R.drawable.ad2);
		 adImageIndex = 0;
		}
	}	
	
	/**
	 * Routes each click this activity listens to by the view's id.
	 */
	@Override
	public void onClick(View v) {
	
		String url;
		String searchText = null;
		Bundle bundle = new Bundle();
		
		// for calling company
		Intent phoneIntent = new Intent(android.content.Intent.ACTION_DIAL);	
		// Built before the switch and used only by the twelve phone cases, which just set its tel:
		// data.
		phoneIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		switch(v.getId()){   	
	 
		 case R.id.logo:
			 Intent mainIntent = new Intent(NameSearchResult.this, BusinessDirectoryMain.class);
			 startActivity(mainIntent);
		 break;
		 
		 case R.id.Ad:
			 
			 // Connectivity is checked again at tap time instead of reusing the result from
			 // onCreate.
			 networkChecker = new NetworkChecker(getApplicationContext());
			 internetAvailable = networkChecker.isConnected();
			 
			 if(internetAvailable)
			 {
			  Intent advertIntent = new Intent(Intent.ACTION_VIEW);
			  advertIntent.setData(Uri.parse("http://www.vendor.example"));
			  startActivity(advertIntent);
			 }
			 else
			 {
				 Toast.makeText(getApplicationContext(),
					   "Internet connection is not available", Toast.LENGTH_SHORT).show();	 
			 }
		 break;
		 
		 case R.id.SearchBtn:
			 
			 searchText = nameSearchInput.getText().toString().trim();
			 String catSearch = categorySearchInput.getText().toString().trim();
			 // The name field wins. Two or more trimmed characters reopen this screen with the new
			 // name, and only a shorter name lets the category field be tried.
			 if(searchText.length()>=2)
			 {
			  Intent intent = new Intent(NameSearchResult.this, NameSearchResult.class);
			  intent.putExtra("NameSearch", searchText);
			  startActivity(intent);
			 }
			 else if(catSearch.length()>=2)
			 {  
				// The match is exact and case-sensitive: only "ATM" goes to the ATM screen, and
				// any other text of two or more characters goes to category results.
				if(catSearch.equals("ATM"))
				{	
				String[] categoryIds = new String[1];
				categoryIds[0] = "ATM";
				// The ATM screen receives the category twice, as a one-element "CategoryIDArray"
				// and as the "Category" extra.
				bundle.putStringArray("CategoryIDArray", categoryIds);
				Intent categoryATMSearchIntent = new Intent(NameSearchResult.this, CategoryATMActivity.class);
				categoryATMSearchIntent.putExtras(bundle);
				categoryATMSearchIntent.putExtra("Category", "ATM");
				startActivity(categoryATMSearchIntent);	
				}				
				else
				{
				Intent intent = new Intent(NameSearchResult.this, CategorySearchResult.class);
				intent.putExtra("CategoryName", catSearch);
				startActivity(intent);
				}
			 }
		 break;
		 
		 case R.id.phone1:			  
		  // Dials only the text before the first '-', trimmed, so "123 - Fax" dials "123". phone2
		  // to phone12 follow the same pattern.
		  phoneIntent.setData(Uri.parse("tel:"+phone1.split("-")[0].trim()));
		  startActivity(phoneIntent);		
		 break;
		 
		 case R.id.phone2:
		  phoneIntent.setData(Uri.parse("tel:"+phone2.split("-")[0].trim()));
		  startActivity(phoneIntent);			
		 break;
		 
		 case R.id.phone3:
		  phoneIntent.setData(Uri.parse("tel:"+phone3.split("-")[0].trim()));
		  startActivity(phoneIntent);			
		 break;

		  case R.id.phone4:
		  phoneIntent.setData(Uri.parse("tel:"+phone4.split("-")[0].trim()));
		  startActivity(phoneIntent);			
		 break;
		 
		  case R.id.phone5:
		  phoneIntent.setData(Uri.parse("tel:"+phone5.split("-")[0].trim()));
		  startActivity(phoneIntent);			
		 break;
		  
		  case R.id.phone6:
		  phoneIntent.setData(Uri.parse("tel:"+phone6.split("-")[0].trim()));
		  startActivity(phoneIntent);			
		 break;
  
		  case R.id.phone7:
		  phoneIntent.setData(Uri.parse("tel:"+phone7.split("-")[0].trim()));
		  startActivity(phoneIntent);			
		 break;
		  
		  case R.id.phone8:
		  phoneIntent.setData(Uri.parse("tel:"+phone8.split("-")[0].trim()));
		  startActivity(phoneIntent);			
		 break;
		  
		  case R.id.phone9:
		  phoneIntent.setData(Uri.parse("tel:"+phone9.split("-")[0].trim()));
		  startActivity(phoneIntent);			
		 break;
		  
		  case R.id.phone10:
		  phoneIntent.setData(Uri.parse("tel:"+phone10.split("-")[0].trim()));
		  startActivity(phoneIntent);			
		 break;
		  
		  case R.id.phone11:
		  phoneIntent.setData(Uri.parse("tel:"+phone11.split("-")[0].trim()));
		  startActivity(phoneIntent);			
		 break;
		 
		  case R.id.phone12:
		  phoneIntent.setData(Uri.parse("tel:"+phone12.split("-")[0].trim()));
		  startActivity(phoneIntent);			
		 break;
		  
		 case R.id.CompanyWebsite:
		  // website is null when the record had none, so the tap is ignored without a connectivity
		  // check.
		  if(website == null)
			  break;
		  networkChecker = new NetworkChecker(getApplicationContext());
		  internetAvailable = networkChecker.isConnected();
		  if( internetAvailable )
		  { 		 
			  // The stored website is taken as a bare host, and the scheme is prefixed here before
			  // parsing.
			  url = "http://" + website;
			  Intent companyWebsiteIntent = new Intent(Intent.ACTION_VIEW);
			  companyWebsiteIntent.setData(Uri.parse(url));
			  startActivity(companyWebsiteIntent); 
		  }			  	
		  else
		  {
			 Toast.makeText(getApplicationContext(),
				   "Internet connection is not available", Toast.LENGTH_SHORT).show();
		  }
		 break;
		  
		// Back-home and the logo both start the main screen with a plain intent.
		case R.id.BackHome:
			
			Intent businessDirectoryMain = new Intent(NameSearchResult.this,BusinessDirectoryMain.class);
			startActivity(businessDirectoryMain);

		default :
		 
		 break;
		 
		}
	}
	
	/**
	 * View lookups and listener wiring come first because the result branches below write into
	 * those views. companyDatabase must exist before the count query.
	 */
	@Override
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		if ( !isLargeScreen( this ) ) 
		{
	 	}
		// Portrait orientation is forced whatever the screen size.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		setContentView(R.layout.name_search_result);
		nameSearchInput = (AutoCompleteTextView)findViewById(R.id.autocompleteNameSearch);
		categorySearchInput = (AutoCompleteTextView)findViewById(R.id.autocompleteCategorySearch);
		categorySearchLayout = (LinearLayout)findViewById(R.id.LayoutCategorySearch);
		footerLayout = (LinearLayout)findViewById(R.id.footerid);
		websiteView = (TextView)findViewById(R.id.CompanyWebsite);
		emailView = (TextView)findViewById(R.id.CompanyEmail);
		logoView = findViewById(R.id.logo);
		adImage = (ImageView)findViewById(R.id.Ad);
		logoImage = (ImageView)findViewById(R.id.logo);
		// separators between the phone buttons
		separator1 = findViewById(R.id.view);
		separator2 = findViewById(R.id.view2);
		separator3 = findViewById(R.id.view3);
		separator4 = findViewById(R.id.view4);
		separator5 = findViewById(R.id.view5);
		separator6= findViewById(R.id.view6);
		separator7 = findViewById(R.id.view7);
		separator8 = findViewById(R.id.view8);
		separator9 = findViewById(R.id.view9);
		separator10 = findViewById(R.id.view10);
		separator11 = findViewById(R.id.view11);
		// the twelve phone number buttons
		phoneButton1 = (Button)findViewById(R.id.phone1);		
		phoneButton2 = (Button)findViewById(R.id.phone2);
		phoneButton3 = (Button)findViewById(R.id.phone3);
		phoneButton4 = (Button)findViewById(R.id.phone4);
		phoneButton5 = (Button)findViewById(R.id.phone5);
		phoneButton6 = (Button)findViewById(R.id.phone6);
		phoneButton7 = (Button)findViewById(R.id.phone7);
		phoneButton8 = (Button)findViewById(R.id.phone8);
		phoneButton9 = (Button)findViewById(R.id.phone9);
		phoneButton10 = (Button)findViewById(R.id.phone10);
		phoneButton11 = (Button)findViewById(R.id.phone11);
		phoneButton12 = (Button)findViewById(R.id.phone12);
		// delegate listener to the activity
		phoneButton1.setOnClickListener(this);
		phoneButton2.setOnClickListener(this);
		phoneButton3.setOnClickListener(this);
		phoneButton4.setOnClickListener(this);
		phoneButton5.setOnClickListener(this);
		phoneButton6.setOnClickListener(this);
		phoneButton7.setOnClickListener(this);
		phoneButton8.setOnClickListener(this);
		phoneButton9.setOnClickListener(this);
		phoneButton10.setOnClickListener(this);
		phoneButton11.setOnClickListener(this);
		phoneButton12.setOnClickListener(this);			    
		
		backHomeButton = (ImageButton)findViewById(R.id.BackHome);
		backHomeButton.setOnClickListener(this);
		searchButton = (ImageButton)findViewById(R.id.SearchBtn);
		searchButton.setOnClickListener(this);
		adImage.setOnClickListener(this);
		logoImage.setOnClickListener(this);
		websiteView.setOnClickListener(this);
		
		companyNameView = (TextView)findViewById(R.id.TxtCompanyName);
		addressView = (TextView)findViewById(R.id.TxtCompanyAddr);
		categoryView = (TextView)findViewById(R.id.Txtcategory);
		callLayout = (LinearLayout)findViewById(R.id.CallLayout);
		resultList = (ListView)findViewById(R.id.AlphabetCategoryList);
		pageTitle = (TextView) findViewById(R.id.title);
		nameSearchTitle = (TextView)findViewById(R.id.NameSearchTitle);
		bodyLayout = (LinearLayout)findViewById(R.id.BodyLayout);
		bodyDetailsLayout = (LinearLayout)findViewById(R.id.BodyLayoutDetails);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Whenever extras exist, they must carry a non-null "NameSearch" string, since it is
			// trimmed directly.
			searchName = extras.getString("NameSearch").trim();
		}
		
		nameSearchInput.setOnKeyListener(this);
		categorySearchInput.setOnKeyListener(this);
		// set the on focus listener to the name and category search entry fields
		nameSearchInput.setOnFocusChangeListener(new NameSearchResultCategoryFocusListener(this));
		categorySearchInput.setOnFocusChangeListener(new NameSearchResultNameFocusListener(this));
		// check for internet connectivity before making attempt to display the advert
		networkChecker = new NetworkChecker(getApplicationContext());
		internetAvailable = networkChecker.isConnected();		  
		
		// Online, a live banner is requested. Offline, the tappable local image is shown instead.
		if(internetAvailable)
		{
			showAdBanner();
		}
		else
		{
			adImage.setVisibility(View.VISIBLE);
		}	
    
	    TimerTask namePollTask = new NameSearchResultPollTask(this);
	    timer = new Timer();
	    // The first run is immediate (delay 0), then every 1000 ms on the timer's own thread, not
	    // the UI thread.
	    timer.scheduleAtFixedRate(namePollTask, 0, 1000);
	    companyDatabase = new BusinessDirectoryHelper(getApplicationContext());
	    resultCount = companyDatabase.countCompaniesByName(searchName);
	    
	    // List mode applies only when more than one company matches. Zero or one match takes the
	    // single-company path.
	    if (resultCount > 1)
		{		
	    	 footerLayout.setVisibility(LinearLayout.VISIBLE);
			 bodyLayout.setVisibility(LinearLayout.VISIBLE);
			 bodyDetailsLayout.setVisibility(LinearLayout.GONE);
			 // totalCount must be set before createPageButtons, which sizes the buttons from it.
			 totalCount = resultCount;
			 CompanyListAdapter adapter = new CompanyListAdapter(this, loadResults(0, pageSize));
			 resultList.setAdapter(adapter);
			 nameSearchTitle.setText("COMPANY'S NAME WITH '"+searchName+"'");
			 createPageButtons();
			 // Page 0 was already loaded a few lines above, so here only the indicator is drawn.
			 updatePageIndicator(0);
			 resultList.setOnItemClickListener(new NameSearchResultItemClickListener(this)); 
		}
		else
		{ 
		  // id and count keep the values of the last cursor row, so when several rows come back,
		  // only the final one decides.
		  int id = 0;	
		  int count = 0;
		  Cursor result = companyDatabase.queryAddressCountByCompanyName(searchName);
		  if(result.moveToFirst())
		  {		   
		   do
		   { 	   
			   id = result.getInt(0);
			   count = result.getInt(1);
		   }while(result.moveToNext());
		  }
		  result.close();
		   // More than one address hands off to the address screen with the company id. finish
		   // removes this screen, though the rest of onCreate still runs.
		   if(count > 1)
		   {
				Intent addressIntent = new Intent(this, CompanyAddressActivity.class);
				addressIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				addressIntent.putExtra("id",id);
				startActivity(addressIntent);
				this.finish();
		   }
		   else
		   {		    	
			// The paged list body is hidden, and the details panel from the layout is used
			// instead.
			bodyLayout.setVisibility(LinearLayout.GONE);
			Cursor categoryCursor = companyDatabase.queryCompanyDetailsByName(searchName);		    
			if(categoryCursor.moveToFirst())
			{
			   String companyName;
			   String address;
			   String categoryName;
		
			 // Each row overwrites the same fields and views, so the fields end with the last
			 // row's values, and the views show the last row that has a company name.
			 do
			 {		  
			   companyName = categoryCursor.getString(categoryCursor.getColumnIndex("company_name")); 
			   website = categoryCursor.getString(categoryCursor.getColumnIndex("website")); 
			   email = categoryCursor.getString(categoryCursor.getColumnIndex("email"));
			   categoryName = categoryCursor.getString(categoryCursor.getColumnIndex("category_name"));
			   address = categoryCursor.getString(categoryCursor.getColumnIndex("address"));
			   phone1 = categoryCursor.getString(categoryCursor.getColumnIndex("phone1"));		  
			   phone2 = categoryCursor.getString(categoryCursor.getColumnIndex("phone2"));		  
			   phone3 = categoryCursor.getString(categoryCursor.getColumnIndex("phone3"));
			   phone4 = categoryCursor.getString(categoryCursor.getColumnIndex("phone4"));
			   phone5 = categoryCursor.getString(categoryCursor.getColumnIndex("phone5"));
			   phone6 = categoryCursor.getString(categoryCursor.getColumnIndex("phone6"));
			   phone7 = categoryCursor.getString(categoryCursor.getColumnIndex("phone7"));
			   phone8 = categoryCursor.getString(categoryCursor.getColumnIndex("phone8"));
			   phone9 = categoryCursor.getString(categoryCursor.getColumnIndex("phone9"));
			   phone10 = categoryCursor.getString(categoryCursor.getColumnIndex("phone10"));
			   phone11 = categoryCursor.getString(categoryCursor.getColumnIndex("phone11"));
			   phone12 = categoryCursor.getString(categoryCursor.getColumnIndex("phone12"));
			   
			  // Rows without a company name update the fields but leave the panel untouched.
			  if(companyName != null)
			  {  
				  // show phone buttons if they are available
				  if(phone1 != null )
				  {
					  phoneButton1.setVisibility(LinearLayout.VISIBLE);					  
					  phoneButton1.setText(phone1);				  
				  } 
				  // From phone2 on, showing a button also shows the separator before it, so
				  // separators appear only between visible numbers.
				  if(phone2 !=  null )
				  {
					  phoneButton2.setVisibility(LinearLayout.VISIBLE);	
					  separator1.setVisibility(View.VISIBLE);
					  phoneButton2.setText(phone2);			  
				  } 
				  if(phone3 !=  null )
				  {
					  phoneButton3.setVisibility(LinearLayout.VISIBLE);
					  separator2.setVisibility(View.VISIBLE);
					  phoneButton3.setText(phone3);
				  }	  
				  if(phone4 != null )
				  {
					  phoneButton4.setVisibility(LinearLayout.VISIBLE);
					  separator3.setVisibility(View.VISIBLE);
					  phoneButton4.setText(phone4);				  
				  } 
				  if(phone5 != null)
				  {
					  phoneButton5.setVisibility(LinearLayout.VISIBLE);	
					  separator4.setVisibility(View.VISIBLE);
					  phoneButton5.setText(phone5);			  
				  }
				  if(phone6 != null)
				  {
					  phoneButton6.setVisibility(LinearLayout.VISIBLE);	
					  separator5.setVisibility(View.VISIBLE);
					  phoneButton6.setText(phone6);			  
				  }
				  if(phone7 != null )
				  {
					  phoneButton7.setVisibility(LinearLayout.VISIBLE);	
					  separator6.setVisibility(View.VISIBLE);
					  phoneButton7.setText(phone7);			  
				  }
				  if(phone8 != null )
				  {
					  phoneButton8.setVisibility(LinearLayout.VISIBLE);	
					  separator7.setVisibility(View.VISIBLE);
					  phoneButton8.setText(phone8);			  
				  }
				  if(phone9 != null)
				  {
					  phoneButton9.setVisibility(LinearLayout.VISIBLE);	
					  separator8.setVisibility(View.VISIBLE);
					  phoneButton9.setText(phone9);			  
				  }
				  if(phone10 != null)
				  {
					  phoneButton10.setVisibility(LinearLayout.VISIBLE);	
					  separator9.setVisibility(View.VISIBLE);
					  phoneButton10.setText(phone10);			  
				  }
				  if(phone11 != null)
				  {
					  phoneButton11.setVisibility(LinearLayout.VISIBLE);	
					  separator10.setVisibility(View.VISIBLE);
					  phoneButton11.setText(phone11);			  
				  }
				  if(phone12 != null)
				  {
					  phoneButton12.setVisibility(LinearLayout.VISIBLE);
					  separator11.setVisibility(View.VISIBLE);
					  phoneButton12.setText(phone12);			  
				  }
				  
				  // show available company details
				  companyNameView.setText(companyName.replaceFirst("^ *", ""));
				  if(address != null)
				  {
					  // replaceFirst("^ *", "") strips only leading spaces: "  Foo" becomes "Foo",
					  // while tabs and trailing spaces stay.
					  addressView.setText(address.replaceFirst("^ *", ""));	
				  }
				  
				  if(categoryName != null)
				  {	  
				   categoryView.setText(categoryName.replaceFirst("^ *", ""));
				  }
				  
				  if(email != null)
				  {	  
				   emailView.setText(email);
				  }
				 
				  if(website != null)
				  {	  
				   websiteView.setText(website);
				  }
			  }	  
			 }while(categoryCursor.moveToNext());
			}
			categoryCursor.close();
		   }   
		}
		// Runs in every branch, including after the address hand-off.
		ArrayAdapter<String> adapter = null;
		String[] companyNames = null;
		// The category field suggests every tag name from the database.
		companyNames = companyDatabase.getAllTagNames();
		// auto-suggest for the search menu
		adapter = 
		new ArrayAdapter<String>(this, R.layout.autosuggestion_text, companyNames);
		categorySearchInput.setAdapter(adapter);
		
		// The name field gets its suggestions from this watcher as the user types.
		NameSearchResultSearchWatcher watcher = new NameSearchResultSearchWatcher(this); 
		nameSearchInput.addTextChangedListener(watcher);
    }

    /**
     * The timer is created in onCreate ahead of every result branch, so it exists by the time this
     * runs.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the poll timer, whose thread would otherwise run on after the screen.
        timer.cancel();
    }
	
	/**
	 * Gives Enter on either search field the same routing as the search button.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		
		// Only key-down events are examined. Key-up events and every key other than Enter return
		// false and pass on.
		if(event.getAction() == KeyEvent.ACTION_DOWN){
			switch (keyCode) {
			case KeyEvent.KEYCODE_ENTER:
				
				Bundle bundle = new Bundle();
				
				String searchText = nameSearchInput.getText().toString().trim();
				String categorySearchText = categorySearchInput.getText().toString().trim();
				if(searchText.length()>=2)
				{
				 Intent nameSearchIntent = new Intent(NameSearchResult.this, NameSearchResult.class);
				 nameSearchIntent.putExtra("NameSearch", searchText);
				 startActivity(nameSearchIntent);
				}
				else if(categorySearchText.length()>=2)
				{  
					if(categorySearchText.equals("ATM"))
					{	
					String[] categoryIds=new String[1];
					categoryIds[0] = "ATM";
					bundle.putStringArray("CategoryIDArray", categoryIds);
					Intent categoryATMSearchIntent = new Intent(NameSearchResult.this, CategoryATMActivity.class);
					categoryATMSearchIntent.putExtras(bundle);
					categoryATMSearchIntent.putExtra("Category", "ATM");
					startActivity(categoryATMSearchIntent);	
					}				
					else
					{
					Intent categoryNameSearchIntent = new Intent(NameSearchResult.this, CategorySearchResult.class);
					categoryNameSearchIntent.putExtra("CategoryName", categorySearchText);
					startActivity(categoryNameSearchIntent);
					}
				}
				// Enter is consumed even when neither field has two characters, so the key never
				// reaches the field itself.
				return true;

			default:
				break;
			}
		}
		return false;
	}

	/** Handles the back and menu keys.
     *  */
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	if (keyCode == KeyEvent.KEYCODE_BACK) {
		
		// Only searchMode 1 adds behaviour. It hides the category bar, restores the logo and back
		// button, clears focus, resets the mode and returns false without calling super. Other
		// modes fall through to super.onKeyDown.
		switch(searchMode)
		{
		 case 1:		  
			 categorySearchLayout.setVisibility(LinearLayout.GONE);
		     logoView.setVisibility(View.VISIBLE);		
		     categorySearchInput.clearFocus();
			 backHomeButton.setVisibility(View.VISIBLE);		
			 nameSearchInput.clearFocus();
			 searchMode = 0;
			 return false;
		 
		}
	}
	else if(keyCode == KeyEvent.KEYCODE_MENU) {
						
	 // Menu opens MenuActivity with NEW_TASK and CLEAR_TOP, and reports the key as handled.
	 Intent intent = new Intent(this, MenuActivity.class);
	 intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	  intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	  startActivity(intent);
	  return true;
	}

	// Every key other than Back in searchMode 1 and Menu gets the default Activity handling.
	return super.onKeyDown(keyCode, event); 
   }
}
