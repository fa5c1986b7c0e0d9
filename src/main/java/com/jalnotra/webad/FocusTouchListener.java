package com.jalnotra.webad;

import android.view.MotionEvent;
import android.view.View;

final class FocusTouchListener implements View.OnTouchListener {
	FocusTouchListener(AdView adview)
	{
		super();
	}

	public final boolean onTouch(View view, MotionEvent event)
	{
		switch (event.getAction())
		{
		// 0 and 1 are ACTION_DOWN and ACTION_UP; returning false leaves the touch for the view to
		// handle.
		case 0:
		case 1:
			if (!view.hasFocus())
				view.requestFocus();
			break;
		}
		return false;
	}
}
