/*
 * Checks that the search bar behaves the same on every screen that screens() lists. Each test
 * opens each screen in turn, drives the name and category fields or the back, logo and home
 * buttons, and reads the started intent with next. The where string puts the screen's class name
 * into each assertion message, so a failure names its screen. Screens that lack a handler are
 * excepted inline.
 */
package com.elritor.business_directory;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

import org.junit.Test;


/** The search bar, the same on every screen, and its back, logo and home buttons. */
public class SearchBarTest extends ScreenTestBase {

	private static AutoCompleteTextView field(Activity screen, int id) {
		return (AutoCompleteTextView) screen.findViewById(id);
	}

	/**
	 * Consumes the next started intent and requires it to open the ATM category screen. ATM must
	 * be both the single item of CategoryIDArray and the Category extra.
	 */
	private static void assertOpensAtmBanks(Activity screen) {
		Intent intent = next(screen);
		String where = screen.getClass().getSimpleName();
		assertEquals(where, CategoryATMActivity.class.getName(), intent.getComponent().getClassName());
		assertArrayEquals(where, new String[] { "ATM" }, intent.getStringArrayExtra("CategoryIDArray"));
		assertEquals(where, "ATM", intent.getStringExtra("Category"));
	}

	@Test
	public void everySearchBarSuggestsAndSearchesAlike() throws Exception {
		for (Intent intent : screens()) {
			Activity screen = open(intent);
			String where = screen.getClass().getSimpleName();
			AutoCompleteTextView name = field(screen, R.id.autocompleteNameSearch);
			AutoCompleteTextView category = field(screen, R.id.autocompleteCategorySearch);
			// The category suggestions hold all 12 tag names of the sample database, the same
			// count StartTest reads through the helper.
			assertEquals(where, 12, category.getAdapter().getCount());

			name.setText("Go");
			// Two letters leave the field with no adapter at all. Gol has suggestions, and they
			// are the two Golden companies.
			assertNull(where, name.getAdapter());
			name.setText("Gol");
			assertEquals(where, 2, name.getAdapter().getCount());
			assertEquals(where, "Golden Bakery", name.getAdapter().getItem(0));

			name.setText("");
			screen.findViewById(R.id.SearchBtn).performClick();
			// With both fields empty, neither the button nor Enter in the category field may start
			// anything.
			pressEnter(category);
			assertNull(where + " searched with both fields empty", next(screen));

			category.setText("ATM");
			if (!(screen instanceof CategoryActivity)) { // it has no Enter handling
				pressEnter(category);
				assertOpensAtmBanks(screen);
			}
			// With the name field empty, the button searches by category. Once a name is typed
			// below, the same button searches by name even though ATM is still in the category
			// field.
			screen.findViewById(R.id.SearchBtn).performClick();
			assertOpensAtmBanks(screen);

			name.setText("Golden");
			screen.findViewById(R.id.SearchBtn).performClick();
			assertEquals(where, NameSearchResult.class.getName(), next(screen).getComponent().getClassName());
		}
	}

	@Test
	public void backClosesAnOpenCategorySearchFirst() throws Exception {
		for (Intent intent : screens()) {
			Activity screen = open(intent);
			if (screen instanceof CompanyAddressActivity) {
				continue; // it has no back handling
			}
			String where = screen.getClass().getSimpleName();
			// Focusing the name field must bring up the category search row.
			field(screen, R.id.autocompleteNameSearch).requestFocus();
			assertTrue(where, shown(screen, R.id.LayoutCategorySearch));

			// A full back press is a key-down then a key-up. The first press only closes the
			// category row and leaves the screen running; the second finishes the screen.
			screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			assertFalse(where, shown(screen, R.id.LayoutCategorySearch));
			// The main screen shows its MainBody again, and every other screen shows its logo.
			assertTrue(where, shown(screen, screen instanceof BusinessDirectoryMain ? R.id.MainBody : R.id.logo));
			assertFalse(where, screen.isFinishing());

			screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			assertTrue(where, screen.isFinishing());
		}
	}

	@Test
	public void logoAndHomeReturnToTheMainScreen() throws Exception {
		// Skips index 0, the main screen itself, and takes the other eleven.
		for (Intent intent : screens().subList(1, 12)) {
			Activity screen = open(intent);
			String where = screen.getClass().getSimpleName();
			screen.findViewById(R.id.BackHome).performClick();
			assertEquals(where, BusinessDirectoryMain.class.getName(), next(screen).getComponent().getClassName());
			if (!(screen instanceof CompanyDetails)) { // its logo has no click handling
				View logo = screen.findViewById(R.id.logo);
				logo.performClick();
				assertEquals(where, BusinessDirectoryMain.class.getName(), next(screen).getComponent().getClassName());
			}
		}
	}
}
