/*
 * Pauses the adapter's work while the list is flinging and resumes it when scrolling stops; touch
 * scrolling changes nothing.
 */
package com.syrera.activity;

class DuanziScrollListener
  implements android.widget.AbsListView.OnScrollListener
{
  /**
   * helper.adapter is read at each event, so buildPage must have set it before any scrolling
   * happens.
   */
  final DuanziHomeHelper helper;

  DuanziScrollListener(DuanziHomeHelper duanziHomeHelper)
  {
    this.helper = duanziHomeHelper;
  }

  @Override
  public void onScrollStateChanged(android.widget.AbsListView view, int scrollState) {
    // resume loading when idle, pause it while flinging
    if (scrollState == SCROLL_STATE_IDLE)
      this.helper.adapter.onResume();
    else if (scrollState == SCROLL_STATE_FLING)
      this.helper.adapter.onPause();
  }

  @Override
  public void onScroll(android.widget.AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
  }
}
