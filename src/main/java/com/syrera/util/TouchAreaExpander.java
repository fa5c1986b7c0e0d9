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
		Rect localRect = new Rect();
		this.view.setEnabled(true);
		this.view.getHitRect(localRect);
		localRect.top -= this.extraTop;
		localRect.bottom += this.extraBottom;
		localRect.left -= this.extraLeft;
		localRect.right += this.extraRight;
		TouchDelegate localTouchDelegate = new TouchDelegate(localRect,
				this.view);
		if (View.class.isInstance(this.view.getParent())) {
			((View) this.view.getParent())
					.setTouchDelegate(localTouchDelegate);
		}

	}
}
