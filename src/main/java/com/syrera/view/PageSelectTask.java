/*
 * Carries one mapped page index and delivers it to the dispatcher's delegate when run from the
 * pager's message queue.
 */
package com.syrera.view;

class PageSelectTask implements Runnable {
    final PageChangeDispatcher owner;
    private final int position;

    PageSelectTask(PageChangeDispatcher owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        // Reads the delegate when the task runs, not when it was posted, so the listener set at
        // that moment receives the call.
        owner.delegate.onPageSelected(position);
    }
}
