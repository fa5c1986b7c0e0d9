package com.syrera.view;

/**
 * Jumps to the first real page (wrapper position 1) without animation.
 */
class ResetToFirstTask implements Runnable {
    final SpecialViewPager pager;

    ResetToFirstTask(SpecialViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void run() {
        pager.setCurrentItemOfWrapper(0, false);
    }

}
