/*
 * Checks MainActivity's ad banner: which ad unit it picks for the screen size, and that destroying
 * the activity releases the banner and the activity's static instance.
 */
package com.altario.sexpositionsks;

import com.mopub.mobileads.MoPubView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class AdsTest {
	/**
	 * Sets the qualifiers before building a fresh activity, so the ad unit reflects that screen's
	 * configuration.
	 */
	private static String adUnitOn(String qualifiers) {
		RuntimeEnvironment.setQualifiers(qualifiers);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		return ((MoPubView) main.findViewById(R.id.adview)).getAdUnitId();
	}

	@Test
	public void leaderboardOnlyWhereTheLongerSideFitsIt() {
		// 728 px at density 1: an 800 px side fits it, a 600 px side does not.
		assertEquals("leaderboard-placeholder", adUnitOn("w800dp-h480dp-land-mdpi"));
		assertEquals("banner-placeholder", adUnitOn("w600dp-h400dp-land-mdpi"));
	}

	@Test
	public void destroyReleasesBannerAndInstance() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MoPubView banner = controller.get().findViewById(R.id.adview);
		// While the activity lives, getInstance returns that same activity.
		assertSame(controller.get(), MainActivity.getInstance());
		controller.pause().stop().destroy();
		// After destroy the banner has no ad unit id, and the static instance is cleared so
		// nothing keeps the destroyed activity.
		assertNull(banner.getAdUnitId());
		assertNull(MainActivity.getInstance());
	}
}
