/*
 * Checks the menu reached from the main screen: its outside links, the exit question, closing on
 * an outside touch, and the About screen. openMenu proves that both the menu button and the menu
 * key start the menu, then opens it from the button's intent. TaskShadow records whether
 * finishAffinity was called, so the two exit answers can be told apart.
 */
package com.elritor.business_directory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MenuTest extends ScreenTestBase {

	/** Records finishAffinity, which closes every screen of the task on a device. */
	@Implements(Activity.class)
	public static class TaskShadow extends ShadowActivity {
		/**
		 * Static, so it is reset by hand before each check.
		 */
		static boolean taskFinished;

		@Implementation
		protected void finishAffinity() {
			taskFinished = true;
			super.finishAffinity();
		}
	}

	private MenuActivity openMenu() {
		BusinessDirectoryMain main = start(BusinessDirectoryMain.class);
		main.findViewById(R.id.menu).performClick();
		Intent intent = next(main);
		// The flags must be exactly this pair, with nothing else added.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags());
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertEquals(MenuActivity.class.getName(), next(main).getComponent().getClassName());
		return start(MenuActivity.class, intent);
	}

	@Test
	public void linksOpenOnlineAndGiveAToastOffline() {
		MenuActivity menu = openMenu();
		menu.findViewById(R.id.likeus).performClick();
		Intent like = next(menu);
		assertEquals(Intent.ACTION_VIEW, like.getAction());
		assertTrue(like.getData().toString().startsWith("https://www.facebook.com/"));
		// The menu finishes once a link is opened.
		assertTrue(menu.isFinishing());

		menu = openMenu();
		menu.findViewById(R.id.review).performClick();
		assertTrue(next(menu).getData().toString().contains("details?id="));

		offline();
		menu = openMenu();
		menu.findViewById(R.id.review).performClick();
		assertNull(next(menu));
		assertEquals("Internet connection is not available", ShadowToast.getTextOfLatestToast());
		// The menu finishes even when it only shows the toast.
		assertTrue(menu.isFinishing());
	}

	@Test
	@Config(shadows = TaskShadow.class)
	public void exitAsksAndYesLeavesTheAppWhileNoClosesTheMenu() {
		MenuActivity menu = openMenu();
		menu.findViewById(R.id.exit).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("You want to Exit ?", shadowOf(dialog).getMessage().toString());
		TaskShadow.taskFinished = false;
		// No closes the menu without ending the task.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(menu.isFinishing());
		assertFalse(TaskShadow.taskFinished);

		menu = openMenu();
		// Back asks the same exit question as the exit entry.
		menu.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(TaskShadow.taskFinished);
		assertTrue(menu.isFinishing());
	}

	@Test
	public void touchOutsideTheEntriesClosesTheMenu() {
		MenuActivity menu = openMenu();
		long now = SystemClock.uptimeMillis();
		// A touch at (10, 400) lands outside the menu's entries.
		menu.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 400, 0));
		assertTrue(menu.isFinishing());
	}

	@Test
	public void aboutOpensTheAboutScreenWithTheSearchBar() {
		MenuActivity menu = openMenu();
		menu.findViewById(R.id.about).performClick();
		AboutUsActivity about = follow(menu, AboutUsActivity.class);
		assertTrue(menu.isFinishing());
		assertTrue(shown(about, R.id.autocompleteNameSearch));

		TextView name = (TextView) about.findViewById(R.id.autocompleteNameSearch);
		name.setText("Lakeside");
		// The About screen's name field takes Enter the same way as the main screen's.
		pressEnter(name);
		assertEquals("Lakeside", follow(about, NameSearchResult.class).getIntent().getStringExtra("NameSearch"));
	}
}
