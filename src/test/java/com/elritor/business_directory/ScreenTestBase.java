/*
 * Base for the Robolectric screen tests. Before each test it installs the app's database through
 * the app's own helper. It gives tests helpers to start an activity with an intent, follow the
 * intent an activity last started, run the main looper, add rows by SQL, switch the network off
 * and read back what views show. start always idles the main looper after setup, so work posted
 * while a screen is created has run before a test looks at it. Subclasses share the app field,
 * which only installDatabase sets.
 */
package com.elritor.business_directory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elritor.adapter.BusinessDirectoryHelper;

import dalvik.system.CloseGuard;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;

import java.util.Arrays;
import java.util.List;

/**
 * Shared steps of the screen tests: the app's database installed as the app installs it, screens
 * started by the intents the app sends, and the device's network.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {

	/**
	 * The application context. It is set before each test, so helpers that use it work only after
	 * installDatabase.
	 */
	Context app;

	@Before
	public void installDatabase() {
		// A phone that the user taps is in touch mode, where no field takes focus on its own.
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		// The app leaves its database connections open: their warnings would bury the test report.
		CloseGuard.setEnabled(false);
		app = RuntimeEnvironment.getApplication();
		// Installs the database as the app does, so sql and the screens work on the same file.
		new BusinessDirectoryHelper(app).ensureDatabase();
	}

	/** Every screen with the search bar, as the app reaches it. */
	List<Intent> screens() {
		// The order matters: index 0 is the main screen, which logoAndHomeReturnToTheMainScreen
		// skips by taking subList(1, 12) of these twelve intents.
		return Arrays.asList(
				new Intent(app, BusinessDirectoryMain.class),
				new Intent(app, AboutUsActivity.class),
				new Intent(app, AlphabetCategory.class).putExtra("Alphabet", "B"),
				new Intent(app, CategoryActivity.class).putExtra("name", "Cafe"),
				new Intent(app, CategoryATMActivity.class).putExtra("CategoryIDArray", new String[] { "ATM" }),
				new Intent(app, CategorySearchResult.class).putExtra("CategoryName", "Cafe"),
				new Intent(app, NameSearchResult.class).putExtra("NameSearch", "Golden"),
				new Intent(app, CompanyAddressActivity.class).putExtra("id", 6),
				new Intent(app, CompanyDetails.class).putExtra("id", 4),
				new Intent(app, ATMCityActivity.class).putExtra("id", 1),
				new Intent(app, ATMAreaActivity.class).putExtra("ATMListCity", new String[] { "North City", "1" }),
				new Intent(app, ATMList.class).putExtra("ATMListArea", new String[] { "Market Street", "1" }));
	}

	static Activity open(Intent intent) throws Exception {
		// The intent must name its component; the class found by that name is then started with
		// the same intent.
		return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
	}

	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		// setup runs the activity through create, start and resume and makes its window visible.
		// The idle that follows runs whatever the screen posted while starting.
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		idle();
		return activity;
	}

	static <T extends Activity> T start(Class<T> screen) {
		return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
	}

	/** Starts the screen that the activity's last started intent names, with that intent. */
	static <T extends Activity> T follow(Activity from, Class<T> screen) {
		Intent intent = next(from);
		assertNotNull("nothing was started", intent);
		// Compares class names, so an intent that carries only an action and no component fails
		// here with a NullPointerException.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return start(screen, intent);
	}

	static Intent next(Activity from) {
		// getNextStartedActivity removes the intent it returns, so a second call gives the start
		// after it, or null. Tests rely on this to check each start once.
		return shadowOf(from).getNextStartedActivity();
	}

	static void idle() {
		// Runs the tasks already due on the main looper; delayed tasks stay queued.
		shadowOf(Looper.getMainLooper()).idle();
	}

	void offline() {
		ConnectivityManager manager = (ConnectivityManager) app
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network info, the device looks offline to the app.
		shadowOf(manager).setActiveNetworkInfo(null);
	}

	/** Runs SQL on the installed database, for rows that the sample lacks. */
	void sql(String statement, Object... args) {
		// Opens a new read-write connection for each statement and closes it at once, so the rows
		// are in the file that screens open next.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("business_directory")
				.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		db.execSQL(statement, args);
		db.close();
	}

	/** Adds companies named prefix 01, prefix 02, ... with the given tag and one address each. */
	void addCompanies(String prefix, String tag, int count) {
		for (int i = 1; i <= count; i++) {
			// Ids start at 1001, so company i gets id 1000 + i; TagCompaniesTest expects 1041 for
			// Zoo Keeper 41.
			int id = 1000 + i;
			// %02d pads the number to two digits, so i = 5 gives "Golden Age 05". This keeps name
			// order equal to number order up to 99.
			sql("INSERT INTO company (id, company_name, category_id) VALUES (?, ?, 3)", id,
					String.format("%s %02d", prefix, i));
			sql("INSERT INTO tag (tag_name, company_id) VALUES (?, ?)", tag, id);
			sql("INSERT INTO address (company_id, address, city, area) VALUES (?, ?, 'Far City', 'Far Area')",
					id, "Road " + i);
		}
	}

	static void pressEnter(TextView field) {
		// Only a key-down is sent, with no matching key-up.
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static boolean shown(Activity activity, int id) {
		// Only VISIBLE counts; INVISIBLE and GONE both give false.
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** The list that the screen's pager holds as the given page. */
	static ListView page(Activity screen, int index) {
		ViewPager pager = (ViewPager) screen.findViewById(R.id.viewpager);
		// Reads the adapter's views list directly, so the index is a position in that list at that
		// moment, not whatever page the pager is showing.
		return (ListView) ((ViewPagerAdapter) pager.getAdapter()).views.get(index);
	}

	/** Each row of the list as the texts that it shows, rows joined by "|", texts by " / ". */
	static String rows(ListView list) {
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// getView with a null convertView builds a fresh row for each position, so every
			// adapter item is read, not only the rows on screen.
			rows.append(i == 0 ? "" : "|").append(texts(list.getAdapter().getView(i, null, list)));
		}
		return rows.toString();
	}

	private static String texts(View view) {
		// Hidden views add nothing, and " / " goes only between non-empty parts. So a row of "A",
		// a hidden "B" and "C" reads "A / C".
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString();
		}
		StringBuilder texts = new StringBuilder();
		ViewGroup group = (ViewGroup) view;
		for (int i = 0; i < group.getChildCount(); i++) {
			String text = texts(group.getChildAt(i));
			texts.append(texts.length() > 0 && !text.isEmpty() ? " / " : "").append(text);
		}
		return texts.toString();
	}
}
