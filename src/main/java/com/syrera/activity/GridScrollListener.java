/*
 * Works as a pair of callbacks on GridViewActivity fields. onScrollStateChanged records the first
 * visible child's position when a touch scroll begins and stops tracking at idle. onScroll
 * measures each step against those saved values and then replaces them with the current ones.
 */
package com.syrera.activity;

import android.view.View;
import android.widget.AbsListView;

import com.elneren.syrera.AppConfig;

/**
 * While a touch scroll is in progress, adds up the first child's pixel movement and shows an
 * interstitial once the total passes AppConfig.adScrollDistance. The scroll state is kept in the
 * activity's fields.
 */
class GridScrollListener implements AbsListView.OnScrollListener {

    final GridViewActivity activity;

    GridScrollListener(GridViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With no items there is no child at index 0 to measure.
        if (totalItemCount == 0) {
            return;
        }
        if (activity.trackingScroll) {
            int delta = 0;
            View firstView = view.getChildAt(0);
            int newTop = firstView.getTop();
            int newBottom = firstView.getBottom();
            int newHeight = firstView.getHeight();

            // accumulate the scrolled distance and show an interstitial once it passes the threshold
            if (firstVisibleItem > activity.lastFirstVisible) {
                // The first visible index grew, so the old first child has left the top; its saved
                // top plus its height is where the new first child's top was. Example: lastTop
                // -50, lastHeight 200 and newTop -20 give 150 and a delta of -170, adding 170.
                activity.lastTop = activity.lastTop + activity.lastHeight;
                delta = newTop - activity.lastTop;
            } else if (firstVisibleItem < activity.lastFirstVisible) {
                // Moving back, the saved bottom minus the saved height is the old first child's
                // top, which is where the bottom of the child now in first place was.
                activity.lastBottom = activity.lastBottom - activity.lastHeight;
                delta = newBottom - activity.lastBottom;
            } else {
                // Same first item: the change in its bottom edge is the distance scrolled.
                delta = newBottom - activity.lastBottom;
            }
            activity.scrolledDistance = activity.scrolledDistance + Math.abs(delta);
            // The counter restarts at 0 after each interstitial, so one is shown per threshold
            // crossed.
            if (activity.scrolledDistance > AppConfig.adScrollDistance) {
                activity.showInterstitialAd();
                activity.scrolledDistance = 0;
            }

            activity.lastTop = newTop;
            activity.lastBottom = newBottom;
            activity.lastHeight = newHeight;
            activity.lastFirstVisible = firstVisibleItem;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        if (view.getCount() == 0)
            return;
        // SCROLL_STATE_FLING has no case, so a fling that follows a touch keeps trackingScroll
        // true and keeps counting until idle.
        switch (scrollState) {
            case SCROLL_STATE_TOUCH_SCROLL:
                View firstView = view.getChildAt(0);
                activity.lastFirstVisible = view.getFirstVisiblePosition();
                activity.lastTop = firstView.getTop();
                activity.lastBottom = firstView.getBottom();
                activity.lastHeight = firstView.getHeight();
                activity.trackingScroll = true;
                break;
            case SCROLL_STATE_IDLE:
                activity.trackingScroll = false;
                break;
        }

    }

}
