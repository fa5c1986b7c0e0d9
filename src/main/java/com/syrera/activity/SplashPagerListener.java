package com.syrera.activity;

import android.support.v4.view.ViewPager;

/**
 * SplashActivity keeps this in a field but gives it to no pager, so no page event reaches it.
 */
class SplashPagerListener implements ViewPager.OnPageChangeListener {

    final SplashActivity activity;

    SplashPagerListener(SplashActivity activity) {
        this.activity = activity;
    }

    /**
     * All three callbacks are empty. To react to paging, fill them in and hand this listener to a
     * pager.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
