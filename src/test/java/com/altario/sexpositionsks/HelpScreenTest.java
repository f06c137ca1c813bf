/*
 * Checks the help screen that the main activity's info button opens. openHelp launches
 * MainActivity, clicks the info button, and builds MoreActivity from the intent that was asked
 * for. The tests then check which help page loads, how the done button is sized on a wide screen,
 * that done closes the screen, and that the ad banner moves into the help screen and back to the
 * main activity.
 */
package com.altario.sexpositionsks;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class HelpScreenTest {
	/**
	 * Kept so a test can check where the banner is in the main activity while help is open and
	 * after it closes.
	 */
	private MainActivity _main;

	/** Launches the app, taps its info button and starts the help screen it asks for. */
	private MoreActivity openHelp() {
		_main = Robolectric.buildActivity(MainActivity.class).setup().get();
		_main.findViewById(R.id.info_button).performClick();
		// Robolectric records the intent the click asked for but starts nothing, so the test
		// builds MoreActivity from that intent itself.
		Intent started = shadowOf(_main).getNextStartedActivity();
		assertEquals(MoreActivity.class.getName(), started.getComponent().getClassName());
		ActivityController<MoreActivity> help = Robolectric.buildActivity(MoreActivity.class, started).setup();
		// Gives the help screen a second of looper time to finish its start-up work before it is
		// inspected.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return help.get();
	}

	@Test
	public void infoButtonOpensHelpPage() {
		MoreActivity help = openHelp();
		WebView page = help.findViewById(R.id.help_text);
		assertEquals("file:///android_asset/help-en.htm", shadowOf(page).getLastLoadedUrl());
	}

	@Test
	@Config(qualifiers = "w1400dp-h800dp-land")
	public void wideScreenLoadsHdPageAndGrowsDoneButton() {
		MoreActivity help = openHelp();
		WebView page = help.findViewById(R.id.help_text);
		// On a 1400 dp wide screen the help screen loads the -hd page instead of the standard one.
		assertEquals("file:///android_asset/help-en-hd.htm", shadowOf(page).getLastLoadedUrl());
		RelativeLayout.LayoutParams done = (RelativeLayout.LayoutParams) help.findViewById(R.id.done_button).getLayoutParams();
		// The wide layout gives the done button a 14 px left margin and a fixed, positive size.
		assertEquals(14, done.leftMargin);
		assertTrue(done.width > 0 && done.height > 0);
	}

	@Test
	public void doneClosesHelp() {
		MoreActivity help = openHelp();
		help.findViewById(R.id.done_button).performClick();
		// Done finishes the help activity; isFinishing shows that finish was called.
		assertTrue(help.isFinishing());
	}

	@Test
	public void bannerMovesToHelpAndBackOnDone() {
		MoreActivity help = openHelp();
		ViewGroup banner = help.findViewById(R.id.adview);
		// The banner is one view that is moved, not copied: while help is open, it is a child of
		// the help container and the main activity no longer finds it.
		assertSame(help.findViewById(R.id.container), banner.getParent());
		assertNull(_main.findViewById(R.id.adview));

		help.findViewById(R.id.done_button).performClick();
		// After done, the same banner object is back in main_container.
		assertSame(banner, _main.findViewById(R.id.adview));
		assertSame(_main.findViewById(R.id.main_container), banner.getParent());
	}
}
