/*
 * Shows a help page in a WebView and a done button that closes the activity. onCreate loads a
 * bundled HTML asset chosen by the device language and screen width, then waits for the first
 * global layout to enlarge the button on wide screens, since measured sizes exist only after
 * layout. loadLocalHtml must run before adjustLayout because it sets _screenWidth, which both use.
 */
package com.altario.kamasutralib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import java.util.Locale;

public class MoreActivity extends Activity
{
	/**
	 * If true, we're loading a local HTML file
	 */
	private final boolean _localHtml = true;
	
	/**
	 * Screen width in pixels, used to pick the HD content and layout
	 */
	private int _screenWidth;
	
	private static final int BG_COLOR = 0xFF000000;

	public MoreActivity()
	{
		super();
	}
	
	/**
	 * WebView containing the help HTML
	 */
	private WebView _helpText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
	    super.onCreate(savedInstanceState);
	    
	    setContentView(R.layout.more);
	    _helpText = (WebView)findViewById(R.id.help_text);
	    
	    _helpText.setBackgroundColor(Color.argb(1, 0, 0, 0));
	    
	    loadLocalHtml();
	    
	    final ViewTreeObserver observer = _helpText.getViewTreeObserver();
	    observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
	    {
	    	@Override
	    	public void onGlobalLayout()
	    	{
	    		// Runs once: the listener removes itself afterwards, so the layout changes
	    		// adjustLayout makes do not call it again.
	    		adjustLayout();
	    		
                final ViewTreeObserver obs = _helpText.getViewTreeObserver();
                
                // remove the listener
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                	obs.removeOnGlobalLayoutListener(this);
                else
                	obs.removeGlobalOnLayoutListener(this);
	    	}
	    });
	}
	
	private void loadLocalHtml()
	{
		// An empty language code falls back to "en"; width 1920 with language "fr" loads
		// help-fr-hd.htm, while width 1280 loads help-fr.htm.
		String locale = Locale.getDefault().getLanguage();
		
		if (locale == null || locale.length() == 0)
			locale = "en";
	    DisplayMetrics metrics = getResources().getDisplayMetrics();
	    _screenWidth = metrics.widthPixels;
	    
	    if (_screenWidth > 1280)
	    {
	    	// support HD texts
	    	_helpText.loadUrl("file:///android_asset/help-" + locale + "-hd.htm");
	    }
	    else
	    {
		    // standard texts
		    _helpText.loadUrl("file:///android_asset/help-" + locale + ".htm");
	    }
    	_helpText.setBackgroundColor(BG_COLOR);
	}
	
	/**
	 * Grow "back" button to make it bigger for high-resolution devices
	 */
	private void adjustLayout()
	{
	    if (_screenWidth > 1280)
	    {
	    	float scale = 1.5f;
	    	Button doneButton = (Button)findViewById(R.id.done_button);
	    	RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams)doneButton.getLayoutParams();
	    	// The left margin is 1% of the width, e.g. 19 px at 1920; height and width grow to 1.5
	    	// times their measured size, so 60 px becomes 90.
	    	int pad = (int)(0.01f * _screenWidth);
	    	p.setMargins(pad, 0, 0, 0);
	    	p.height = (int)(doneButton.getMeasuredHeight() * scale);
	    	p.width = (int)(doneButton.getMeasuredWidth() * scale);
	    	doneButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
	    	doneButton.setLayoutParams(p);
	    }
	}
	
	/**
	 * Any Button sender finishes the activity, returning to the caller.
	 */
	public void onClick(View sender)
	{
		// done clicked, free ourselves
	    if (sender instanceof Button)
	    	finish();
	}

}
