/*
 * Starts the app the way a launcher would and records its first screen. It finds the manifest's
 * launcher activity through the package manager and builds it with the launch intent. It then runs
 * the main looper for two seconds, prints the shown title and description, and draws the whole
 * window into a PNG. It asserts nothing, so it fails only if a step throws.
 */
package com.altario.sexpositionsks;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a phone would: the manifest's launcher activity on a landscape screen. Prints
 * what the first screen shows and saves a picture of it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	@Test
	public void start() throws Exception {
		android.content.Context context = RuntimeEnvironment.getApplication();
		// A MAIN plus LAUNCHER intent limited to the app's own package resolves to whichever
		// activity the manifest marks as launcher, so the test follows the manifest and names no
		// class.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
		ResolveInfo info = context.getPackageManager().resolveActivity(launch, 0);
		// Makes the intent explicit, naming the resolved activity, as a launcher does when it
		// starts an app.
		launch.setClassName(context, info.activityInfo.name);
		@SuppressWarnings("unchecked")
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		// Lets delayed start-up work, such as the switchers' first transition, finish before the
		// screen is read.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));

		TextView title = (TextView) ((TextSwitcher) activity.findViewById(R.id.picture_title)).getCurrentView();
		TextView description = activity.findViewById(R.id.description_text);
		System.out.println("Title: " + title.getText());
		System.out.println("Description: " + description.getText());

		View decor = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size; under NATIVE graphics mode, draw paints
		// real pixels into it.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// try-with-resources closes the file even if compress throws; if the target directory does
		// not exist, FileOutputStream throws FileNotFoundException.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved target/screen.png");
	}
}
