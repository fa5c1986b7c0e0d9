/*
 * Records touches on an ad: each down event is tracked with code 1 and passed to the AdView's
 * utils, and each confirmed single tap is tracked with code 2. Nothing is tracked while utils is
 * null, and both methods return the default result.
 */
package com.jalnotra.webad;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.jalnotra.obj.Tracker;

public final class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
	private Tracker tracker = null;
	private AdView adView;

	public TapGestureListener(AdView adView, Tracker tracker) {
		this.adView = adView;
		this.tracker = tracker;
	}

	public final boolean onDown(MotionEvent event) {
		if (null != adView.utils) {
			this.tracker.track(1);
			adView.utils.handleTouch(event);
		}
		return super.onDown(event);
	}

	public final boolean onSingleTapConfirmed(MotionEvent event) {
		if (null != adView.utils) {
			this.tracker.track(2);
		}
		return super.onSingleTapConfirmed(event);
	}
}
