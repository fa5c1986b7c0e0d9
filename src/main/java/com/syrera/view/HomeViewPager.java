/*
 * Makes a ViewPager that absorbs errors thrown while dispatching touch events. Such an event is
 * then reported as not handled instead of crashing the app.
 */
package com.syrera.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HomeViewPager extends ViewPager {

    public HomeViewPager(Context context) {

        super(context);
        init(context);
    }

    public HomeViewPager(Context context, AttributeSet attrs) {

        super(context, attrs);
        init(context);
    }

    private void init(Context context) {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Stays false if dispatch throws, so an event that failed is reported as not consumed.
        boolean result = false;
        try {
            result = super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
