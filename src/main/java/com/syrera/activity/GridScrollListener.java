package com.syrera.activity;

import android.view.View;
import android.widget.AbsListView;

import com.elneren.syrera.AppConfig;

/**
 * While a touch scroll is in progress, adds up the first child's pixel movement and shows an
 * interstitial once the total passes AppConfig.adScrollDistance. The activity fields are reused as scroll
 * state: mode is the last first-visible position, position and retries are its top and bottom,
 * column is its height, errorCount is the running total, and adFailed is the tracking flag.
 */
class GridScrollListener implements AbsListView.OnScrollListener {

    final GridViewActivity activity;

    GridScrollListener(GridViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount == 0) {
            return;
        }
        // Tracking is armed by SCROLL_STATE_TOUCH_SCROLL and cleared at idle, so flings that
        // continue after idle add nothing.
        if (activity.adFailed) {
            int newTop = 0;
            View firstView = view.getChildAt(0);
            int newPosition = firstView.getTop();
            int newRetries = firstView.getBottom();
            int top = firstView.getHeight();

            // accumulate the scrolled distance and show an interstitial once it passes the threshold
            if (firstVisibleItem > activity.mode) {
                activity.position = activity.position + activity.column;
                newTop = newPosition - activity.position;
            } else if (firstVisibleItem < activity.mode) {
                activity.retries = activity.retries - activity.column;
                newTop = newRetries - activity.retries;
            } else {
                newTop = newRetries - activity.retries;
            }
            activity.errorCount = activity.errorCount + Math.abs(newTop);
            if (activity.errorCount > AppConfig.adScrollDistance) {
                activity.showInterstitialAd();
                // Resets after each ad, so each further threshold of scrolling triggers one more.
                activity.errorCount = 0;
            }

            // Snapshots this frame's values for the next delta.
            activity.position = newPosition;
            activity.retries = newRetries;
            activity.column = top;
            activity.mode = firstVisibleItem;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        if (view.getCount() == 0)
            return;
        switch (scrollState) {
            case SCROLL_STATE_TOUCH_SCROLL:
                // Takes a baseline from the first child when the drag starts, so the first
                // onScroll delta is measured from here.
                View firstView = view.getChildAt(0);
                activity.mode = view.getFirstVisiblePosition();
                activity.position = firstView.getTop();
                activity.retries = firstView.getBottom();
                activity.column = firstView.getHeight();
                activity.adFailed = true;
                break;
            case SCROLL_STATE_IDLE:
                activity.adFailed = false;
                break;
        }

    }

}
