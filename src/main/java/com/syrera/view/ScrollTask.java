/*
 * Applies a scroll factor to the pager's scroller when run, which lets the change be posted to run
 * later on the pager's queue.
 */
package com.syrera.view;

class ScrollTask implements Runnable {
    final SpecialViewPager pager;
    private final double scrollFactor;

    ScrollTask(SpecialViewPager pager, double scrollFactor) {
        this.pager = pager;
        this.scrollFactor = scrollFactor;
    }

    @Override
    public void run() {
        // The factor is fixed at construction; each run sets that same value.
        pager.scroller.setScrollFactor(scrollFactor);
    }
}
