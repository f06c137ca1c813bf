/*
 * Checks how MaskPoint parses text. Surrounding spaces are ignored, any malformed text leaves the
 * point at (0,0), and a non-integer coordinate throws NumberFormatException.
 */
package com.altario.kamasutralib.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MaskPointTest {
	@Test
	public void parsesWellFormedTextAndLeavesMalformedTextAtOrigin() {
		assertEquals("(12,34)", new MaskPoint(" (12,34) ").toString());
		// Each malformed string is also the assertion message, so a failure names the case.
		for (String malformed : new String[] { "", "12,34", "(12 34)", "(12,34", ")12,34(", "12,(34)" })
			assertEquals(malformed, "(0,0)", new MaskPoint(malformed).toString());
	}

	@Test(expected = NumberFormatException.class)
	public void nonIntegerCoordinatesThrow() {
		new MaskPoint("(1.5,2)");
	}
}
