/*
 * Enlarges a view's touchable area by pixel margins on each side by installing a TouchDelegate on
 * its parent. The hit rectangle is read when run, so the margins apply to the bounds the view has
 * at that moment. The view is also enabled.
 */
package com.syrera.util;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

class TouchAreaExpander implements Runnable {
	private final int extraBottom;
	private final View view;
	private final int extraLeft;
	private final int extraRight;
	private final int extraTop;

	TouchAreaExpander(View view, int extraTop, int extraBottom,
			int extraLeft, int extraRight) {
		this.view = view;
		this.extraTop = extraTop;
		this.extraBottom = extraBottom;
		this.extraLeft = extraLeft;
		this.extraRight = extraRight;
	}

	@Override
	public void run() {
		Rect hitRect = new Rect();
		this.view.setEnabled(true);
		this.view.getHitRect(hitRect);
		hitRect.top -= this.extraTop;
		hitRect.bottom += this.extraBottom;
		hitRect.left -= this.extraLeft;
		hitRect.right += this.extraRight;
		TouchDelegate touchDelegate = new TouchDelegate(hitRect,
				this.view);
		// A parent holds one delegate, so expanding a second child of the same parent replaces
		// this one.
		if (this.view.getParent() instanceof View) {
			((View) this.view.getParent())
					.setTouchDelegate(touchDelegate);
		}

	}
}
