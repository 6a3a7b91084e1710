/*
 * Starts the app under Robolectric the way a launcher would, printing each step instead of
 * asserting. The launch intent resolves to the splash screen, and the run waits for the splash's
 * SplashThread to end. It then resolves the intent the splash started and prints every visible
 * text of the main screen, depth first. Last, it tries to draw the decor view into a PNG under
 * target, and prints the reason when native graphics cannot draw.
 */
package com.elritor.business_directory;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import dalvik.system.CloseGuard;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowInstrumentation;

import java.io.FileOutputStream;

/**
 * The host's start of the app (not a test): launches the launcher activity from the manifest, lets
 * the splash run, follows the intent it sends to the main screen, and prints what that screen
 * shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		// A phone that the user taps is in touch mode, where no field takes focus on its own.
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		// The app leaves its cursors open; the host keeps their warnings out of what it prints.
		CloseGuard.setEnabled(false);
		PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
		// The package name is fixed here; getLaunchIntentForPackage gives null when the manifest
		// declares no launcher activity for it.
		Intent launch = packageManager.getLaunchIntentForPackage("com.elritor.business_directory");
		Activity splash = start(packageManager, launch);
		System.out.println("Started " + splash.getClass().getSimpleName() + " (splash)");
		// The splash hands off from its own SplashThread, so every such thread still alive is
		// joined, with no timeout, before the started intent is read.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof SplashThread) {
				thread.join();
			}
		}
		Intent next = shadowOf(splash).getNextStartedActivity();
		Activity main = start(packageManager, next);
		System.out.println("Splash opened " + main.getClass().getSimpleName() + " by the action " + next.getAction());
		System.out.println("The main screen shows:");
		print(main.getWindow().getDecorView());
		View root = main.getWindow().getDecorView();
		try {
			// The size comes from the decor view after setup's layout. A zero width or height
			// makes createBitmap throw, and that is caught below like a drawing failure.
			Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(picture));
			try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
				// The quality of 100 has no effect on PNG, which is lossless.
				picture.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Saved a picture of the main screen to target/main-screen.png");
		} catch (RuntimeException | LinkageError e) {
			System.out.println("No picture: native graphics can't draw here (" + e + ")");
		}
	}

	/** Starts the activity that the package manager resolves for the intent, as the OS would. */
	private static Activity start(PackageManager packageManager, Intent intent) throws Exception {
		// Resolving through the package manager handles intents that carry only an action, such as
		// the one the splash sends.
		String name = packageManager.resolveActivity(intent, 0).activityInfo.name;
		Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			String line = text.getText().toString();
			// An empty field prints its hint in brackets, so the search boxes still show in the
			// output.
			if (text.getHint() != null && line.isEmpty()) {
				line = "[" + text.getHint() + "]";
			}
			if (!line.isEmpty()) {
				System.out.println("  " + view.getClass().getSimpleName() + ": " + line);
			}
		}
		// Children print in layout order, depth first. A hidden group returns at the check above,
		// so its whole subtree is skipped.
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i));
			}
		}
	}
}
