/*
 * Builds and feeds one list page of DuanziItem entries. buildPage inflates the page, wires the
 * list, its adapter and the click, scroll and refresh listeners, and shows any items already
 * cached. The refresh listener sends requests, and replies come back through update as message
 * 2306 (replace) or 2305 (append), but only after registerObservers has run. update fills the
 * shared static cache and then copies it into the adapter. Because update touches adapter,
 * listView and progressBar, buildPage has to run first, and loadCount tracks whether it has.
 */
package com.syrera.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.syrera.adapter.DuanziAdapter;
import com.syrera.messaging.MessageCenter;
import com.syrera.messaging.MessageSubscriber;
import com.syrera.theme.model.DuanziItem;
import com.syrera.util.CommonUtils;
import com.syrera.util.Logger;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ysq.doutu.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

public class DuanziHomeHelper
  implements MessageSubscriber
{
  /**
   * Static, so the cache outlives any one page and buildPage can show it again at once.
   */
  private static volatile List<DuanziItem> duanziItems = new ArrayList();
  private PullToRefreshListView listView;
  private ProgressBar progressBar;
  private Context context;
  /**
   * Counts buildPage calls; update only touches the views once this is at least 1.
   */
  private volatile long loadCount = 0L;
  DuanziAdapter adapter;
  /**
   * Page to request next; the refresh listener resets it to 1 on pull-down and adds 1 on pull-up.
   */
  int pageIndex = 1;

  DuanziHomeHelper()
  {
  }

  public static synchronized DuanziHomeHelper getInstance()
  {
    return DuanziHelperHolder.instance;
  }

  @Override
  public void registerObservers()
  {
    MessageCenter.getInstance().addObserver(2306, this);
    MessageCenter.getInstance().addObserver(2305, this);
  }

  /**
   * Inflates one page, adds it to views and wires the list; the context must be an Activity or the
   * cast fails.
   */
  public void buildPage(Context context, List<View> views)
  {
    this.context = context;
    View pageView = ((Activity)context).getLayoutInflater()
      .inflate(R.layout.common_page, 
      null);
    views.add(pageView);
    this.listView = ((PullToRefreshListView)pageView
      .findViewById(R.id.pull_refresh_scrapview));
    int divideHeight = CommonUtils.dpToPx(6.0F, context.getResources());
    this.listView.getRefreshableView()
      .setDivider(context.getResources()
      .getDrawable(R.drawable.divide_gray));
    this.listView.getRefreshableView()
      .setDividerHeight(divideHeight);
    this.progressBar = ((ProgressBar)pageView.findViewById(R.id.max_loading));
    android.widget.ListView actualListView = this.listView
      .getRefreshableView();
    actualListView.setSelector(new ColorDrawable(0));

    this.adapter = new DuanziAdapter(context, actualListView);
    actualListView.setAdapter(this.adapter);
    actualListView.setOnItemClickListener(new DuanziItemClickListener(this, context));
    actualListView.setOnScrollListener(new DuanziScrollListener(this));
    this.listView.setOnRefreshListener(new DuanziRefreshListener(this));
    this.loadCount += 1L;
    // With items already cached, the page shows them at once and hides the spinner instead of
    // waiting for a reply.
    if (duanziItems.size() > 0) {
      if (this.progressBar.getVisibility() == View.VISIBLE) {
        this.progressBar.setVisibility(View.GONE);
      }
      this.adapter.items.clear();
      this.adapter.setData(duanziItems);
    }
    Logger.debug("duanzi", "constuctRecmmedPage");
  }

  public void refreshAdapter() {
    if (this.adapter != null)
      this.adapter.notifyDataSetChanged();
  }

  @Override
  public void unregisterObservers()
  {
    MessageCenter.getInstance().removeObserver(2306, this);
    MessageCenter.getInstance().removeObserver(2305, this);
    // Resets paging so the next registration starts again from page 1.
    this.pageIndex = 1;
  }

  @Override
  public void update(Observable observable, Object data)
  {
    // data must be an android.os.Message whose obj is a List, as posted through MessageCenter; any
    // other type fails the casts.
    Message msg = (Message)data;
    List duanziItemlist = (List)msg.obj;
    Logger.debug("duanzi", "HomeDuanziHelper msg.what " + msg.what);

    // 2306 replaces the cached items, 2305 appends to them
    if (msg.what == 2306) {
      duanziItems.clear();
    }
    // For example, 5 cached items plus a 2305 reply of 5 gives 10, while a 2306 reply of 5 leaves
    // 5.
    duanziItems.addAll(duanziItemlist);
    if (this.loadCount >= 1L)
    {
      this.adapter.items.clear();
      this.adapter.setData(duanziItems);
      this.listView.onRefreshComplete();
      if (this.progressBar.getVisibility() == View.VISIBLE) {
        this.progressBar.setVisibility(View.GONE);
      }
      // An empty reply still refreshes the list and then shows a short toast.
      if (duanziItemlist.size() <= 0)
        Toast.makeText(this.context, "今天的段子讲完了，明天再来吧~", Toast.LENGTH_SHORT).show();
    }
  }
}
