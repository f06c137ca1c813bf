// Stand-in for the MoPub ad SDK, which no registry serves here: only the members the app calls.
// With no ad server, the location settings have nothing to act on.
package com.mopub.common;

public class MoPub {
	public enum LocationAwareness { TRUNCATED }

	public static void setLocationAwareness(LocationAwareness locationAwareness) {
	}

	public static void setLocationPrecision(int precision) {
	}
}
