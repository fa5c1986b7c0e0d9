package com.syrera.activity;

import com.b.a.a.a.a_2;
import com.b.a.a.a.g;

/**
 * Pauses the adapter while flinging and resumes it at idle, so the adapter can stop work during
 * fast scrolls.
 */
class PageScrollListener implements g {

    final EmojiPageManager page;

    PageScrollListener(EmojiPageManager page) {
        this.page = page;
    }

    @Override
    public void a(a_2 view, int scrollState) {
        if (scrollState == 0) {
            page.adapter.onResume();
        } else if (scrollState == 2) {
            page.adapter.onPause();
        }
    }

    @Override
    public void a(a_2 view, int firstVisibleItem, int visibleItemCount,
                  int totalItemCount) {

    }
}
