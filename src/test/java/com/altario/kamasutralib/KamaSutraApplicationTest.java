/*
 * Checks that after the application starts, each of the four standard Typeface slots holds the
 * typeface created from the asset fonts/Ambrosia.otf.
 */
package com.altario.kamasutralib;

import android.graphics.Typeface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KamaSutraApplicationTest {
	@Test
	public void startPutsTheAppFontIntoAllFourTypefaceSlots() {
		// The test expects each slot's shadow to report, as its family name, the asset path its
		// typeface was created from.
		for (Typeface slot : new Typeface[] { Typeface.DEFAULT, Typeface.MONOSPACE, Typeface.SERIF, Typeface.SANS_SERIF })
			assertEquals("fonts/Ambrosia.otf", shadowOf(slot).getFontDescription().getFamilyName());
	}
}
