/*
 * Shows the more screen with the main activity's banner: onCreate borrows the view through
 * getAdView and adds it to its own container, and a click hands it back through reclaimAdView
 * before the base class handles the click.
 */
package com.altario.sexpositionsks;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.mopub.mobileads.MoPubView;

public class MoreActivity extends com.altario.kamasutralib.MoreActivity {
	private MoPubView _adView;
	private ViewGroup.LayoutParams _oldLayoutParams;
	private RelativeLayout _container;
	private final boolean _moveAds = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		_container = (RelativeLayout)findViewById(R.id.container);
		MainActivity main = MainActivity.getInstance();
		if (main != null) {
			_adView = main.getAdView();
			try {
				// addView throws IllegalStateException when the view still has a parent, and in
				// that case no ad is shown.
				_container.addView(_adView);
			} catch (IllegalStateException e) {
				_adView = null;
			}
		}
	}

	@Override
	public void onClick(View sender) {
		if (_adView != null) {
			_container.removeView(_adView);
			if (_oldLayoutParams != null)
				_adView.setLayoutParams(_oldLayoutParams);
			try {
				// Handing the view back re-adds it to the main screen's container so it shows
				// there again.
				MainActivity.getInstance().reclaimAdView(_adView);
			} catch (NullPointerException ex) {
			}
			_adView = null;
		}
		super.onClick(sender);
	}
}
