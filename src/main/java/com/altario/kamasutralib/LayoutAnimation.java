/*
 * Animates a view from its current left/top margins to a target point over half a second,
 * rewriting the margins and reapplying the layout params on every frame so the parent lays the
 * view out again.
 */
package com.altario.kamasutralib;

import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Custom animation to move an absolutely positioned view to the given (x,y) top/left location
 *
 */
public class LayoutAnimation extends Animation
{

	private final View _targetView;
	
	private final Point _startLocation;
	private final Point _endLocation;
	
	public LayoutAnimation(View targetView, Point endLocation)
	{
		// The start point is captured once here from the current margins; a view whose params
		// carry no margins starts from (0, 0).
		ViewGroup.LayoutParams layout = targetView.getLayoutParams();
		if (layout instanceof ViewGroup.MarginLayoutParams)
		{
			ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams)layout;
			_startLocation = new Point(margins.leftMargin, margins.topMargin);
		}
		else
			_startLocation = new Point(0, 0);
		
		_endLocation = endLocation;
		_targetView = targetView;
		setDuration(500);
	}
	
	@Override 
    protected void applyTransformation(float interpolatedTime, Transformation t) 
	{
        ViewGroup.MarginLayoutParams newLayout = (ViewGroup.MarginLayoutParams)_targetView.getLayoutParams();
        
        // Linear blend per axis: start (10, 20), end (110, 20) and interpolatedTime 0.5 give x =
        // 60; the int casts below truncate fractional pixels.
        float x = _startLocation.x + (_endLocation.x - _startLocation.x) * interpolatedTime;
        float y = _startLocation.y + (_endLocation.y - _startLocation.y) * interpolatedTime;
        
        newLayout.leftMargin = (int)x;
        newLayout.topMargin = (int)y;
        
        _targetView.setLayoutParams(newLayout);
    }
	
	

}
