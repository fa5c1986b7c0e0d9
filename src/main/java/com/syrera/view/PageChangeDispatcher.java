/*
 * Translates ViewPager callbacks from the wrapper's positions into real page indexes. Wrapper
 * position 0 stands for the last real page, the final wrapper position stands for real page 0, and
 * the others shift down by one. When scrolling stops on either end position, it jumps back to the
 * matching real page without animation. Translated events go to an optional delegate, and page
 * selection is posted to the pager's queue.
 */
package com.syrera.view;

import android.support.v4.view.ViewPager;

class PageChangeDispatcher implements ViewPager.OnPageChangeListener {
    final SpecialViewPager pager;
    /**
     * Starts at -1 as "nothing selected yet" and then holds the last mapped index sent to the
     * delegate.
     */
    private int lastSelected;
    ViewPager.OnPageChangeListener delegate;

    public PageChangeDispatcher(SpecialViewPager pager) {
        this.pager = pager;
        this.lastSelected = -1;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Scrolls at wrapper 0, or at positions of getCount or more, are not forwarded. For
        // example, with 3 real pages, wrapper 2 is reported as real 1.
        if (delegate != null && position > 0 && position < pager.getCount()) {
            delegate.onPageScrolled(position - 1, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // 滑到首尾的包装页后，无动画跳回对应的真实页
        if (state == ViewPager.SCROLL_STATE_IDLE && pager.getCount() > 1) {
            // Runs only when idle with more than one real page, so the jump never interrupts a
            // drag or settle and a single page is left alone.
            if (pager.getCurrentItemOfWrapper() == 0) {
                pager.setCurrentItemOfWrapper(pager.getCount() - 1, false);
            } else if (pager.getCurrentItemOfWrapper() == pager.getCountOfWrapper() - 1) {
                pager.setCurrentItemOfWrapper(0, false);
            }
        }

        // The delegate sees the state after any jump above has been requested.
        if (delegate != null) {
            delegate.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (delegate != null) {
            int selected;
            // Example with 3 real pages: wrapper 0 maps to 2, the last wrapper position maps to 0,
            // and wrapper 3 maps to 2.
            if (position == 0) {
                selected = pager.getCount() - 1;
            } else if (position == pager.getCountOfWrapper() - 1) {
                selected = 0;
            } else {
                selected = position - 1;
            }
            lastSelected = selected;
            // Posting defers the delegate's onPageSelected until after the current ViewPager
            // callback returns.
            pager.post(new PageSelectTask(this, selected));
        }
    }

    public void setDelegate(ViewPager.OnPageChangeListener delegate) {
        this.delegate = delegate;
    }

}
