package com.altario.kamasutralib;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.MotionEventCompat;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.altario.kamasutralib.util.MaskPoint;

/**
 * Main activity containing the kama sutra art
 * 
 */
public class MainActivity extends Activity
{
	public MainActivity()
	{
		super();
	}
	
	/**
	 * Returns the activity that (should) contain more information about the APP.
	 * Override this to use version-specific activity
	 */
	protected Class<?> getMoreActivity()
	{
		return MoreActivity.class;
	}
	
	/****************************************************
	 * Layout-sensitive controls
	 ***************************************************/
	private ImageButton _leftButton;		// page back button
	private ImageButton _rightButton;		// page forward button
	private TransitionView _pictureFrame;	// art view control
	private ImageButton _infoButton;		// info (more) button
	protected RelativeLayout _container;	// art view's layout container
	private ImageView _mask;				// view to obscure part of the art
	private TextSwitcher _title;			// title view
	
	private ImageView _descriptionBg;		// background for the slider view
	private View _descriptionSlider;		// slide/hide view to show/hide additional information such as art description
	private TextView _descriptionText;		// description text
	
	/****************************************************
	 * Static sizes/bounds
	 ***************************************************/
	private static final float MASK_NATIVE_WIDTH = 85;
	private static final float ART_NATIVE_WIDTH = 480;
	private static final float ART_NATIVE_HEIGHT = 320;
	private static final float ART_ASPECT_RATIO = ART_NATIVE_WIDTH / ART_NATIVE_HEIGHT;
	
	/**
	 * Reference to the size of the available screen height/width remaining after art view container has been creates
	 */
	private Point _screenSize;
	
	/**
	 * Aspect ratio of the art view container
	 */
	private float _aspectRatio;
	
	/**
	 * Height (in pixels) of title view
	 */
	private int _titleHeight;
	
	private MaskPoint[] _maskCoordinates;	// coordinates of the eye, where we're positioning the mask
	
	/****************************************************
	 * Swipe detection fields
	 ***************************************************/
	private GestureDetector _detector;
	private int _swipeMinDistance = 120;
	private final int _swipeMaxOffPath = 250;
	private int _swipeThresholdVelocity = 200;
	
	/****************************************************
	 * Application data
	 ***************************************************/
	private String[] _titles;
	private String[] _descriptions;
	
	/**
	 * Use this to prevent the content view to be set (for test cases)
	 */
	protected boolean _setContentView = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        // force the mode to landscape no matter what
    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    	
        if (_setContentView)
        	setContentView(R.layout.main);

        super.onCreate(savedInstanceState);
        
        final ViewConfiguration vc = ViewConfiguration.get(this);
        // Replaces the default swipe thresholds with device-scaled values. _swipeMaxOffPath stays
        // a fixed 250 px.
        _swipeMinDistance = vc.getScaledPagingTouchSlop();
        _swipeThresholdVelocity = vc.getScaledMinimumFlingVelocity();

        _leftButton = (ImageButton)findViewById(R.id.left_button);
        _rightButton = (ImageButton)findViewById(R.id.right_button);
        _pictureFrame = (TransitionView)findViewById(R.id.picture_frame);
        _infoButton = (ImageButton)findViewById(R.id.info_button);
        
        _container = (RelativeLayout)findViewById(R.id.fullscreen_content);
        _title = (TextSwitcher)findViewById(R.id.picture_title);
        // The factory must be set before setCurrentText, because the switcher builds its views
        // from it. makeView also records _titleHeight, which moveSlider reads later.
        _title.setFactory(new MyViewFactory());
        
        Animation in = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        in.setDuration(1000);
        Animation out = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
        out.setDuration(1000);
        _titles = getResources().getStringArray(R.array.image_titles);
        _title.setInAnimation(in);
        _title.setOutAnimation(out);
        // Field initializers run before onCreate, so _currentImage is already 0 here.
        _title.setCurrentText(_titles[_currentImage]);
        
        _mask = (ImageView)findViewById(R.id.mask);
        String[] coords = getResources().getStringArray(R.array.mask_coordinates);
        // Each entry is parsed by MaskPoint. The order must match image_titles and
        // image_descriptions, since all three are indexed by _currentImage.
        _maskCoordinates = new MaskPoint[coords.length];
        int m = 0;
        for (String coord: coords)
        	_maskCoordinates[m++] = new MaskPoint(coord);
        
        _descriptionBg = (ImageView)findViewById(R.id.description_background);
        _descriptionSlider = findViewById(R.id.description_slider);
        _descriptionSlider.setOnTouchListener(new SliderTapListener());
        _descriptionText = (TextView)findViewById(R.id.description_text);
        _descriptions = getResources().getStringArray(R.array.image_descriptions);
        _descriptionText.setText(_descriptions[_currentImage]);
        
        _detector = new GestureDetector(this, new MyGestureListener());
        
