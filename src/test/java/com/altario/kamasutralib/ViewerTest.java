/*
 * Drives the art viewer through Robolectric and checks what it shows. Each test launches an
 * activity, then clicks a button, flings or taps the description slider, and lets the main looper
 * run after each step. It then checks the shown title, description, art resource and the mask's
 * position. The pieces run Garden, River, Pavilion and wrap round at both ends. Two activities,
 * one from each package, are expected to give the same first screen.
 */
package com.altario.kamasutralib;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The art viewer as the launched app shows it, on an 800x480 screen: the art is scaled by 800/480,
 * so the 85 px mask is 141 px and the art's 320 px height becomes 533 px, cropped to 480.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class ViewerTest {
	/**
	 * Holds the activity that launch last built; click, fling and the assertions all read it, so
	 * each test must call launch first.
	 */
	private Activity _activity;

	private Activity launch(Class<? extends Activity> activityClass) {
		// setup() takes the activity through create, start, resume and becoming visible, so layout
		// has run before the looper is idled.
		_activity = Robolectric.buildActivity(activityClass).setup().get();
		settle();
		return _activity;
	}

	private void settle() {
		// Runs the main looper's posted and delayed tasks for two seconds of virtual time, so
		// switcher transitions and slider moves finish before anything is asserted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	private void click(int id) {
		_activity.findViewById(id).performClick();
		settle();
	}

	private static int resId(Drawable drawable) {
		// Compares art by the resource id the drawable was created from, not by the bitmap it
		// draws.
		return shadowOf(drawable).getCreatedFromResId();
	}

	/** Asserts the shown piece: its title, description, art and the mask's top-left corner. */
	private void assertPiece(String title, String description, int art, int maskLeft, int maskTop) {
		TextSwitcher titles = _activity.findViewById(R.id.picture_title);
		assertEquals(title, ((TextView) titles.getCurrentView()).getText().toString());
		assertEquals(description, ((TextView) _activity.findViewById(R.id.description_text)).getText().toString());
		TransitionView frame = _activity.findViewById(R.id.picture_frame);
		// The frame's first child is the ImageSwitcher, and its current view is the image left
		// showing after the transition.
		ImageView shown = (ImageView) ((ImageSwitcher) frame.getChildAt(0)).getCurrentView();
		assertEquals(art, resId(shown.getDrawable()));
		RelativeLayout.LayoutParams mask = (RelativeLayout.LayoutParams) _activity.findViewById(R.id.mask).getLayoutParams();
		assertEquals(maskLeft, mask.leftMargin);
		assertEquals(maskTop, mask.topMargin);
	}

	private void assertFirstScreen() {
		assertPiece("The Garden", "A couple rests in a walled garden among flowering trees.", R.drawable.art_garden, 329, 69);
		RelativeLayout.LayoutParams mask = (RelativeLayout.LayoutParams) _activity.findViewById(R.id.mask).getLayoutParams();
		// 85 px scaled by 800/480 is 141.67, which becomes 141 when truncated to whole pixels; the
		// mask is square.
		assertEquals(141, mask.width);
		assertEquals(141, mask.height);
		View slider = _activity.findViewById(R.id.description_slider);
		View title = ((TextSwitcher) _activity.findViewById(R.id.picture_title)).getCurrentView();
		// While retracted, the slider shows only the title strip, so its top sits one title height
		// above the 480 px bottom edge.
		assertEquals(480 - title.getHeight(), slider.getTop());
	}

	@Test
	public void firstScreenShowsFirstPiece() {
		// The app's launcher activity, not the library's own MainActivity, which the next test
		// launches.
		launch(com.altario.sexpositionsks.MainActivity.class);
		assertFirstScreen();
	}

	@Test
	public void libraryActivityShowsSameFirstScreen() {
		launch(MainActivity.class);
		assertFirstScreen();
	}

	/** The title's size is already in pixels at density 2: 18 x 2 = 36 px. */
	@Test
	@Config(qualifiers = "+xhdpi")
	public void titleSizeScalesWithDensityOnce() {
		launch(com.altario.sexpositionsks.MainActivity.class);
		TextSwitcher titles = _activity.findViewById(R.id.picture_title);
		assertEquals(36f, ((TextView) titles.getCurrentView()).getTextSize(), 0f);
	}

	@Test
	public void buttonsPageAndWrapRoundAtBothEnds() {
		launch(com.altario.sexpositionsks.MainActivity.class);
		// Left from the first piece wraps back to the last piece, Pavilion.
		click(R.id.left_button);
		assertPiece("The Pavilion", "A couple meets in an open pavilion under a painted roof.", R.drawable.art_pavilion, 429, 52);
		// Right from the last piece wraps forward to Garden; two more rights step through River to
		// Pavilion.
		click(R.id.right_button);
		assertPiece("The Garden", "A couple rests in a walled garden among flowering trees.", R.drawable.art_garden, 329, 69);
		click(R.id.right_button);
		click(R.id.right_button);
		assertPiece("The Pavilion", "A couple meets in an open pavilion under a painted roof.", R.drawable.art_pavilion, 429, 52);
		click(R.id.right_button);
		assertPiece("The Garden", "A couple rests in a walled garden among flowering trees.", R.drawable.art_garden, 329, 69);
	}

	/**
	 * Sends down, move and up 20 ms apart along y = 200 straight to the activity's onTouchEvent,
	 * so a 500 px swipe takes 40 ms.
	 */
	private void fling(float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		_activity.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 200, 0));
		_activity.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 200, 0));
		_activity.onTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 200, 0));
		settle();
	}

	@Test
	public void flingPagesForwardAndBack() {
		launch(com.altario.sexpositionsks.MainActivity.class);
		// A right-to-left swipe moves forward, from Garden to River, and the reverse swipe moves
		// back.
		fling(600, 100);
		assertPiece("The River", "A couple sits on the bank of a slow river at dusk.", R.drawable.art_river, 229, 135);
		fling(100, 600);
		assertPiece("The Garden", "A couple rests in a walled garden among flowering trees.", R.drawable.art_garden, 329, 69);
	}

	@Test
	public void tapOnSliderExtendsItThenRetractsIt() {
		launch(com.altario.sexpositionsks.MainActivity.class);
		View slider = _activity.findViewById(R.id.description_slider);
		View background = _activity.findViewById(R.id.description_background);
		// Records the retracted top so the second tap can be checked against it.
		int retracted = slider.getTop();

		tap(slider);
		// When extended, the slider rises to the top of its parent and its background switches to
		// the hint_back_down drawable.
		assertEquals(0, slider.getTop());
		assertEquals(R.drawable.hint_back_down, resId(background.getBackground()));

		tap(slider);
		assertEquals(retracted, slider.getTop());
		assertEquals(R.drawable.hint_back, resId(background.getBackground()));
	}

	/**
	 * Dispatches down then up, 10 ms apart at (400, 10), through the view itself with no move in
	 * between, so it reads as a tap rather than a drag.
	 */
	private void tap(View view) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 400, 10, 0));
		settle();
	}
}
