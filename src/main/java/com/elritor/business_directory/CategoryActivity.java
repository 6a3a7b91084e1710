/*
 * Shows the companies of one category as swipeable pages in a ViewPager, with numbered page
 * buttons, two search inputs, a rotating ad image and links to a company's details. onCreate reads
 * either a list of tag ids or a tag name from the intent, counts matches in
 * BusinessDirectoryHelper, fills the first two pages and adds placeholder lists for the rest.
 * pageState records which pager index holds real rows, and handlePageSelection swaps placeholders
 * for queried lists at the chosen page and its neighbours. Every company query goes through
 * queryItems, so paging works the same for both kinds of category. A timer started in onCreate
 * runs CategoryPollTask every second until onDestroy cancels it.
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

/**
 * Serves as the click listener for the header buttons and ad image, and as the item-click listener
 * for every page list it creates.
 */
public class CategoryActivity extends Activity implements View.OnClickListener, View.OnFocusChangeListener,
        AdapterView.OnItemClickListener {

    /**
     * Holds the "Page n of m" text written by highlightPage.
     */
    private TextView pageLabel;
    private TextView categoryTitle;
    private Button[] pageButtons;
    int pageCount;
    ListView listView;
    BusinessDirectoryHelper database;
    NetworkChecker networkChecker;
    Timer timer;
    String categoryName;
    String categoryIDs[];
    LinearLayout footerLayout;
    LinearLayout adLayout;
    AutoCompleteTextView nameSearchInput;
    AutoCompleteTextView categorySearchInput;
    LinearLayout categorySearchLayout;
    ImageButton backHomeButton;
    View logoView;
    View footerView;
    ImageButton searchButton;
    ImageButton menuButton;
    ImageView adImage;
    ImageView logoImage;
    /**
     * Set from resultCount only when there are more than 20 matches, so it stays 0 for a single
     * page and page counts derived from it are then 0.
     */
    public long totalItems;
    /**
     * Number of matching companies; 0 makes preloadPages add nothing.
     */
    long resultCount = 0L;
    /**
     * Maps pager index to 1 when the view holds real rows and 0 when it is still a placeholder;
     * indexes with no entry were never added.
     */
    Hashtable<Integer, Integer> pageState = new Hashtable<Integer, Integer>();
    int previousPage = 0;

    private ViewPager pager = null;
    ViewPagerAdapter pageAdapter = null;
    Context context;
    Boolean networkAvailable = false;
    public int tickCount = 1;
    public int adLoaded = 0;
    public int adImageIndex = 0;
    int searchMode = 0;
    /**
     * Rows per page, which is also the stride between page offsets: page n starts at row n *
     * searchPageSize.
     */
    public int searchPageSize = 20;

    /**
     * Tag ids take precedence over the tag name whenever onCreate received a CategoryIDArray
     * extra; offset and limit are row counts.
     */
    private ArrayList queryItems(int offset, int limit) {
        if (categoryIDs != null) {
            return database.getCompaniesByTagsPage(categoryIDs, offset, limit);
        } else {
            return database.getCompaniesByTag(categoryName, offset, limit);
        }
    }

    // Loads the requested page and its neighbours on demand, then shows it
    void handlePageSelection(final int pageIndex) {

        // Page 0 is never reloaded because onCreate fills it. Each reload builds a fresh ListView
        // and replaceView puts it in place of the placeholder at that index before pageState is
        // marked 1.
        if (pageState.get(pageIndex) != 1) {

            if (pageIndex != 0) {
                int offset = searchPageSize * pageIndex;
                ListView lv = new ListView(context);
                ArrayList items = queryItems(offset, searchPageSize);
                lv.setAdapter(new CompanyListAdapter(this, items));
                lv.setOnItemClickListener(this);
                pageState.put(pageIndex, 1);
                pageAdapter.replaceView(lv, pageIndex);
                pageAdapter.notifyDataSetChanged();
            }
        }

        // The previous page is only loaded from page 2 upward, since pages 0 and 1 are filled in
        // onCreate. Example: selecting page 4 at 20 per page loads page 3 from offset 60.
        if (pageIndex > 1 && pageState.get(pageIndex - 1) != 1) {

            if (pageIndex - 1 != 0) {
                int offset = (pageIndex - 1) * searchPageSize;
                ListView lv = new ListView(context);
                ArrayList items = queryItems(offset, searchPageSize);
                lv.setAdapter(new CompanyListAdapter(this, items));
                lv.setOnItemClickListener(this);
                pageState.put(pageIndex - 1, 1);
                pageAdapter.replaceView(lv, pageIndex - 1);
                pageAdapter.notifyDataSetChanged();
            }
        }

        // The next page is only loaded when pageState has an entry for it. With entries for pages
        // 0 to 4, selecting page 3 loads page 4 from offset 80, while selecting page 4 finds no
        // entry for page 5 and loads nothing.
        if (pageIndex < pageState.size()
                && pageState.get(pageIndex + 1) != null
                && pageState.get(pageIndex + 1) != 1) {

            if (pageIndex + 1 != resultCount) {
                int offset = (pageIndex + 1) * searchPageSize;
                ListView lv = new ListView(context);
                ArrayList items = queryItems(offset, searchPageSize);
                lv.setAdapter(new CompanyListAdapter(this, items));
                lv.setOnItemClickListener(this);
                pageState.put(pageIndex + 1, 1);
                pageAdapter.replaceView(lv, pageIndex + 1);
                pageAdapter.notifyDataSetChanged();
            }
        }

        // The pager moves only after the views around the chosen page have been replaced and the
        // adapter notified.
        pager.setCurrentItem(pageIndex);

    }

    public static boolean isLargeScreen(Context context) {
        // Large and extra-large screen sizes count as large.
        return ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE);
    }

    /**
     * Builds the adapter for the page after requestedPage: at 20 per page, requestedPage 2 reads
     * 20 rows from offset 60.
     */
    final CompanyListAdapter nextPageAdapter(int requestedPage) {
        int limit = searchPageSize;
        int offset = limit * (requestedPage + 1);
        ArrayList items = queryItems(offset, limit);
        return new CompanyListAdapter(this, items);
    }

    /**
     * Counterpart of nextPageAdapter for the page before: requestedPage 2 reads 20 rows from
     * offset 20.
     */
    final CompanyListAdapter previousPageAdapter(int requestedPage) {
        int limit = searchPageSize;
        int offset = limit * (requestedPage - 1);
        ArrayList items = queryItems(offset, limit);
        return new CompanyListAdapter(this, items);
    }

    private void createPageButtons() {

        // Ceiling division in two steps: 45 items at 20 per page gives 2 full pages plus 1 partial
        // page, so 3 buttons, while 40 items gives exactly 2.
        pageCount = totalItems % searchPageSize == 0 ? 0 : 1;
        pageCount = (int) (totalItems / searchPageSize + pageCount);

        LinearLayout buttonLayout = (LinearLayout) findViewById(R.id.btnLay);
        pageButtons = new Button[pageCount];
        // Each button shows its 1-based number while its CategoryPageClickListener keeps the
        // 0-based page index; the buttons are appended to the btnLay layout.
        for (int i = 0; i < pageCount; i++) {

            pageButtons[i] = new Button(this);
            pageButtons[i].setBackgroundDrawable(null);
            pageButtons[i].setText(i + 1 + "");
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            buttonLayout.addView(pageButtons[i], params);
            pageButtons[i].setOnClickListener(new CategoryPageClickListener(
                    this, i));

        }
    }

    /**
     * Needs createPageButtons to have run first, because it indexes pageButtons up to pageCount.
     * For activePageId 1 of 3 the label reads "Page 2 of 3" and button 2 turns dark and bold,
     * while the others turn grey on a transparent background.
     */
    final void highlightPage(int activePageId) {
        pageLabel.setText("Page " + (activePageId + 1) + " of " + pageCount);
        for (int i = 0; i < pageCount; i++) {
            if (i == activePageId) {
                pageButtons[i].setTextColor(Color.parseColor("#201f1f"));
                pageButtons[i].setTypeface(null, Typeface.BOLD);
            } else {
                pageButtons[i]
                        .setBackgroundColor(getResources().getColor(
                                android.R.color.transparent));
                pageButtons[i].setTextColor(Color.parseColor("#7b7b7b"));
                pageButtons[i].setTypeface(null, Typeface.NORMAL);
            }
        }
    }

    /**
     * Adds a new banner view to the GoogleAdd layout, centres it, requests an ad and then records
     * adLoaded as 1.
     */
    public void showGoogleAd() {

        LinearLayout adWindow = (LinearLayout) findViewById(R.id.GoogleAdd);
        AdView adView = new AdView(this, AdSize.BANNER,
                "ca-app-pub-0000000000000000/0000000000");
        adWindow.addView(adView);
        adView.setGravity(Gravity.CENTER);
        adView.loadAd(new AdRequest());
        adLoaded = 1;

    }

    /**
     * Replaces the field's suggestion list with items, each shown in the autosuggestion_text row
     * layout.
     */
    public void setSuggestions(String[] items, AutoCompleteTextView field) {
        field.setAdapter(new ArrayAdapter<String>(this,
                R.layout.autosuggestion_text, items));
    }

    // Adds placeholder lists for the pages after the first two
    public void preloadPages() {
        // With no matches there is nothing to page through, so no placeholders are added.
        if (resultCount != 0) {

            int partialPage = 0;
            int page = 0;
            partialPage = totalItems % searchPageSize == 0 ? 0 : 1;
            pageCount = (int) (totalItems / searchPageSize + partialPage);

            // Starts at 2 because onCreate already added real lists for pages 0 and 1. Each
            // placeholder is marked 0 so showPage swaps in real rows when it or a neighbour is
            // shown. When onCreate left totalItems at 0, pageCount is 0 and nothing is added.
            for (page = 2; page < pageCount; page++) {
                ListView lv = new ListView(context);

                // These rows are filler only; handlePageSelection replaces this list with real
                // companies because its pageState entry is 0.
                String[] items = new String[] { "A", "B" + page,
                        "C" + page, "D" + page };
                lv.setAdapter(new ArrayAdapter<String>(context,
                        android.R.layout.simple_list_item_1, items));
                pageAdapter.addView(lv);
                pageState.put(page, 0);
            }
        }
    }

    /**
     * Rotates through three drawables, one per call: index 0 shows ad and moves to 1, 1 shows ad1
     * and moves to 2, 2 shows ad2 and wraps to 0. Any other index leaves the image unchanged but
     * still makes it visible.
     */
    public void cycleAdImage() {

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

        // Only the ATM branch uses this bundle.
        Bundle tagBundle = new Bundle();

        switch (v.getId()) {
        // Back and logo both return to BusinessDirectoryMain and finish this screen.
        case R.id.BackHome:
            Intent start = new Intent(CategoryActivity.this,
                    BusinessDirectoryMain.class);
            startActivity(start);
            finish();
            break;
        case R.id.SearchBtn:
            String name = nameSearchInput.getText().toString().trim();
            String category = categorySearchInput.getText().toString().trim();
            // Name search wins when both fields hold text. Each field needs at least two
            // characters after trimming, and when neither has them the click does nothing.
            if (name.length() >= 2) {
                Intent nameSearchIntent = new Intent(this, NameSearchResult.class);
                nameSearchIntent.putExtra("NameSearch", name);
                startActivity(nameSearchIntent);
                finish();
            } else if (category.length() >= 2) {
                // Only an exact, case-sensitive "ATM" goes to the ATM screen, which receives a
                // one-element CategoryIDArray plus the typed text as Category; any other text goes
                // to CategorySearchResult as CategoryName.
                if (category.equals("ATM")) {
                    String[] atmLabel = new String[1];
                    atmLabel[0] = "ATM";
                    tagBundle.putStringArray("CategoryIDArray", atmLabel);
                    Intent atmIntent = new Intent(this, CategoryATMActivity.class);
                    atmIntent.putExtras(tagBundle);
                    atmIntent.putExtra("Category", category);
                    startActivity(atmIntent);
                    finish();
                } else {
                    Intent categoryIntent = new Intent(this, CategorySearchResult.class);
                    categoryIntent.putExtra("CategoryName", category);
                    startActivity(categoryIntent);
                    finish();
                }

            }
            break;

        // The menu opens with NEW_TASK and CLEAR_TOP and, unlike the other destinations, leaves
        // this activity running.
        case R.id.menu:
            Intent menuIntent = new Intent(CategoryActivity.this, MenuActivity.class);
            menuIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            menuIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(menuIntent);
            break;

        case R.id.Ad:
            // Connectivity is checked again at click time rather than reusing the value read in
            // onCreate, so the browser opens only if a connection exists now.
            networkChecker = new NetworkChecker(getApplicationContext());
            networkAvailable = networkChecker.isConnected();
            if (networkAvailable) {
                Intent adIntent = new Intent(Intent.ACTION_VIEW);
                adIntent.setData(Uri.parse("http://www.company.example"));
                startActivity(adIntent);
            } else {
                Toast.makeText(getApplicationContext(),
                        "Internet connection is not available",
                        Toast.LENGTH_SHORT).show();
            }
            break;
        case R.id.logo:
            Intent mainIntent = new Intent(CategoryActivity.this,
                    BusinessDirectoryMain.class);
            startActivity(mainIntent);
            finish();

            break;

        }
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!isLargeScreen(this)) {
        }
        // Orientation is fixed to portrait whatever the screen size.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.category);
        context = this;

        // The first two page lists are created here but only get their adapters further down, once
        // the match count is known.
        ListView listView1 = new ListView(context);
        ListView listView2 = new ListView(context);

        context = this;
        pageAdapter = new ViewPagerAdapter();
        pager = (ViewPager) findViewById(R.id.viewpager);
        pager.setAdapter(pageAdapter);
        nameSearchInput = (AutoCompleteTextView) findViewById(R.id.autocompleteNameSearch);
        categorySearchLayout = (LinearLayout) findViewById(R.id.LayoutCategorySearch);
        categorySearchInput = (AutoCompleteTextView) findViewById(R.id.autocompleteCategorySearch);
        backHomeButton = (ImageButton) findViewById(R.id.BackHome);
        logoView = findViewById(R.id.logo);
        footerView = findViewById(R.id.footerid);
        footerLayout = (LinearLayout) findViewById(R.id.footerid);
        adLayout = (LinearLayout) findViewById(R.id.GoogleAdd);
        backHomeButton.setOnClickListener(this);
        searchButton = (ImageButton) findViewById(R.id.SearchBtn);
        menuButton = (ImageButton) findViewById(R.id.menu);
        adImage = (ImageView) findViewById(R.id.Ad);
        logoImage = (ImageView) findViewById(R.id.logo);
        searchButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        adImage.setOnClickListener(this);
        logoImage.setOnClickListener(this);
        nameSearchInput.setOnFocusChangeListener(new CategoryCategoryFocusListener(this));
        categorySearchInput.setOnFocusChangeListener(new CategoryNameFocusListener(this));
        networkChecker = new NetworkChecker(getApplicationContext());
        networkAvailable = networkChecker.isConnected();

        // Runs CategoryPollTask at once and then every 1000 ms on the timer's own thread;
        // onDestroy cancels it.
        timer = new Timer();
        timer.scheduleAtFixedRate(new CategoryPollTask(this), 0, 1000);

        pageLabel = (TextView) findViewById(R.id.title);
        categoryTitle = (TextView) findViewById(R.id.CategoryNameTitle);
        listView = (ListView) findViewById(R.id.CategoryList);
        database = new BusinessDirectoryHelper(getApplicationContext());
        // The category input suggests every tag name in the database, while the name input gets
        // CategorySearchWatcher as its text listener.
        String[] tagNames = database.getAllTagNames();
        ArrayAdapter<String> tagsAdapter = new ArrayAdapter<String>(this,
                R.layout.autosuggestion_text, tagNames);
        categorySearchInput.setAdapter(tagsAdapter);
        final CategorySearchWatcher textListener = new CategorySearchWatcher(this);
        nameSearchInput.addTextChangedListener(textListener);

        Bundle extras = getIntent().getExtras();
        String categoryNameActual = null;
        CompanyListAdapter firstPage;
        CompanyListAdapter secondPage;
        if (extras != null) {
            // CategoryIDArray switches every query to lookup by tag ids; name is the tag name used
            // when no ids are given; Category is the display title.
            categoryIDs = extras.getStringArray("CategoryIDArray");
            categoryName = extras.getString("name");
            categoryNameActual = extras.getString("Category");
        }
        // The name extra is used as the title only when Category is absent, so a caller must pass
        // Category whenever name is missing.
        if (categoryNameActual == null && categoryName != null) {
            categoryTitle.setText(categoryName.toUpperCase());
        } else {
            categoryTitle.setText(categoryNameActual.toUpperCase());
        }
        if (categoryIDs != null) {

            resultCount = database.countCompaniesByTags(categoryIDs);

            // Paging controls appear only above 20 matches, one full page. At 20 or fewer,
            // totalItems stays 0, the footer is left as the layout sets it and a single page is
            // shown.
            if (resultCount > 20) {

                footerView.setVisibility(View.VISIBLE);
                totalItems = resultCount;
                createPageButtons();

                highlightPage(0);
            }

            // Both of the first two pages are queried even when only one will be shown; the second
            // may then be empty.
            firstPage = new CompanyListAdapter(this, queryItems(0, searchPageSize));
            secondPage = new CompanyListAdapter(this, queryItems(searchPageSize, searchPageSize));
        } else {

            resultCount = database.countCompaniesByTag(categoryName);

            if (resultCount > 20) {
                totalItems = resultCount;
                footerView.setVisibility(View.VISIBLE);
                createPageButtons();
                highlightPage(0);
            }
            firstPage = new CompanyListAdapter(this, queryItems(0, searchPageSize));
            secondPage = new CompanyListAdapter(this, queryItems(searchPageSize, searchPageSize));
        }

        // Page 0 is always added and marked loaded, while page 1 is added only above 20 matches.
        // Example: 45 matches gives pages 0 and 1 here and a placeholder page 2 from preloadPages,
        // so pageState is {0=1, 1=1, 2=0} and 3 buttons exist.
        pageAdapter.addView(listView1);
        pageState.put(0, 1);
        if (resultCount > 20) {
            pageAdapter.addView(listView2);
            pageState.put(1, 1);
        }

        listView1.setAdapter(firstPage);
        listView2.setAdapter(secondPage);
        // Must run after pages 0 and 1 are in the adapter, because it appends from index 2.
        preloadPages();
        pager.setCurrentItem(0);

        listView1.setOnItemClickListener(this);
        listView2.setOnItemClickListener(this);

        // The page-change listener is attached only after every page and its pageState entry
        // exist.
        pager.setOnPageChangeListener(new CategoryPageChangeListener(this));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the poll timer, whose thread would otherwise run on after the screen.
        timer.cancel();
    }

    /**
     * Does nothing; the two search inputs get their own focus listeners in onCreate.
     */
    @Override
    public void onFocusChange(View view, boolean b) {
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        int companyID;

        // Every page list's items are read as Atm objects, and getAtmId gives the company id
        // passed on in both intents.
        Adapter base = parent.getAdapter();
        Atm entity = (Atm) base.getItem(position);
        companyID = entity.getAtmId();

        // More than one stored address opens the address list first; zero or one goes straight to
        // the company details.
        long addrCount = database.countAddressesForCompany(companyID);
        if (addrCount > 1) {
            Intent addressIntent = new Intent(this, CompanyAddressActivity.class);
            addressIntent.putExtra("id", companyID);
            startActivity(addressIntent);
        } else {
            Intent detailsIntent = new Intent(this, CompanyDetails.class);
            detailsIntent.putExtra("id", companyID);
            startActivity(detailsIntent);
        }

    }

    /**
     * Back closes an open search layout; the menu key opens MenuActivity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only searchMode 1 is handled here: the search layout closes, the logo and back
            // button return, searchMode resets to 0 and false is returned without calling the
            // superclass.
            if (searchMode == 1) {
                categorySearchLayout.setVisibility(View.GONE);
                logoView.setVisibility(View.VISIBLE);
                backHomeButton.setVisibility(View.VISIBLE);
                nameSearchInput.clearFocus();
                searchMode = 0;
                return false;
            }
        }

        // The menu key opens MenuActivity with the same flags as the menu button and returns true
        // to consume the key.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            Intent menuIntent = new Intent(this, MenuActivity.class);
            menuIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            menuIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(menuIntent);
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }
}
