/*
 * Gesture listener whose onScroll reports every scroll as consumed, while other gestures keep the
 * default handling.
 */
package com.jalnotra.webad;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
	ScrollGestureListener(AdView adview)
	{
		super();
	}

	public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float distanceX, float distanceY)
	{
		return true;
	}
}
