/*
 * Checks the category search: text typed in the main screen's category field and sent with the
 * search button, or a CategorySearchResult opened directly. It covers the upper-case title, the
 * company rows, the empty case, the exact "ATM" route to the banks, and paging over 45 added
 * companies.
 */
package com.elritor.business_directory;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

public class CategorySearchTest extends ScreenTestBase {

	private BusinessDirectoryMain mainWithCategory(String category) {
		BusinessDirectoryMain main = start(BusinessDirectoryMain.class);
		((TextView) main.findViewById(R.id.autocompleteCategorySearch)).setText(category);
		main.findViewById(R.id.SearchBtn).performClick();
		return main;
	}

	@Test
	public void categoryListsTheCompaniesWithAMatchingTag() {
		BusinessDirectoryMain main = mainWithCategory("rest");
		CategorySearchResult screen = follow(main, CategorySearchResult.class);
		assertEquals("REST", text(screen, R.id.CategorySearchTitle));
		// Lower-case "rest" still finds these three companies.
		assertEquals("Golden Gate Restaurant|Green Leaf Cafe|Lakeside Hotel", rows(page(screen, 0)));

		page(screen, 0).performItemClick(null, 2, 0);
		// Row 2 is Lakeside Hotel, which the details screen receives as id 7.
		assertEquals(7, follow(screen, CompanyDetails.class).getIntent().getIntExtra("id", 0));
	}

	@Test
	public void categoryWithNoMatchSaysSo() {
		CategorySearchResult screen = start(CategorySearchResult.class,
				new Intent(app, CategorySearchResult.class).putExtra("CategoryName", "Dentist"));
		assertTrue(shown(screen, R.id.NoData));
		assertEquals("No Data Available", text(screen, R.id.NoData));
		assertFalse(shown(screen, R.id.viewpager));
	}

	@Test
	public void exactlyAtmOpensTheBanks() {
		BusinessDirectoryMain main = mainWithCategory("ATM");
		CategoryATMActivity banks = follow(main, CategoryATMActivity.class);
		assertArrayEquals(new String[] { "ATM" }, banks.getIntent().getStringArrayExtra("CategoryIDArray"));
		// The bank list is a plain ListView, not a paged one.
		assertEquals("City Bank ATM|Eastern Bank ATM", rows((ListView) banks.findViewById(R.id.CategoryList)));
	}

	@Test
	public void resultsPageByButtonsThatFillThePlaceholderPage() {
		// Forty-five companies named "Zoo Keeper 1" to "Zoo Keeper 45" under the tag "Zoo".
		addCompanies("Zoo Keeper", "Zoo", 45);
		CategorySearchResult screen = start(CategorySearchResult.class,
				new Intent(app, CategorySearchResult.class).putExtra("CategoryName", "Zoo"));
		ViewPager pager = (ViewPager) screen.findViewById(R.id.viewpager);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals("Page 1 of 3", text(screen, R.id.title));

		((ViewGroup) screen.findViewById(R.id.btnLay)).getChildAt(2).performClick();
		idle();
		// The pager still has three pages after the jump; page 3 now holds items 41 to 45.
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(2, pager.getCurrentItem());
		assertEquals("Page 3 of 3", text(screen, R.id.title));
		assertEquals("Zoo Keeper 41|Zoo Keeper 42|Zoo Keeper 43|Zoo Keeper 44|Zoo Keeper 45", rows(page(screen, 2)));
	}
}