        // the dynamic layout part is laid out in OnGlobalLayout
        // all code that uses sizes in that part of the application must be executed in the listener
        final ViewTreeObserver observer = _container.getViewTreeObserver();
        // View sizes are zero until the first layout pass. adjustLayout runs once after that pass,
        // and the listener removes itself so later layouts do not reset the mask and slider.
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
        	@Override
        	public void onGlobalLayout()
        	{
        		adjustLayout();
        		
                final ViewTreeObserver obs = _container.getViewTreeObserver();
                
                // remove the listener
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                	obs.removeOnGlobalLayoutListener(this);
                else
                	obs.removeGlobalOnLayoutListener(this);
        	}
        });
    }
    
    /**
     * Index shared by titles, descriptions and mask coordinates. TransitionView keeps its own
     * counter, moved in step through changePage.
     */
    private int _currentImage = 0;	// the current art index

	public void onClick(View v)
	{
		// Dispatches by view identity. Clicks on any other view are ignored.
		if (v == _rightButton)
			pageRight();
		else if (v == _leftButton)
			pageLeft();
		else if (v == _infoButton)
		{
			Intent i = new Intent(this, getMoreActivity());
			startActivityForResult(i, 0);
		}
	}

	/**
	 * Adjust layout depending on the screen width/height
	 */
	private void adjustLayout() 
	{
		View content = getWindow().findViewById(Window.ID_ANDROID_CONTENT);
		
		_screenSize = new Point(content.getWidth(), content.getHeight());
		// Always 1 or more, whatever the orientation. For example, 800x480 and 480x800 both give
		// about 1.667.
		_aspectRatio = Math.max((float)_screenSize.x / (float)_screenSize.y, (float)_screenSize.y / (float)_screenSize.x);
		
		placeMask(true);
		
		// Starts the slider retracted with no listener, so the hint background is not swapped on
		// this first move.
		moveSlider(false, null);
	}
	
	private class SliderTapListener implements View.OnTouchListener, Animation.AnimationListener
	{
		private boolean _down = false;
		private Drawable _hintBack;
		private Drawable _hintBackDown;
		
		public SliderTapListener()
		{
			_hintBack = getResources().getDrawable(R.drawable.hint_back);
			_hintBackDown = getResources().getDrawable(R.drawable.hint_back_down);
		}
		
		@Override
		public void onAnimationEnd(Animation animation)
		{
			// _down means the slider was extended when tapped and is now retracting, so it shows
			// hint_back. Otherwise it shows hint_back_down.
			Drawable bg = _down ? _hintBack : _hintBackDown;
			
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            	_descriptionBg.setBackground(bg);
			else
				_descriptionBg.setImageDrawable(bg);
		}

		@Override public void onAnimationStart(Animation animation) {}
		@Override public void onAnimationRepeat(Animation animation) {}
		
		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			if (event != null)
			{
				if (v == _descriptionSlider)
				{
					int action = MotionEventCompat.getActionMasked(event);
					
					if (action == MotionEvent.ACTION_DOWN)
					{
						RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)_descriptionSlider.getLayoutParams();
						// A top margin below 1 means extended. SlideAnimation snaps a margin of 1
						// to 0 so this test holds.
						_down = lp.topMargin < 1;
						moveSlider(!_down, this);
					}
				}
			}
			
			// Returns false so the view's own touch handling still runs. Only ACTION_DOWN is acted
			// on.
			return false;
		}
	}
	
	private void moveSlider(boolean extended, Animation.AnimationListener listener)
	{
		// COMPLEX_UNIT_PX returns the value unchanged, so this equals _titleHeight in pixels.
		float retractedHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, _titleHeight, getResources().getDisplayMetrics());
		// Extended puts the slider's top at 0. Retracted leaves only a title-height strip at the
		// bottom: with height 480 and title 40, the top margin is 440.
		float f = extended ? 0 : (_screenSize.y - retractedHeight);
		
		SlideAnimation translation = new SlideAnimation(_descriptionSlider, f);
        if (listener != null)
        	translation.setAnimationListener(listener);
        _descriptionSlider.startAnimation(translation);
	}
	
	/**
	 * Position the mask that obscures the artwork so that it is always exactly over the eye.
	 * This code depends on the resolution and available space, 
	 * so any app that uses a different dynamic part layout must redo these calculations
	 * @param setSize	- if true, also adjust the dimensions
	 */
	private void placeMask(boolean setSize)
	{
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)_mask.getLayoutParams();
		
		float x = 0, y = 0;
		float maskWidth = lp.width;
		
		// The screen is narrower than the art's 3:2. The art is scaled to fill the height, and its
		// sides are cropped equally.
		if (_aspectRatio < ART_ASPECT_RATIO)
		{
			// available height is less than default image height
			// we can only scale to fill up the height
			float scaleFactor = _screenSize.y / ART_NATIVE_HEIGHT;
			
			// For example, a 640x480 screen gives scale 1.5, full width 720 and mask width 127.5.
			float fullWidth = ART_NATIVE_WIDTH * scaleFactor;
			maskWidth = MASK_NATIVE_WIDTH * scaleFactor;
			
			// Subtracts half the mask width so the mask is centred on the point.
			y = _maskCoordinates[_currentImage].y * scaleFactor - maskWidth / 2;
			
			// find the x coordinate along the full image:
			// translate the screen coordinates to the entire image width
			// then take into account that the alignment property shifts coordinates
			x = _maskCoordinates[_currentImage].x * scaleFactor -
				// portion of the image trimmed off
				(fullWidth - _screenSize.x + maskWidth) / 2;
		}
		else if (_aspectRatio >= ART_ASPECT_RATIO)
		{
			float scaleFactor = _screenSize.x / ART_NATIVE_WIDTH;
			
			float fullHeight = ART_NATIVE_HEIGHT * scaleFactor;
			maskWidth = MASK_NATIVE_WIDTH * scaleFactor;
			
			x = _maskCoordinates[_currentImage].x * scaleFactor - maskWidth / 2;
			
			y = _maskCoordinates[_currentImage].y * scaleFactor -
				(fullHeight - _screenSize.y + maskWidth) / 2;
		}
		
		// Only adjustLayout passes true. Paging animates from the current margins to the new spot
		// and keeps the size.
		if (setSize)
		{
			lp.width = (int)maskWidth;
			lp.height = lp.width;
			lp.leftMargin = (int)x;
			lp.topMargin = (int)y;
		}
		else
		{
			// animate position
			LayoutAnimation translation = new LayoutAnimation(_mask, new Point((int)x, (int)y));
			_mask.startAnimation(translation);
		}
		_mask.setLayoutParams(lp);
	}
	
	/**
	 * Advance to the next art piece, wrapping around to the first
	 */
	private void pageRight()
	{
		// TransitionView wraps its own index. The two stay aligned only if image_names has as many
		// entries as image_titles.
		_pictureFrame.changePage(true);
		
		if (_currentImage + 1 == _titles.length)
			_currentImage = 0;
		else
			_currentImage++;
		
		placeMask(false);
		_title.setText(_titles[_currentImage]);
		_descriptionText.setText(_descriptions[_currentImage]);
	}
	
	/**
	 * Go to the previous art piece, wrapping around to the last
	 */
	private void pageLeft()
	{
		_pictureFrame.changePage(false);
		
		if (_currentImage == 0)
			_currentImage = _titles.length - 1;
		else
			_currentImage--;
		
		placeMask(false);
		_title.setText(_titles[_currentImage]);
		_descriptionText.setText(_descriptions[_currentImage]);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent me)
	{
		// Every activity touch goes to the detector, and its result decides whether the event is
		// consumed.
		return _detector.onTouchEvent(me);
	}
	
	/**
	 * Monitors fling events to page right and left
	 *
	 */
	private class MyGestureListener extends GestureDetector.SimpleOnGestureListener
	{
		@Override public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
		{
			if (e1 == null || e2 == null)
				return false;
			
			try
			{
				// Rejects flings that drift more than 250 px vertically.
				if (Math.abs(e1.getY() - e2.getY()) > _swipeMaxOffPath)
					return false;
				
				// A right-to-left swipe shows the next piece. Velocity is compared by magnitude
				// only.
				if (e1.getX() - e2.getX() > _swipeMinDistance &&
					Math.abs(velocityX) > _swipeThresholdVelocity)
				{
					// swipe from right to left
					pageRight();
				}
				else if (e2.getX() - e1.getX() > _swipeMinDistance &&
						 Math.abs(velocityX) > _swipeThresholdVelocity)
				{
					// swipe from left to right
					pageLeft();
				}
			}
			catch (Exception e)
			{
				// not a big deal, odds are user just messed up
				return false;
			}
			// Also returns true when neither direction matched the thresholds.
			return true;
		}
	}
	
	/**
	 * Used by TextSwitcher to create a transient view
	 *
	 */
	private class MyViewFactory implements ViewSwitcher.ViewFactory 
	{
		@Override
		public View makeView() 
		{
			TextView t = new TextView(MainActivity.this);
			
			// center all titles
			t.setGravity(Gravity.CENTER);
			
			DisplayMetrics dm = getResources().getDisplayMetrics();
			// In pixels: density 2 gives 36. Density 1 gives 18, which the max below raises to 20.
			int fontSize = (int)(18.0 *  dm.density);
			t.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.max(fontSize, 20));
			t.setTextColor(Color.WHITE);
			t.setPadding(0, -4, 0, 0);				
			t.setText("Kama Sutra");
			// measure(0,0) is UNSPECIFIED in both directions, which yields the natural one-line
			// height of the placeholder text. Every view the factory builds overwrites
			// _titleHeight with the same value.
			t.measure(0, 0);
			_titleHeight = t.getMeasuredHeight();
			
			return t;
		}
	}
}
