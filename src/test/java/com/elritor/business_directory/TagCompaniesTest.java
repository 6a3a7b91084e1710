/*
 * Tests the tag screen, CategoryActivity, opened with a tag in the name extra. It checks the title
 * and company rows, where a tapped company leads, and paging. Rows are read through page, which
 * takes a list from the pager's adapter, and paging is checked with 65 added companies.
 */
package com.elritor.business_directory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import org.junit.Test;

public class TagCompaniesTest extends ScreenTestBase {

	private CategoryActivity openTag(String tag) {
		return start(CategoryActivity.class, new Intent(app, CategoryActivity.class).putExtra("name", tag));
	}

	@Test
	public void tagListsItsCompanies() {
		CategoryActivity screen = openTag("Restaurant");
		// The title is the tag in upper case.
		assertEquals("RESTAURANT", text(screen, R.id.CategoryNameTitle));
		assertEquals("Golden Gate Restaurant|Green Leaf Cafe|Lakeside Hotel", rows(page(screen, 0)));
		// Three companies fit on one page, so the paging footer stays hidden.
		assertFalse(shown(screen, R.id.footerid));
	}

	@Test
	public void companyWithSeveralAddressesOpensTheListAndWithOneItsDetails() {
		CategoryActivity screen = openTag("Clinic");
		page(screen, 0).performItemClick(null, 0, 0);
		CompanyAddressActivity addresses = follow(screen, CompanyAddressActivity.class);
		// Clinic's first company has several addresses, so its id, 6, goes to the address list.
		assertEquals(6, addresses.getIntent().getIntExtra("id", 0));

		screen = openTag("Hotel");
		page(screen, 0).performItemClick(null, 0, 0);
		CompanyDetails details = follow(screen, CompanyDetails.class);
		assertEquals("Lakeside Hotel", text(details, R.id.TxtCompanyName));
	}

	@Test
	public void companiesPageByButtonsAndSwipesThatLoadTheNextPage() {
		// 65 companies at 20 a page make 4 pages of 20, 20, 20 and 5, so page 4 holds Zoo Keeper
		// 61 to 65.
		addCompanies("Zoo Keeper", "Zoo", 65);
		CategoryActivity screen = openTag("Zoo");
		ViewPager pager = (ViewPager) screen.findViewById(R.id.viewpager);
		ViewGroup buttons = (ViewGroup) screen.findViewById(R.id.btnLay);
		assertTrue(shown(screen, R.id.footerid));
		assertEquals(4, buttons.getChildCount());
		assertEquals("Page 1 of 4", text(screen, R.id.title));

		// A swipe to page 2 builds page 3 in its place; a company tapped there opens its details.
		pager.setCurrentItem(1);
		idle();
		assertEquals("Page 2 of 4", text(screen, R.id.title));
		assertTrue(rows(page(screen, 2)).startsWith("Zoo Keeper 41|Zoo Keeper 42|"));
		// The first row of the third page is company 41, whose id is 1000 + 41.
		page(screen, 2).performItemClick(null, 0, 0);
		assertEquals(1041, follow(screen, CompanyDetails.class).getIntent().getIntExtra("id", 0));
		// Opening the details finishes the tag screen.
		assertTrue(screen.isFinishing());

		screen = openTag("Zoo");
		((ViewGroup) screen.findViewById(R.id.btnLay)).getChildAt(3).performClick();
		// Runs what the click on the fourth button posted; the pager then sits on index 3, the
		// last page.
		idle();
		assertEquals(3, ((ViewPager) screen.findViewById(R.id.viewpager)).getCurrentItem());
		assertEquals("Page 4 of 4", text(screen, R.id.title));
		assertEquals("Zoo Keeper 61|Zoo Keeper 62|Zoo Keeper 63|Zoo Keeper 64|Zoo Keeper 65", rows(page(screen, 3)));
	}
}
