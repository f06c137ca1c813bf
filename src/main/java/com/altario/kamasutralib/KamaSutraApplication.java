/*
 * Runs once at application start, before any activity is created, and passes one bundled font
 * asset to FontsOverride.setDefaultFont for each of the four typeface names DEFAULT, MONOSPACE,
 * SERIF and SANS_SERIF.
 */
package com.altario.kamasutralib;

import android.app.Application;

import com.altario.kamasutralib.util.FontsOverride;

/**
 * Application to replace the default typeface
 *
 */
public final class KamaSutraApplication extends Application
{
	@Override
	public void onCreate() 
	{
	    super.onCreate();
	    final String TYPEFACE_ASSET = "fonts/Ambrosia.otf";
	    FontsOverride.setDefaultFont(this, "DEFAULT", TYPEFACE_ASSET);
	    FontsOverride.setDefaultFont(this, "MONOSPACE", TYPEFACE_ASSET);
	    FontsOverride.setDefaultFont(this, "SERIF", TYPEFACE_ASSET);
	    FontsOverride.setDefaultFont(this, "SANS_SERIF", TYPEFACE_ASSET);
	}

}
