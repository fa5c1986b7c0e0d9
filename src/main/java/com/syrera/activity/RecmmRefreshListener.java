/*
 * Turns pull gestures on the recommended list into RequestManager requests and keeps the page
 * counter in the RecmmPage it serves.
 */
package com.syrera.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.elneren.syrera.RequestManager;

/**
 * Type 1 replaces the list (2310), type 2 appends the next page (2309); 5 items per page.
 */
class RecmmRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final RecmmPage page;

    RecmmRefreshListener(RecmmPage page) {
        this.page = page;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        page.page = 1;
        RequestManager.getInstance().loadRecommended(1, 14, page.page, 5);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Incremented before the request, so the first pull-up after a reset asks for page 2.
        page.page++;
        RequestManager.getInstance().loadRecommended(2, 14, page.page, 5);
    }
}
