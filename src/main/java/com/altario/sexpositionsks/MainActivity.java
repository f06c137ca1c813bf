/*
 * Extends the library's main screen with a wrapper layout that hosts a MoPub banner, which it
 * lends to MoreActivity through AdContainer and takes back afterwards. onCreate publishes the
 * instance statically, builds the layout, then runs setupAds, which checks permissions and then
 * configures and loads the banner. A denial counter in the "adSettings" preferences, raised by
 * onRequestPermissionsResult, stops the permission prompts after three refusals.
 */
package com.altario.sexpositionsks;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

import com.mopub.common.MoPub;
import com.mopub.mobileads.MoPubConversionTracker;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

import java.util.logging.Level;
import java.util.logging.Logger;

public class MainActivity extends com.altario.kamasutralib.MainActivity implements MoPubView.BannerAdListener, AdContainer {

	@Override
	protected Class getMoreActivity() {
		return MoreActivity.class;
	}

	private MoPubView _adView;
	/**
	 * Static handle MoreActivity uses to reach the live activity; it is set in onCreate and
	 * cleared in onDestroy, so it is null while no instance exists.
	 */
	private static MainActivity _instance;

	public static MainActivity getInstance() {
		return _instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// don't let super set the content view; this wrapper layout is used instead
		_instance = this;
		_setContentView = false;
		setContentView(R.layout.main_wrapper);
		super.onCreate(savedInstanceState);
		// Looked up only after the wrapper layout is set, because findViewById searches the
		// current content view.
		_container = (RelativeLayout)findViewById(R.id.main_container);
		setupAds();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (_adView != null)
			_adView.destroy();
		_instance = null;
	}

	@Override
	public MoPubView getAdView() {
		// Detaches the banner from the container so the caller can add it to its own layout, since
		// a view may have only one parent; returns null if setupAds found no banner.
		if (_adView != null && _adView.getParent() == _container)
			_container.removeView(_adView);
		return _adView;
	}

	@Override
	public void reclaimAdView(MoPubView view) {
		// Accepts the view only once it has been detached elsewhere, then re-adds it to the
		// container and keeps it as the current banner.
		if (view != null && view.getParent() == null) {
			_container.addView(view);
			_adView = view;
		}
	}


	/**
	 * Once three denials are recorded, a failure dialog closes the activity instead of asking
	 * again.
	 */
	private final static int MAX_PERMISSIONS_CHECKS = 3;
	private final static String NUM_PERMISSIONS_CHECKS = "numPermissionsChecks";
	private final static int PERMISSIONS_REQUEST_CODE = 1000;
	
	private void requestPermissions() {
		ActivityCompat.requestPermissions(this, new String[] { "android.permission.ACCESS_NETWORK_STATE", "android.permission.ACCESS_COARSE_LOCATION" }, PERMISSIONS_REQUEST_CODE);
	}
	
	private void checkPermissions() {
	    int permissionCheck = ActivityCompat.checkSelfPermission(this, "android.permission.ACCESS_NETWORK_STATE");
	    
	    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
	    	// The counter survives restarts: with two denials recorded the request is made again,
	    	// and at three the dialog below ends the activity.
	    	int num = getSharedPreferences("adSettings", MODE_PRIVATE).getInt(NUM_PERMISSIONS_CHECKS, 0);
	    	if (num >= MAX_PERMISSIONS_CHECKS) {
                AlertDialog alert = new AlertDialog.Builder(this).create();
                // we don't want to pester for granted permission indefinitely...
                alert.setTitle(getResources().getString(R.string.permissions));
                alert.setMessage(getResources().getString(R.string.permissions_fail));
                alert.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
                alert.show();
	    		return;
	    	}
	        // Should we show an explanation?
	        if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.ACCESS_NETWORK_STATE")) {
	            // Show an expanation to the user *asynchronously* -- don't block
	            // this thread waiting for the user's response! After the user
	            // sees the explanation, try again to request the permission.
	            AlertDialog alert = new AlertDialog.Builder(this).create();
	            alert.setTitle(getResources().getString(R.string.permissions));
	            alert.setMessage(getResources().getString(R.string.permissions_msg));
	            alert.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.ok),
	                    new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int which) {
	                    dialog.dismiss();
	                    requestPermissions();
	                }
	            });
	            alert.show();
	        } else {
	            // No explanation needed, simply request the permission.
	        	requestPermissions();
	        }
	    }
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode,
	        String permissions[], int[] grantResults) {
	    // Only results for this activity's own request code touch the counter; both permissions
	    // granted resets it to zero, and anything else adds one.
	    switch (requestCode) {
	        case PERMISSIONS_REQUEST_CODE: {
	        	SharedPreferences pref = getSharedPreferences("adSettings", MODE_PRIVATE);
	        	SharedPreferences.Editor edit = pref.edit();
	            if (grantResults.length > 0
	                && grantResults[0] == PackageManager.PERMISSION_GRANTED
	                && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
	                edit.putInt(NUM_PERMISSIONS_CHECKS, 0);
	            } else {
	            	edit.putInt(NUM_PERMISSIONS_CHECKS, pref.getInt(NUM_PERMISSIONS_CHECKS, 0) + 1);
	            }
	            edit.apply();
	            return;
	        }
	    }
	}	

	private void setupAds() {
		checkPermissions();
        // The banner comes from the wrapper layout; if the layout has no adview, none of the ad
        // setup runs.
        MoPubView adView = (MoPubView)findViewById(R.id.adview);
		if (adView != null) {
			new MoPubConversionTracker().reportAppOpen(this);
    		MoPub.setLocationAwareness(MoPub.LocationAwareness.TRUNCATED);
    		MoPub.setLocationPrecision(4);
			Logger mopubLogger = Logger.getLogger("com.mopub");
			if (mopubLogger != null) {
				mopubLogger.log(Level.INFO, "Turning down MoPub logging.");
				// From here on only warnings and errors from the com.mopub logger are kept.
				mopubLogger.setLevel(Level.WARNING);
			}
            
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			float leaderBoardWidth = getResources().getInteger(R.integer.leaderboard_width_px);
			// Uses the longer screen side so orientation does not matter: with a width resource of
			// 728 and density 2.0, a 1920-pixel side gets the leaderboard unit (1920 >= 1456)
			// while a 1280-pixel side gets the banner unit.
			if (Math.max(dm.widthPixels, dm.heightPixels) >= (int)(dm.density * leaderBoardWidth))
				adView.setAdUnitId(getString(R.string.mopub_leaderboard_ad_unit_id));
			else
				adView.setAdUnitId(getString(R.string.mopub_banner_ad_unit_id));
			adView.setBannerAdListener(this);
			adView.loadAd();
			// Kept so getAdView can lend it out and onDestroy can destroy it.
			_adView = adView;
		}
	}

	/**
	 * The banner listener callbacks do nothing.
	 */
	public void onBannerLoaded(MoPubView banner) {
	}
	public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
	}
	public void onBannerClicked(MoPubView banner) {
	}
	public void onBannerExpanded(MoPubView banner) {
	}
	public void onBannerCollapsed(MoPubView banner) {
	}
}
