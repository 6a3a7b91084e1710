/*
 * Opens the letter screen from the main screen's letter grid and checks its title, its "tag /
 * count Items" rows, the empty case, paging by footer buttons and by swipes, and where a tag
 * leads. openLetter clicks the grid button whose text matches and follows the activity it starts.
 */
package com.elritor.business_directory;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ListView;

import org.junit.Test;

public class BrowseByLetterTest extends ScreenTestBase {

	private AlphabetCategory openLetter(String letter) {
		BusinessDirectoryMain main = start(BusinessDirectoryMain.class);
		GridLayout letters = (GridLayout) main.findViewById(R.id.AlphabetGrid);
		for (int i = 0; i < letters.getChildCount(); i++) {
			View button = letters.getChildAt(i);
			// The grid holds "ALL" and A to Z, so exactly one button matches.
			if (((android.widget.Button) button).getText().toString().equals(letter)) {
				button.performClick();
			}
		}
		AlphabetCategory screen = follow(main, AlphabetCategory.class);
		assertEquals(letter, screen.getIntent().getStringExtra("Alphabet"));
		return screen;
	}

	@Test
	public void letterListsItsTagsWithTheirItemCounts() {
		AlphabetCategory screen = openLetter("B");
		assertEquals("CATEGORIES STARTS WITH 'B'", text(screen, R.id.AlphabetTitle));
		// Twelve or fewer rows fit on one page, so the footer with the page buttons stays hidden.
		assertEquals("Bakery / 1 Items|Bank / 1 Items", rows(page(screen, 0)));
		assertFalse(shown(screen, R.id.footerid));
	}

	@Test
	public void allListsEveryTagAndALetterWithNoneSaysSo() {
		AlphabetCategory all = openLetter("ALL");
		assertEquals("ALL Categories", text(all, R.id.AlphabetTitle));
		assertEquals(12, page(all, 0).getAdapter().getCount());
		// Index 9 is the tenth of the twelve tags.
		assertEquals("Restaurant / 3 Items", rows(page(all, 0)).split("\\|")[9]);

		AlphabetCategory none = openLetter("Q");
		// A letter with no tags shows the NoData text and hides the pager.
		assertTrue(shown(none, R.id.NoData));
		assertEquals("No Data Available", text(none, R.id.NoData));
		assertFalse(shown(none, R.id.viewpager));
	}

	@Test
	public void tagsPageTwentyAPageByButtonsAndSwipes() {
		for (int i = 1; i <= 45; i++) {
			// Forty-five tags starting with Z, all on company 4, so each counts one item.
			sql("INSERT INTO tag (tag_name, company_id) VALUES (?, 4)", String.format("Zone %02d", i));
		}
		AlphabetCategory screen = openLetter("Z");
		ViewPager pager = (ViewPager) screen.findViewById(R.id.viewpager);
		ViewGroup buttons = (ViewGroup) screen.findViewById(R.id.btnLay);
		assertTrue(shown(screen, R.id.footerid));
		// 45 tags at twenty a page gives three pages and one button for each.
		assertEquals(3, buttons.getChildCount());
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals("Page 1 of 3", text(screen, R.id.title));
		assertTrue(rows(page(screen, 1)).startsWith("Zone 21 / 1 Items|"));

		buttons.getChildAt(2).performClick();
		idle();
		// The button jump only lands after the queued work is run by idle.
		assertEquals(2, pager.getCurrentItem());
		assertEquals("Page 3 of 3", text(screen, R.id.title));
		assertEquals("Zone 41 / 1 Items|Zone 42 / 1 Items|Zone 43 / 1 Items|Zone 44 / 1 Items|Zone 45 / 1 Items",
				rows(page(screen, 2)));

		pager.setCurrentItem(1);
		idle();
		// A swipe to page 2 updates the title as well as the button does.
		assertEquals("Page 2 of 3", text(screen, R.id.title));
	}

	@Test
	public void tagOpensItsCompaniesAndAtmOpensTheBanks() {
		AlphabetCategory screen = openLetter("ALL");
		ListView list = page(screen, 0);
		// Row 11, the last of the twelve, is the tag shown upper case as SOFTWARE.
		list.performItemClick(null, 11, 0);
		CategoryActivity companies = follow(screen, CategoryActivity.class);
		assertEquals("SOFTWARE", text(companies, R.id.CategoryNameTitle));

		screen = openLetter("A");
		// Under A, row 0 is ATM, which opens the bank list rather than a company list.
		page(screen, 0).performItemClick(null, 0, 0);
		CategoryATMActivity banks = follow(screen, CategoryATMActivity.class);
		assertArrayEquals(new String[] { "ATM" }, banks.getIntent().getStringArrayExtra("CategoryIDArray"));
	}
}
