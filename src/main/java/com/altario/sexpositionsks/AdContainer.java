/*
 * Lets an activity lend out its banner ad view and take it back.
 */
package com.altario.sexpositionsks;

import com.mopub.mobileads.MoPubView;

public interface AdContainer {
	MoPubView getAdView();
	void reclaimAdView(MoPubView view);
}
