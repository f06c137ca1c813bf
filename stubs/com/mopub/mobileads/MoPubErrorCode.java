// Stand-in for the MoPub ad SDK, which no registry serves here: only the members the app calls.
package com.mopub.mobileads;

public enum MoPubErrorCode {
	NO_FILL
}
