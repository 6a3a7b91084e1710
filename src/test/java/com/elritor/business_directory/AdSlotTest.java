package com.elritor.business_directory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.ads.AdView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.TimerTask;

/** The ad slot of every screen: a banner online, the rotating ad image offline. */
public class AdSlotTest extends ScreenTestBase {

	/** Each screen with its timer task and the field that counts its ticks. */
	private Object[][] screens() {
		return new Object[][] {
				{ new Intent(app, BusinessDirectoryMain.class), MainTimerTask.class, "tickCount" },
				{ new Intent(app, AboutUsActivity.class), AboutPollTask.class, "adSlot" },
				{ new Intent(app, AlphabetCategory.class).putExtra("Alphabet", "B"), AlphabetPollTask.class, "firstLoadedPage" },
				{ new Intent(app, CategoryActivity.class).putExtra("name", "Cafe"), CategoryPollTask.class, "startPage" },
				{ new Intent(app, CategoryATMActivity.class).putExtra("CategoryIDArray", new String[] { "ATM" }),
						CategoryATMPollTask.class, "tickCount" },
				{ new Intent(app, CategorySearchResult.class).putExtra("CategoryName", "Cafe"),
						CategorySearchResultPollTask.class, "buttonCount" },
				{ new Intent(app, NameSearchResult.class).putExtra("NameSearch", "Golden"),
						NameSearchResultPollTask.class, "adIndex" },
				{ new Intent(app, CompanyDetails.class).putExtra("id", 4), CompanyDetailsPollTask.class, "layoutMode" },
				{ new Intent(app, ATMCityActivity.class).putExtra("id", 1), CityPollTask.class, "pollCount" },
				{ new Intent(app, ATMAreaActivity.class).putExtra("ATMListCity", new String[] { "North City", "1" }),
						AreaPollTask.class, "adLoadFlag" },
				{ new Intent(app, ATMList.class).putExtra("ATMListArea", new String[] { "Market Street", "1" }),
						ListPollTask.class, "adSlot" } };
	}

	private static Activity open(Object[] screen) throws Exception {
		Intent intent = (Intent) screen[0];
		return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
	}

	/** Runs the screen's timer task once as the given tick, on the main thread as the task posts it. */
	private static void tick(Activity activity, Object[] screen, int tick) throws Exception {
		activity.getClass().getField((String) screen[2]).setInt(activity, tick);
		Class<?> task = (Class<?>) screen[1];
		((TimerTask) task.getDeclaredConstructor(activity.getClass()).newInstance(activity)).run();
	}

	private static int banners(Activity activity) {
		ViewGroup slot = (ViewGroup) activity.findViewById(R.id.GoogleAdd);
		int banners = 0;
		for (int i = 0; i < slot.getChildCount(); i++) {
			banners += slot.getChildAt(i) instanceof AdView ? 1 : 0;
		}
		return banners;
	}

	@Test
	public void offlineTheAdImageRotatesEveryTenthTick() throws Exception {
		offline();
		int[] images = { R.drawable.ad, R.drawable.ad1, R.drawable.ad2, R.drawable.ad };
		for (Object[] screen : screens()) {
			Activity activity = open(screen);
			String where = activity.getClass().getSimpleName();
			ImageView ad = (ImageView) activity.findViewById(R.id.Ad);
			for (int i = 0; i < images.length; i++) {
				tick(activity, screen, 10 * (i + 1));
				assertTrue(where, shown(activity, R.id.Ad) && shown(activity, R.id.GoogleAdd));
				assertEquals(where, images[i], shadowOf(ad.getDrawable()).getCreatedFromResId());
			}
			tick(activity, screen, 41);
			assertEquals(where, R.drawable.ad, shadowOf(ad.getDrawable()).getCreatedFromResId());
			assertEquals(where, 0, banners(activity));
		}
	}

	@Test
	public void onlineABannerStandInFillsTheSlot() throws Exception {
		for (Object[] screen : screens()) {
			Activity activity = open(screen);
			String where = activity.getClass().getSimpleName();
			tick(activity, screen, 10);
			tick(activity, screen, 20);
			assertTrue(where, shown(activity, R.id.GoogleAdd));
			assertTrue(where, banners(activity) > 0);
		}
	}

	@Test
	public void adImageOpensTheAdvertiserOnlineAndGivesAToastOffline() throws Exception {
		for (Object[] screen : screens()) {
			Activity activity = open(screen);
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
		for (Object[] screen : screens()) {
			Activity activity = open(screen);
			String where = activity.getClass().getSimpleName();
			ShadowToast.reset();
			activity.findViewById(R.id.Ad).performClick();
			assertNull(where, next(activity));
			if (!(activity instanceof AboutUsActivity || activity instanceof AlphabetCategory)) {
				assertEquals(where, "Internet connection is not available", ShadowToast.getTextOfLatestToast());
			}
		}
	}
}
