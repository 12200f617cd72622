/*
 * Finds the launcher activity by asking the package manager for the package's launch intent, loads
 * that class by name and builds it with Robolectric. It then drains the main looper and renders
 * the decor view with ViewRenderer into a PNG before checking that the pick view exists.
 */
package com.fentalix.elife.photostudio;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host: Robolectric launches the manifest's launcher activity, and a
 * picture of its screen is written to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		// Goes by the manifest rather than a named class; a package with no launcher gives a null
		// intent here and a NullPointerException on the next line.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity activity = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		// Idling runs posted work so the screen is set up before it is drawn.
		shadowOf(Looper.getMainLooper()).idle();
		View screen = activity.getWindow().getDecorView();
		Bitmap picture = new ViewRenderer(activity).renderView(screen);
		// The path is relative to the working directory, and FileOutputStream throws if target
		// does not exist.
		try (FileOutputStream out = new FileOutputStream(new File("target", "start-screen.png"))) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		assertNotNull(activity.findViewById(R.id.pick));
	}
}
