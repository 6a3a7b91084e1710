/*
 * Drives the company-name search from end to end. Each test either types into the main screen's
 * name field or opens the result screen with a NameSearch extra. It then checks the rows, the
 * single-match detail view or the screen that a tap starts. Screens are chained with follow, so
 * each check reads the intent the screen before it sent and starts that intent's target. Results
 * rest on the sample database installed before each test, plus any companies a test adds.
 */
package com.elritor.business_directory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

public class NameSearchTest extends ScreenTestBase {

	/**
	 * Submits with Enter when enter is true and with the search button otherwise. It then asserts
	 * that a NameSearchResult was started and opens that screen with the same intent.
	 */
	private NameSearchResult searchFromMain(String name, boolean enter) {
		BusinessDirectoryMain main = start(BusinessDirectoryMain.class);
		TextView field = (TextView) main.findViewById(R.id.autocompleteNameSearch);
		field.setText(name);
		if (enter) {
			pressEnter(field);
		} else {
			main.findViewById(R.id.SearchBtn).performClick();
		}
		return follow(main, NameSearchResult.class);
	}

	@Test
	public void nameListsTheCompaniesThatContainIt() {
		// The spaces around Golden are trimmed before the word reaches the title, and the typed
		// case is kept inside the quotes.
		NameSearchResult screen = searchFromMain(" Golden ", false);
		assertEquals("COMPANY'S NAME WITH 'Golden'", text(screen, R.id.NameSearchTitle));
		ListView list = (ListView) screen.findViewById(R.id.AlphabetCategoryList);
		assertEquals("Golden Bakery|Golden Gate Restaurant", rows(list));
		assertFalse(shown(screen, R.id.BodyLayoutDetails));

		// Row 1 is Golden Gate Restaurant, a company with one address, so the tap goes straight to
		// its details with id 12.
		list.performItemClick(null, 1, 0);
		assertEquals(12, follow(screen, CompanyDetails.class).getIntent().getIntExtra("id", 0));
	}

	@Test
	public void aListedCompanyWithSeveralAddressesOpensItsAddressList() {
		NameSearchResult screen = searchFromMain("Bank", false);
		ListView list = (ListView) screen.findViewById(R.id.AlphabetCategoryList);
		// The first row is City Bank, which has several addresses, so tapping it starts the
		// address list with id 3 instead of the details.
		assertEquals("City Bank", rows(list).split("\\|")[0]);
		list.performItemClick(null, 0, 0);
		assertEquals(3, follow(screen, CompanyAddressActivity.class).getIntent().getIntExtra("id", 0));
	}

	@Test
	public void singleMatchShowsItsDetailsWithDialButtons() {
		// Lakeside matches one company, so the result screen hides its list body and fills in that
		// company's details. Its visible phone rows stop at phone3.
		NameSearchResult screen = searchFromMain("Lakeside", true);
		assertFalse(shown(screen, R.id.BodyLayout));
		assertEquals("Lakeside Hotel", text(screen, R.id.TxtCompanyName));
		assertEquals("Hotel", text(screen, R.id.Txtcategory));
		assertEquals("www.lakesidehotel.example", text(screen, R.id.CompanyWebsite));
		assertTrue(shown(screen, R.id.phone3) && shown(screen, R.id.view2));
		assertFalse(shown(screen, R.id.phone4));

		// phone2 dials its number as tel: followed by the text, with the spaces kept.
		screen.findViewById(R.id.phone2).performClick();
		Intent dial = next(screen);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:02 555 0401", dial.getData().toString());
	}

	@Test
	public void singleMatchWithSeveralAddressesOpensItsAddressList() {
		// Harbour matches one company with several addresses, so the screen forwards to its
		// address list and finishes itself instead of showing details.
		NameSearchResult screen = start(NameSearchResult.class,
				new Intent(app, NameSearchResult.class).putExtra("NameSearch", "Harbour"));
		assertEquals(6, follow(screen, CompanyAddressActivity.class).getIntent().getIntExtra("id", 0));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void searchNeedsTwoCharacters() {
		BusinessDirectoryMain main = start(BusinessDirectoryMain.class);
		((TextView) main.findViewById(R.id.autocompleteNameSearch)).setText(" G ");
		// " G " trims to one character, below the two a search needs, so the button starts
		// nothing.
		main.findViewById(R.id.SearchBtn).performClick();
		assertNull(next(main));
	}

	@Test
	public void matchesPageTwentyAPage() {
		// 25 Golden Age companies plus the two sample Golden companies make 27 matches. At 20 a
		// page that is 20 on page 1 and 7 on page 2, hence two page buttons.
		addCompanies("Golden Age", "Antiques", 25);
		NameSearchResult screen = start(NameSearchResult.class,
				new Intent(app, NameSearchResult.class).putExtra("NameSearch", "Golden"));
		ViewGroup buttons = (ViewGroup) screen.findViewById(R.id.btnLay);
		assertEquals(2, buttons.getChildCount());
		assertEquals("Page 1 of 2", text(screen, R.id.title));

		// The second button jumps to page 2, which holds the rows after the first 20 in name
		// order.
		buttons.getChildAt(1).performClick();
		assertEquals("Page 2 of 2", text(screen, R.id.title));
		assertEquals("Golden Age 21|Golden Age 22|Golden Age 23|Golden Age 24|Golden Age 25|Golden Bakery|Golden Gate Restaurant",
				rows((ListView) screen.findViewById(R.id.AlphabetCategoryList)));
	}
}
