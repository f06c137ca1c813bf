/*
 * Cross-fades between art images named in a string-array resource, using an ImageSwitcher with two
 * ImageViews that take turns: changePage loads the new image into whichever view is hidden and
 * then shows it, fading over one second. The index wraps at both ends of the name list.
 */
package com.altario.kamasutralib;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class TransitionView extends RelativeLayout
{
	public static final int ANIMATION_DURATION_MSEC = 1000;
	
	private ImageSwitcher _imageSwitcher;
	private ImageView _artView1;
	private ImageView _artView2;
	private Context _parent;
	
	private int _currentImage = 0;
	private String[] _images;
	
	public TransitionView(Context context) 
	{
		super(context);
		initializeView(context);
	}

	public TransitionView(Context context, AttributeSet attributeSet) 
	{
		super(context, attributeSet);
		initializeView(context);
	}
	
	private Drawable getImageDrawable(String name)
	{
		Resources res = _parent.getResources();
		// Looks the name up as a drawable in the app package; a name with no match yields id 0,
		// and getDrawable then throws Resources.NotFoundException.
		int id = res.getIdentifier(name, "drawable", _parent.getPackageName());
		
		return res.getDrawable(id);
	}
	
	private void initializeView(Context context)
	{
		_parent = context;
		_imageSwitcher = new ImageSwitcher(context);
		
		Animation in = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
		in.setDuration(ANIMATION_DURATION_MSEC);
		Animation out = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
		out.setDuration(ANIMATION_DURATION_MSEC);
		
		_imageSwitcher.setInAnimation(in);
		_imageSwitcher.setOutAnimation(out);
		
		_artView1 = new ImageView(context);
		_artView1.setScaleType(ImageView.ScaleType.CENTER_CROP);
		_artView2 = new ImageView(context);
		_artView2.setScaleType(ImageView.ScaleType.CENTER_CROP);
		
		// Resources are skipped in the layout editor; otherwise the list needs at least two names,
		// since the second view is preloaded with index 1.
		if (!isInEditMode())
		{
			_images = context.getResources().getStringArray(R.array.image_names);
			_artView1.setImageDrawable(getImageDrawable(_images[_currentImage]));
			_artView2.setImageDrawable(getImageDrawable(_images[_currentImage + 1]));
		}
		
		RelativeLayout.LayoutParams fullScreenLayout = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		_imageSwitcher.addView(_artView1, 0, fullScreenLayout);
		_imageSwitcher.addView(_artView2, 1, fullScreenLayout);
		_imageSwitcher.setDisplayedChild(0);
		addView(_imageSwitcher, fullScreenLayout);
	}
	
	public void changePage(boolean pageRight)
	{
		// Wraps in both directions: with 5 names, index 4 paging right becomes 0 and index 0
		// paging left becomes 4.
		_currentImage = pageRight ? _currentImage + 1 : _currentImage - 1;

		if (_currentImage < 0)
			_currentImage = _images.length - 1;
		else if (_currentImage >= _images.length)
			_currentImage = 0;
		
		// With exactly two children, showNext from the first reaches the second and showPrevious
		// from the second returns to the first, so the view just filled is always the one faded
		// in.
		if (_imageSwitcher.getCurrentView() == _artView1)
		{
			_artView2.setImageDrawable(getImageDrawable(_images[_currentImage]));
			_imageSwitcher.showNext();
		}
		else
		{
			_artView1.setImageDrawable(getImageDrawable(_images[_currentImage]));
			_imageSwitcher.showPrevious();
		}
	}

}
