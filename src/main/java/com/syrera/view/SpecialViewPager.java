/*
 * Wraps the caller's adapter in LoopAdapter so real pages 0..n-1 sit at wrapper positions 1..n,
 * with position 0 showing page n-1 and position n+1 showing page 0. getCurrentItem and the
 * page-change dispatcher translate wrapper positions back to real ones. A FactorScroller replaces
 * ViewPager's own scroller, so setCurrentItem can scroll three times slower until ScrollTask
 * restores the factor. AutoPlayHandler gets message 0 after autoPlayInterval whenever more than
 * one page exists: it is scheduled on setAdapter and on attach, and cancelled on detach.
 */
package com.syrera.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.lang.reflect.Field;
import java.util.Observable;

/**
 * Looping pager: the adapter's pages are wrapped by a copy of the last page in front and of the
 * first page behind, and it turns to the next page every autoPlayInterval milliseconds.
 */
public class SpecialViewPager extends InterceptViewPager {

    /**
     * Delay in milliseconds before each auto-play message; it is read each time startAutoPlay
     * schedules one.
     */
    int autoPlayInterval = 4000;
    final FactorScroller scroller;

    private final AutoPlayHandler autoPlayHandler = new AutoPlayHandler(this);
    private final PageChangeDispatcher dispatcher = new PageChangeDispatcher(this);
    private PagerAdapter adapter;

    public SpecialViewPager(Context context, AttributeSet attrs) {

        super(context, attrs);
        scroller = new FactorScroller(context);
        // Reflection on ViewPager's private mScroller; if the field is not found, the exception is
        // printed, the stock scroller stays, and scroll factors have no effect.
        try {
            // 用可调速的Scroller替换ViewPager私有的mScroller
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(this, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The dispatcher is set on super once; the override below only swaps its delegate, so
        // callers cannot replace it.
        super.setOnPageChangeListener(dispatcher);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {

        // The caller's adapter is kept for LoopAdapter to delegate to; the pager itself only sees
        // the wrapper.
        this.adapter = adapter;
        super.setAdapter(new LoopAdapter());
        // ResetToFirstTask is posted to the view's queue rather than run at once.
        post(new ResetToFirstTask(this));
        // Restarts auto-play for the new page count; with 0 or 1 page nothing is scheduled.
        startAutoPlay();
    }

    /**
     * The listener is called with real positions through the dispatcher.
     */
    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        dispatcher.setDelegate(listener);
    }

    public int getCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    public int getCountOfWrapper() {
        // Two extra slots for the end copies, so 3 real pages give 5 wrapper positions, and even
        // no adapter gives 2.
        return getCount() + 2;
    }

    public int getCurrentItemOfWrapper() {
        return super.getCurrentItem();
    }

    /**
     * Shows the real page item.
     */
    public void setCurrentItemOfWrapper(int item, boolean smoothScroll) {
        // Real page 0 is wrapper position 1, hence item + 1.
        super.setCurrentItem(item + 1, smoothScroll);
    }

    @Override
    public int getCurrentItem() {
        return toReal(super.getCurrentItem());
    }

    /**
     * Turns to the real page item slowly; item == getCount() goes on to the copy of the first page.
     */
    @Override
    public void setCurrentItem(int item) {

        // Factor 3 stretches the programmatic turn, so a 200 ms scroll takes 600 ms.
        scroller.setScrollFactor(3);
        super.setCurrentItem(item + 1);
        // 滚动开始后恢复原速，手指滑动不受影响
        post(new ScrollTask(this, 1));
    }

    /**
     * With 3 real pages, wrapper positions 0, 1, 2, 3 and 4 map to real pages 2, 0, 1, 2 and 0.
     */
    private int toReal(int position) {

        if (position == 0) {
            return getCount() - 1;
        } else if (position == getCountOfWrapper() - 1) {
            return 0;
        }
        return position - 1;
    }

    private void startAutoPlay() {

        // Any pending message is removed first, so repeated calls never leave two timers running.
        autoPlayHandler.removeMessages(0);
        if (getCount() > 1) {
            autoPlayHandler.sendEmptyMessageDelayed(0, autoPlayInterval);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelled before detaching, so no queued message reaches a pager that is off the window.
        autoPlayHandler.removeMessages(0);
        super.onDetachedFromWindow();
    }

    @Override
    public int getPagerCount() {
        return getCount();
    }

    /**
     * The observer hooks the parent type requires are left empty; the pager subscribes to nothing.
     */
    @Override
    public void registerObservers() {
    }

    @Override
    public void unregisterObservers() {
    }

    @Override
    public void update(Observable observable, Object data) {
    }

    /**
     * Wrapper page i shows the adapter's page toReal(i).
     */
    private class LoopAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return getCountOfWrapper();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return adapter.isViewFromObject(view, object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Creation and destruction both go through toReal, so each end copy is a separate page
            // that the real adapter builds for the mirrored real position.
            return adapter.instantiateItem(container, toReal(position));
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            adapter.destroyItem(container, toReal(position), object);
        }
    }

    /**
     * Stretches every scroll's duration by the scroll factor.
     */
    static class FactorScroller extends Scroller {

        private double scrollFactor = 1;

        FactorScroller(Context context) {
            super(context);
        }

        void setScrollFactor(double scrollFactor) {
            this.scrollFactor = scrollFactor;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The duration is multiplied and truncated to int, so factor 1 leaves every scroll
            // unchanged.
            super.startScroll(startX, startY, dx, dy, (int) (duration * scrollFactor));
        }
    }
}
