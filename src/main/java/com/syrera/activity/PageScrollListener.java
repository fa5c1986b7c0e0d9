package com.syrera.activity;

import android.widget.AbsListView;

/**
 * Pauses the adapter while flinging and resumes it at idle, so the adapter can stop work during
 * fast scrolls.
 */
class PageScrollListener implements AbsListView.OnScrollListener {

    final EmojiPageManager page;

    PageScrollListener(EmojiPageManager page) {
        this.page = page;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == 0) {
            page.adapter.onResume();
        } else if (scrollState == 2) {
            page.adapter.onPause();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                  int totalItemCount) {

    }
}
