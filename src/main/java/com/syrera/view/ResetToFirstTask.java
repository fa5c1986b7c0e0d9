package com.syrera.view;

/**
 * Jumps to the first wrapper position without animation.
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
