/*
 * Parses a point written as "(x,y)" into an Android Point, leaving it at (0,0) when the
 * parentheses or comma are missing, and toString writes the same form back.
 */
package com.altario.kamasutralib.util;

import android.graphics.Point;

public class MaskPoint extends Point {
	public MaskPoint(String str_point) {
		super(0, 0);
		int open_paren = str_point.indexOf('(');
		if (open_paren >= 0) {
			int comma = str_point.indexOf(',', open_paren);
			if (comma > open_paren) {
				String strX = str_point.substring(open_paren+1, comma);
				int close_paren = str_point.indexOf(')', comma);
				if (close_paren > comma) {
					String strY = str_point.substring(comma+1, close_paren);
					// Integer.valueOf throws NumberFormatException for text such as " 3" that has
					// spaces or non-digits.
					x = Integer.valueOf(strX);
					y = Integer.valueOf(strY);
				}
			}
		}
	}
	
	@Override
	public String toString() {
		return "(" + x + "," + y + ")";
	}
}
