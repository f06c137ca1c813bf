// Stand-in for the MoPub ad SDK, which no registry serves here: only the members the app calls.
package com.mopub.common;

public class MoPub {
	public enum LocationAwareness { TRUNCATED }

	private static LocationAwareness sLocationAwareness;
	private static int sLocationPrecision;

	public static void setLocationAwareness(LocationAwareness locationAwareness) {
		sLocationAwareness = locationAwareness;
	}

	public static void setLocationPrecision(int precision) {
		sLocationPrecision = precision;
	}
}
