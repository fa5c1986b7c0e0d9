package com.syrera.view;

/**
 * Applies a scroll factor to the pager's scroller when run.
 */
class ScrollTask implements Runnable {
    final SpecialViewPager pager;
    private final double offset;

    ScrollTask(SpecialViewPager pager, double offset) {
        this.pager = pager;
        this.offset = offset;
    }

    @Override
    public void run() {
        pager.scroller.setScrollFactor(offset);
    }
}
