// Stand-in for the MoPub ad SDK, which no registry serves here: there is no ad server to report to.
package com.mopub.mobileads;

import android.content.Context;

public class MoPubConversionTracker {
	public void reportAppOpen(Context context) {
	}
}
