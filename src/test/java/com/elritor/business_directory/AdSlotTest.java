/*
 * Checks the ad slot on each screen that has one, working from the intents in ScreenTestBase.
 * TICKS maps each such screen to its timer task class, and tick drives that task by hand at a
 * chosen tick count so the tests never wait on a real timer. The tests cover image rotation
 * offline, a banner online, what tapping the ad image does online and offline, and that closing a
 * screen ends its Timer thread.
 */
package com.elritor.business_directory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimerTask;

/** The ad slot of every screen: a banner online, the rotating ad image offline. */
public class AdSlotTest extends ScreenTestBase {

	/** The timer task of each screen with an ad slot; each screen counts its ticks in tickCount. */
	private static final Map<String, Class<?>> TICKS = new HashMap<String, Class<?>>();
	static {
		// Keyed by class name so that entries can be compared with an intent's component class
		// name.
		TICKS.put(BusinessDirectoryMain.class.getName(), MainTimerTask.class);
		TICKS.put(AboutUsActivity.class.getName(), AboutPollTask.class);
		TICKS.put(AlphabetCategory.class.getName(), AlphabetPollTask.class);
		TICKS.put(CategoryActivity.class.getName(), CategoryPollTask.class);
		TICKS.put(CategoryATMActivity.class.getName(), CategoryATMPollTask.class);
		TICKS.put(CategorySearchResult.class.getName(), CategorySearchResultPollTask.class);
		TICKS.put(NameSearchResult.class.getName(), NameSearchResultPollTask.class);
		TICKS.put(CompanyDetails.class.getName(), CompanyDetailsPollTask.class);
		TICKS.put(ATMCityActivity.class.getName(), CityPollTask.class);
		TICKS.put(ATMAreaActivity.class.getName(), AreaPollTask.class);
		TICKS.put(ATMList.class.getName(), ListPollTask.class);
	}

	/** Every screen with an ad slot (the address list has none). */
	private List<Intent> adScreens() {
		List<Intent> screens = new ArrayList<Intent>(screens());
		// Screens whose class has no TICKS entry are dropped, which is how the address list is
		// left out.
		screens.removeIf(intent -> !TICKS.containsKey(intent.getComponent().getClassName()));
		return screens;
	}

	/** Runs the screen's timer task once as the given tick, on the main thread as the task posts it. */
	private static void tick(Activity activity, int tick) throws Exception {
		// getField only finds public fields, so tickCount must stay public on every screen listed
		// here.
		activity.getClass().getField("tickCount").setInt(activity, tick);
		Class<?> task = TICKS.get(activity.getClass().getName());
		((TimerTask) task.getDeclaredConstructor(activity.getClass()).newInstance(activity)).run();
	}

	private static int banners(Activity activity) {
		ViewGroup slot = (ViewGroup) activity.findViewById(R.id.GoogleAdd);
		int banners = 0;
		for (int i = 0; i < slot.getChildCount(); i++) {
			// Only AdView children count, so the local ad image never adds to the total.
			banners += slot.getChildAt(i) instanceof AdView ? 1 : 0;
		}
		return banners;
	}

	@Test
	public void offlineTheAdImageRotatesEveryTenthTick() throws Exception {
		offline();
		// Ticks 10, 20, 30 and 40 should show ad, ad1, ad2 and then ad again, one step per tenth
		// tick.
		int[] images = { R.drawable.ad, R.drawable.ad1, R.drawable.ad2, R.drawable.ad };
		for (Intent screen : adScreens()) {
			Activity activity = open(screen);
			String where = activity.getClass().getSimpleName();
			ImageView ad = (ImageView) activity.findViewById(R.id.Ad);
			if (shown(activity, R.id.Ad)) { // shown at once, the first ad image is in place
				assertEquals(where, R.drawable.ad, shadowOf(ad.getDrawable()).getCreatedFromResId());
			}
			for (int i = 0; i < images.length; i++) {
				tick(activity, 10 * (i + 1));
				assertTrue(where, shown(activity, R.id.Ad) && shown(activity, R.id.GoogleAdd));
				assertEquals(where, images[i], shadowOf(ad.getDrawable()).getCreatedFromResId());
			}
			// 41 is not a multiple of ten, so the image must stay on ad.
			tick(activity, 41);
			assertEquals(where, R.drawable.ad, shadowOf(ad.getDrawable()).getCreatedFromResId());
			// Offline, no banner may have been added at any point.
			assertEquals(where, 0, banners(activity));
		}
	}

	@Test
	public void onlineABannerStandInFillsTheSlot() throws Exception {
		for (Intent screen : adScreens()) {
			Activity activity = open(screen);
			String where = activity.getClass().getSimpleName();
			// Two tenth ticks, so a screen that fills its slot on a tick has had the chance to do
			// so.
			tick(activity, 10);
			tick(activity, 20);
			assertTrue(where, shown(activity, R.id.GoogleAdd));
			assertTrue(where, banners(activity) > 0);
		}
	}

	@Test
	public void adImageOpensTheAdvertiserOnlineAndGivesAToastOffline() throws Exception {
		for (Intent screen : adScreens()) {
			Activity activity = open(screen);
			// These two screens are skipped online because their ad image starts nothing.
			if (activity instanceof AboutUsActivity || activity instanceof AlphabetCategory) {
				continue; // their ad image does nothing when tapped
			}
			String where = activity.getClass().getSimpleName();
			activity.findViewById(R.id.Ad).performClick();
			Intent browse = next(activity);
			assertEquals(where, Intent.ACTION_VIEW, browse.getAction());
			assertTrue(where, browse.getData().toString().startsWith("http://www."));
		}
		offline();
		for (Intent screen : adScreens()) {
			Activity activity = open(screen);
			String where = activity.getClass().getSimpleName();
			ShadowToast.reset();
			activity.findViewById(R.id.Ad).performClick();
			// Offline, no screen may start anything, including the two skipped above.
			assertNull(where, next(activity));
			if (!(activity instanceof AboutUsActivity || activity instanceof AlphabetCategory)) {
				assertEquals(where, "Internet connection is not available", ShadowToast.getTextOfLatestToast());
			}
		}
	}

	@Test
	public void aScreensAdTimerStopsWhenTheScreenCloses() throws Exception {
		for (Intent screen : adScreens()) {
			// Snapshot of the threads alive before the screen opens, so only the new ones are
			// inspected.
			Set<Thread> before = Thread.getAllStackTraces().keySet();
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(
					Class.forName(screen.getComponent().getClassName()).asSubclass(Activity.class), screen).setup();
			String where = controller.get().getClass().getSimpleName();
			List<Thread> timers = new ArrayList<Thread>();
			for (Thread thread : Thread.getAllStackTraces().keySet()) {
				// java.util.Timer names its threads "Timer-" followed by a number.
				if (!before.contains(thread) && thread.getName().startsWith("Timer-")) {
					timers.add(thread);
				}
			}
			assertFalse(where, timers.isEmpty());
			controller.pause().stop().destroy();
			for (Thread timer : timers) {
				// Waits at most five seconds per thread before checking that it has ended.
				timer.join(5000);
				assertFalse(where, timer.isAlive());
			}
		}
	}
}
