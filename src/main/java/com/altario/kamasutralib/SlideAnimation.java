/*
 * Slides a view vertically over 500 ms by moving its top margin to a target and its bottom margin
 * by the opposite amount, so the view shifts without changing height; each frame writes
 * interpolated margins back into the view's layout params.
 */
package com.altario.kamasutralib;

import android.view.View;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Custom animation to move the slider by changing its top and bottom margins rather than absolute coordinates
 *
 */
public class SlideAnimation extends Animation
{

	private final View _targetView;
	
	private final MarginLayoutParams _startParams;
	private final MarginLayoutParams _endParams;
	
	public SlideAnimation(View targetView, float endTop)
	{
		// Copying the params keeps a start snapshot that the frames, which change the live params,
		// cannot alter.
		_startParams = new MarginLayoutParams((MarginLayoutParams)targetView.getLayoutParams());
		float deltaY = endTop - _startParams.topMargin;
		
		_endParams = new MarginLayoutParams(_startParams);
		_endParams.topMargin = (int)endTop;
		// Example: top 0, bottom 0 and endTop 300 give deltaY 300 and an end bottom margin of
		// -300; halfway through, the frame writes top 150 and bottom -150.
		_endParams.bottomMargin = (int)(_startParams.bottomMargin - deltaY);
		// A margin that lands on exactly 1 is snapped to 0.
		if (_endParams.topMargin == 1)
			_endParams.topMargin = 0;
		if (_endParams.bottomMargin == 1)
			_endParams.bottomMargin = 0;
		
		_targetView = targetView;
		setDuration(500);
	}
	
	@Override 
    protected void applyTransformation(float interpolatedTime, Transformation t) 
	{
        MarginLayoutParams newLayout = (MarginLayoutParams)_targetView.getLayoutParams();
        
        float topMargin = _startParams.topMargin + (_endParams.topMargin - _startParams.topMargin) * interpolatedTime;
        float bottomMargin = _startParams.bottomMargin + (_endParams.bottomMargin - _startParams.bottomMargin) * interpolatedTime;
        
        newLayout.topMargin = (int)topMargin;
        newLayout.bottomMargin = (int)bottomMargin;
        
        _targetView.setLayoutParams(newLayout);
    }
	
	

}
