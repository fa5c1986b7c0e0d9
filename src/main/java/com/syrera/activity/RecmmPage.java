/*
 * Builds the recommended tab's list page and keeps it in step with MessageCenter messages 2310 and
 * 2309. update merges each batch into the static rcmmItems list and, once createPage has made the
 * adapter, refills the adapter from that whole list and ends the refresh animation.
 * RecmmRefreshListener drives paging by changing the page field and asking RequestManager for
 * data, and unregisterObservers puts page back to 1. The one instance comes from RecmmPageHolder.
 */
package com.syrera.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.syrera.adapter.RcmmListAdapter;
import com.syrera.messaging.MessageCenter;
import com.syrera.messaging.MessageSubscriber;
import com.syrera.theme.model.RcmmItem;
import com.syrera.util.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ysq.doutu.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

/**
 * 推荐 tab: 2310 replaces the cached list, 2309 appends to it.
 */
public class RecmmPage implements MessageSubscriber {
    /**
     * Kept across pages, so items loaded before createPage are shown when it runs.
     */
    private static volatile List<RcmmItem> rcmmItems = new ArrayList<RcmmItem>();
    private PullToRefreshListView listView;
    private ProgressBar progressBar;
    private RcmmListAdapter adapter;
    /**
     * Last page number requested; pull-down sets it to 1 and pull-up increments it before each
     * request.
     */
    int page = 1;

    RecmmPage() {
    }

    public static synchronized RecmmPage getInstance() {
        return RecmmPageHolder.instance;
    }

    @Override
    public void registerObservers() {
        MessageCenter.getInstance().addObserver(2310, this);
        MessageCenter.getInstance().addObserver(2309, this);
    }

    public void createPage(Context context, List<View> views) {
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.common_page, null);
        views.add(view);
        listView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_scrapview);
        progressBar = (ProgressBar) view.findViewById(R.id.max_loading);
        ListView actualListView = listView.getRefreshableView();
        actualListView.setDivider(context.getResources().getDrawable(R.drawable.divide_gray));
        actualListView.setDividerHeight(CommonUtils.dpToPx(6, context.getResources()));
        // A fully transparent selector (color 0) removes the tap highlight on rows.
        actualListView.setSelector(new ColorDrawable(0));
        adapter = new RcmmListAdapter(context, actualListView);
        actualListView.setAdapter(adapter);
        actualListView.setOnItemClickListener(new RecmmItemClickListener(context));
        listView.setOnRefreshListener(new RecmmRefreshListener(this));
        // If messages arrived before this page was built, their items are shown now and the
        // spinner dropped; otherwise the spinner stays until the first update.
        if (rcmmItems.size() > 0) {
            progressBar.setVisibility(View.GONE);
            adapter.addItems(rcmmItems);
        }
    }

    public void refreshAdapter() {
        // Does nothing before createPage has created the adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void unregisterObservers() {
        MessageCenter.getInstance().removeObserver(2310, this);
        MessageCenter.getInstance().removeObserver(2309, this);
        page = 1;
    }

    @Override
    public void update(Observable observable, Object data) {
        Message msg = (Message) data;
        // 2310 starts a fresh list while 2309 keeps what is there, so 5 items followed by a 2309
        // batch of 5 leaves 10 in the cache.
        if (msg.what == 2310) {
            rcmmItems.clear();
        }
        rcmmItems.addAll((List<RcmmItem>) msg.obj);
        // Before createPage there is no list to fill; the cache is shown when it runs.
        if (adapter != null) {
            // The adapter is emptied and given the whole cache rather than just the new batch, so
            // its rows follow rcmmItems after each update.
            adapter.items.clear();
            adapter.addItems(rcmmItems);
            // listView and progressBar are set in the same createPage call as adapter, so the null
            // check above covers them too.
            listView.onRefreshComplete();
            progressBar.setVisibility(View.GONE);
        }
    }
}
