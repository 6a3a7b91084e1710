/*
 * Covers a company's address list and its details screen, both opened straight from intents
 * carrying a company id. It checks the address rows, that an address row opens its own details,
 * paging at twenty addresses, one dial button per phone number, and a website that opens a browser
 * only when online.
 */
package com.elritor.business_directory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A company's addresses and its details. */
public class CompanyTest extends ScreenTestBase {

	private CompanyAddressActivity addresses(int companyId) {
		return start(CompanyAddressActivity.class,
				new Intent(app, CompanyAddressActivity.class).putExtra("id", companyId));
	}

	private CompanyDetails details(int companyId) {
		return start(CompanyDetails.class, new Intent(app, CompanyDetails.class).putExtra("id", companyId));
	}

	@Test
	public void addressesEachOpenTheirDetails() {
		CompanyAddressActivity screen = addresses(6);
		assertEquals("HARBOUR CLINIC", text(screen, R.id.CategoryNameTitle));
		ListView list = (ListView) screen.findViewById(R.id.CategoryList);
		// Company 6 has three addresses, so no footer.
		assertEquals("9 Harbour Street|22 Station Road|5 Lake Avenue", rows(list));
		assertFalse(shown(screen, R.id.footerid));

		list.performItemClick(null, 1, 0);
		CompanyDetails details = follow(screen, CompanyDetails.class);
		// The second address carries its own address id and its own email on the details screen.
		assertEquals(13, details.getIntent().getIntExtra("addressid", 0));
		assertEquals("22 Station Road", text(details, R.id.TxtCompanyAddr));
		assertEquals("north@harbourclinic.example", text(details, R.id.CompanyEmail));
		assertFalse(shown(details, R.id.link));
	}

	@Test
	public void addressesPageTwentyAPage() {
		for (int i = 1; i <= 22; i++) {
			// Twenty-two added to the three existing addresses gives 25, which is two pages.
			sql("INSERT INTO address (company_id, address) VALUES (6, ?)", "Extra Road " + i);
		}
		CompanyAddressActivity screen = addresses(6);
		assertTrue(shown(screen, R.id.footerid));
		assertEquals("Page 1 of 2", text(screen, R.id.title));
		((ViewGroup) screen.findViewById(R.id.btnLay)).getChildAt(1).performClick();
		assertEquals("Page 2 of 2", text(screen, R.id.title));
		// Page 1 holds the three existing addresses plus Extra Road 1 to 17, so page 2 holds 18 to
		// 22.
		assertEquals("Extra Road 18|Extra Road 19|Extra Road 20|Extra Road 21|Extra Road 22",
				rows((ListView) screen.findViewById(R.id.CategoryList)));
	}

	@Test
	public void detailsShowTheCompanyWithOneDialButtonPerNumber() {
		CompanyDetails screen = details(7);
		assertEquals("Lakeside Hotel", text(screen, R.id.TxtCompanyName));
		assertEquals("Hotel", text(screen, R.id.Txtcategory));
		assertEquals("1 Lakeshore Drive", text(screen, R.id.TxtCompanyAddr));
		assertEquals("stay@lakesidehotel.example", text(screen, R.id.CompanyEmail));
		assertEquals("www.lakesidehotel.example", text(screen, R.id.CompanyWebsite));
		assertTrue(shown(screen, R.id.link));
		assertEquals("02 555 0401 - Restaurant", text(screen, R.id.phone2));
		// Three numbers show phone1 to phone3 and the view2 divider; phone4 and view3 stay hidden.
		assertTrue(shown(screen, R.id.phone3) && shown(screen, R.id.view2));
		assertFalse(shown(screen, R.id.phone4) || shown(screen, R.id.view3));

		screen.findViewById(R.id.phone1).performClick();
		Intent dial = next(screen);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The dial intent uses the number as shown, spaces included.
		assertEquals("tel:02 555 0400", dial.getData().toString());
	}

	@Test
	public void websiteOpensInABrowserOnlineAndGivesAToastOffline() {
		CompanyDetails screen = details(4);
		screen.findViewById(R.id.CompanyWebsite).performClick();
		Intent browse = next(screen);
		assertEquals(Intent.ACTION_VIEW, browse.getAction());
		assertEquals("http://www.goldenbakery.example", browse.getData().toString());

		offline();
		screen.findViewById(R.id.CompanyWebsite).performClick();
		// Offline the tap starts nothing and shows the toast instead.
		assertEquals(null, next(screen));
		assertEquals("Internet connection is not available", ShadowToast.getTextOfLatestToast());
	}
}
