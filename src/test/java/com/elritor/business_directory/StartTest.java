/*
 * Tests the app's start and its database. It covers the path from the splash to the main screen,
 * that an installed database is kept rather than replaced, and that screens close the cursors they
 * read. The first test deletes the file that installDatabase created, so the splash-to-main path
 * has to install the database again.
 */
package com.elritor.business_directory;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.elritor.adapter.BusinessDirectoryHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowCloseGuard;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StartTest extends ScreenTestBase {

	@Test
	public void launcherShowsSplashThenOpensMainScreenByItsAction() throws Exception {
		File database = app.getDatabasePath("business_directory");
		// With the file gone, its existence after the main screen starts shows that this start
		// installed it.
		database.delete();
		PackageManager packageManager = app.getPackageManager();
		Intent launch = packageManager.getLaunchIntentForPackage(app.getPackageName());
		assertEquals(BusinessDirectory.class.getName(), launch.getComponent().getClassName());
		Activity splash = start(BusinessDirectory.class, launch);
		assertTrue(((android.view.ViewGroup) splash.findViewById(android.R.id.content)).getChildCount() > 0);

		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof SplashThread) {
				// Waits at most five seconds per splash thread, so a hung splash fails the
				// assertions below instead of blocking the run.
				thread.join(5000);
			}
		}
		Intent next = next(splash);
		// The splash starts the main screen by an action, not by a class, and the package manager
		// must resolve that action to BusinessDirectoryMain.
		assertEquals("com.elritor.business_directory.BusinessDirectoryMain", next.getAction());
		assertEquals(BusinessDirectoryMain.class.getName(),
				packageManager.resolveActivity(next, 0).activityInfo.name);
		assertTrue(splash.isFinishing());

		start(BusinessDirectoryMain.class, next);
		assertTrue(database.exists());
		assertEquals(12, new BusinessDirectoryHelper(app).getAllTagNames().length);
	}

	@Test
	public void installedDatabaseIsKeptOnTheNextStart() {
		// Adds a 13th tag after the sample's 12. If ensureDatabase replaced the file, index 12 of
		// the names would not be Zoo.
		sql("INSERT INTO tag (tag_name, company_id) VALUES ('Zoo', 1)");
		BusinessDirectoryHelper helper = new BusinessDirectoryHelper(app);
		helper.ensureDatabase();
		assertArrayEquals(new String[] { "Zoo" },
				java.util.Arrays.copyOfRange(helper.getAllTagNames(), 12, 13));
	}

	@Test
	public void screensAndSearchSuggestionsCloseTheCursorsThatTheyRead() throws Exception {
		// Clears leaks recorded by earlier tests, so only this test's unclosed objects are
		// checked.
		ShadowCloseGuard.reset();
		List<Intent> screens = new ArrayList<Intent>(screens());
		// Adds two more ways in: a name search with one match, and details opened by addressid
		// instead of id.
		screens.add(new Intent(app, NameSearchResult.class).putExtra("NameSearch", "Lakeside"));
		screens.add(new Intent(app, CompanyDetails.class).putExtra("addressid", 2));
		for (Intent intent : screens) {
			// Each screen is opened and then given Gol, so its name suggestions also read from the
			// database.
			Activity screen = open(intent);
			((TextView) screen.findViewById(R.id.autocompleteNameSearch)).setText("Gol");
		}
		for (Throwable open : ShadowCloseGuard.getErrors()) {
			// Only cursor leaks fail the test; the database connections that the app leaves open
			// are tolerated.
			assertFalse(open.getMessage(), open.getMessage().contains("Cursor"));
		}
	}
}
