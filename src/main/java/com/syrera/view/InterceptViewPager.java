/*
 * Provides an abstract ViewPager that decides on each move whether a gesture is a horizontal
 * swipe. It claims clearly horizontal drags from its parent, and declines drags that are mainly
 * vertical so outer scrolling views can take them. It registers its observers when attached to a
 * window and unregisters them when detached. Subclasses report their page count and can read a
 * stored UpdateListener.
 */
package com.syrera.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import com.syrera.messaging.MessageSubscriber;

public abstract class InterceptViewPager extends ViewPager implements MessageSubscriber {

    protected UpdateListener updateListener = null;

    /**
     * The platform's scaled touch slop for this context, in pixels; movement below it counts as no
     * drag along that axis.
     */
    private int touchSlop;
    /**
     * Position of the last ACTION_DOWN; each move is measured from here, not from the previous
     * move.
     */
    private float downX;
    private float downY;

    public InterceptViewPager(Context context) {

        super(context);
        init(context);
    }

    public InterceptViewPager(Context context, AttributeSet attrs) {

        super(context, attrs);
        init(context);
    }

    private void init(Context context) {

        // 获取TouchSlop值
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // getAction is compared directly, so pointer actions with an index in the upper bits
            // fall to default and go straight to super.
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downY = ev.getY();
                    downX = ev.getX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float curY = ev.getY();
                    float curX = ev.getX();
                    // 竖直方向移动的距离
                    float diffY = Math.abs(curY - downY);
                    // 水平方向移动的距离
                    float diffX = Math.abs(curX - downX);
                    // 水平方向滑动距离不足以产生滑动事件时，不允许滑动
                    if (diffX < touchSlop && diffX < diffY) {
                        // Example with slop 8: dx 5 and dy 10 land here and are declined as a
                        // mainly vertical gesture.
                        return false;
                    } else if (diffX > touchSlop && diffX > diffY) {
                        final ViewParent parent = getParent();
                        if (parent != null) {
                            // With dx 20 and dy 5 the parent is told not to intercept, so an
                            // enclosing scroller cannot steal the rest of this swipe.
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                        return super.dispatchTouchEvent(ev);
                    } else if (diffY > touchSlop) {
                        // Reached when neither axis clearly dominates past the slop. For example,
                        // dx 10 and dy 12 are declined here as vertical.
                        return false;
                    }
                    // Small ambiguous moves, such as dx 6 and dy 6, fall through to normal
                    // dispatch.
                    break;
                default:
                    break;
            }
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception in dispatch is printed and the event is reported as unhandled.
            return false;
        }
    }

    /**
     * Stores the listener in the protected field for subclasses; null is accepted and clears it.
     */
    public void setOnUpdateListener(UpdateListener updateListener) {

        this.updateListener = updateListener;
    }

    /**
     * Subclasses report how many pages they show.
     */
    public abstract int getPagerCount();

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration follows super so observers are only active while the view is attached.
        registerObservers();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters before super detaches, so no observer callback arrives during or after
        // detachment.
        unregisterObservers();
        super.onDetachedFromWindow();
    }
}
