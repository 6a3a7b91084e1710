/*
 * Drives the ATM path from the bank list through the cities, areas and ATM lists to one ATM's
 * details, reading each screen's title and list rows and clicking a row to reach the next screen.
 * Rows compare as one string joined by "|", page(x, n) being the list on page n of a screen's
 * pager. Rows added with sql check paging at twenty rows a page and how an ATM with no address
 * text is listed.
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

import org.junit.Test;

public class AtmTest extends ScreenTestBase {

	@Test
	public void banksLeadToCitiesAreasAtmsAndAnAtmsDetails() {
		// The same extras the main screen's search puts on the intent when the category is exactly
		// "ATM".
		CategoryATMActivity banks = start(CategoryATMActivity.class, new Intent(app, CategoryATMActivity.class)
				.putExtra("CategoryIDArray", new String[] { "ATM" }).putExtra("Category", "ATM"));
		((ListView) banks.findViewById(R.id.CategoryList)).performItemClick(null, 0, 0);

		ATMCityActivity cities = follow(banks, ATMCityActivity.class);
		assertEquals("City Bank ATM", text(cities, R.id.AreaBank));
		assertEquals("Harbour Town / 2 ATM Booth|North City / 3 ATM Booth", rows(page(cities, 0)));
		// Row 1 is North City, whose three booths span two areas.
		page(cities, 0).performItemClick(null, 1, 0);

		ATMAreaActivity areas = follow(cities, ATMAreaActivity.class);
		// The city is handed on as the city name and the bank's id.
		assertArrayEquals(new String[] { "North City", "1" }, areas.getIntent().getStringArrayExtra("ATMListCity"));
		assertEquals("Market Street / 2 ATM Booth|Old Town / 1 ATM Booth", rows(page(areas, 0)));
		page(areas, 0).performItemClick(null, 0, 0);

		ATMList atms = follow(areas, ATMList.class);
		// The area name appears in upper case in brackets after the bank.
		assertEquals("City Bank ATM  ( MARKET STREET )", text(atms, R.id.AreaBank));
		assertEquals("House 12, Market Street|House 40, Market Street", rows(page(atms, 0)));
		page(atms, 0).performItemClick(null, 1, 0);

		CompanyDetails details = follow(atms, CompanyDetails.class);
		assertEquals(2, details.getIntent().getIntExtra("addressid", 0));
		assertEquals("City Bank ATM", text(details, R.id.TxtCompanyName));
		assertEquals("House 40, Market Street", text(details, R.id.TxtCompanyAddr));
		// An ATM's details have no phone, website or email rows shown.
		assertFalse(shown(details, R.id.PhoneLayout));
		assertFalse(shown(details, R.id.WebsiteLayout));
		assertFalse(shown(details, R.id.EmailLayout));
	}

	@Test
	public void areasAndAtmsPageByTheirButtons() {
		for (int i = 1; i <= 69; i++) {
			// Booths 1 to 25 each get their own area; booths 26 to 69 all go to Area 01, giving it
			// 45 booths.
			sql("INSERT INTO address (company_id, address, city, area) VALUES (2, ?, 'Far City', ?)",
					String.format("Booth %02d", i), i <= 25 ? String.format("Area %02d", i) : "Area 01");
		}
		ATMAreaActivity areas = start(ATMAreaActivity.class, new Intent(app, ATMAreaActivity.class)
				.putExtra("ATMListCity", new String[] { "Far City", "2" }));
		// 25 areas at twenty a page gives two pages.
		assertEquals("Page 1 of 2", text(areas, R.id.title));
		((ViewGroup) areas.findViewById(R.id.btnLay)).getChildAt(1).performClick();
		assertEquals("Page 2 of 2", text(areas, R.id.title));
		// Page 2 starts at the 21st area, which has one booth.
		assertEquals("Area 21 / 1 ATM Booth", rows(page(areas, 1)).split("\\|")[0]);

		ATMList atms = start(ATMList.class, new Intent(app, ATMList.class)
				.putExtra("ATMListArea", new String[] { "Area 01", "2" }));
		assertTrue(shown(atms, R.id.footerid));
		// Area 01's 45 booths make pages of 20, 20 and 5.
		assertEquals("Page 1 of 3", text(atms, R.id.title));
		((ViewGroup) atms.findViewById(R.id.btnLay)).getChildAt(2).performClick();
		idle();
		assertEquals(2, ((ViewPager) atms.findViewById(R.id.viewpager)).getCurrentItem());
		assertEquals("Page 3 of 3", text(atms, R.id.title));
		// Area 01 lists Booth 01 and then Booth 26 to 69, so items 41 to 45 are Booth 65 to 69.
		assertEquals("Booth 65|Booth 66|Booth 67|Booth 68|Booth 69", rows(page(atms, 2)));
	}

	@Test
	public void anAtmWithoutAddressTextListsAsABlankRow() {
		sql("INSERT INTO address (company_id, city, area) VALUES (1, 'North City', 'Market Street')");
		ATMList atms = start(ATMList.class, new Intent(app, ATMList.class)
				.putExtra("ATMListArea", new String[] { "Market Street", "1" }));
		// The new row with no address text is listed first, as an empty string, which makes the
		// joined rows begin with "|".
		assertEquals("|House 12, Market Street|House 40, Market Street", rows(page(atms, 0)));
	}
}
