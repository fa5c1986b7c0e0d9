/*
 * Turns pull gestures into page requests. Pull-down resets the helper's pageIndex to 1 and
 * requests that page, and pull-up advances pageIndex and requests the next one; both pass 5.
 */
package com.syrera.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.elneren.syrera.RequestManager;

class DuanziRefreshListener
  implements PullToRefreshBase.OnRefreshListener2<android.widget.ListView>
{
  final DuanziHomeHelper helper;

  DuanziRefreshListener(DuanziHomeHelper duanziHomeHelper)
  {
    this.helper = duanziHomeHelper;
  }

  @Override
  public void onPullDownToRefresh(PullToRefreshBase<android.widget.ListView> refreshView)
  {
    this.helper.pageIndex = 1;
    RequestManager.getInstance().loadDuanziTab(1, 0, this.helper.pageIndex, 5);
  }

  @Override
  public void onPullUpToRefresh(PullToRefreshBase<android.widget.ListView> refreshView)
  {
    // Starting from 1, two pull-ups request pages 2 and then 3; only pull-down or
    // unregisterObservers sets it back to 1.
    this.helper.pageIndex = this.helper.pageIndex + 1;
    RequestManager.getInstance().loadDuanziTab(2, 0, this.helper.pageIndex, 5);
  }
}
