package com.altario.kamasutralib;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Replaces Robolectric's ShadowViewAnimator, which shadows showNext and getCurrentView but not
 * ViewSwitcher.getNextView, so that TextSwitcher.setText runs on the framework's own ViewAnimator.
 */
@Implements(ViewAnimator.class)
public class FrameworkViewAnimator extends ShadowViewGroup {
}
