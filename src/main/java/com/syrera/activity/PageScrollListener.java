/*
 * Pauses EmojiPageManager's adapter while the list flings and resumes it when scrolling stops; a
 * touch scroll changes neither, and onScroll does nothing. The adapter must already exist, so
 * createPage has to run first.
 */
package com.syrera.activity;

import android.widget.AbsListView;

class PageScrollListener implements AbsListView.OnScrollListener {

    final EmojiPageManager manager;

    PageScrollListener(EmojiPageManager manager) {
        this.manager = manager;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            manager.adapter.onResume();
        } else if (scrollState == SCROLL_STATE_FLING) {
            manager.adapter.onPause();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                  int totalItemCount) {

    }
}
