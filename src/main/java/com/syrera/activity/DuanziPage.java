/*
 * Builds the search screen's joke results page and fills it from message 2323 delivered through
 * MessageCenter. createPage must run before any 2323 arrives, because update writes to the
 * progress bar and adapter that createPage creates. registerObservers and unregisterObservers
 * bound the period in which results are taken. The one shared instance comes from
 * DuanziPageHolder, so the views from the latest createPage call are the ones each update touches.
 */
package com.syrera.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.syrera.adapter.DuanziAdapter;
import com.syrera.messaging.MessageCenter;
import com.syrera.messaging.MessageSubscriber;
import com.syrera.theme.model.DuanziItem;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ysq.doutu.R;

import java.util.List;
import java.util.Observable;

/**
 * The search screen's joke tab: each 2323 result replaces the list. Results are one page, so no
 * refresh listener is set and a pull just springs back.
 */
public class DuanziPage implements MessageSubscriber {
    private ProgressBar progressBar;
    private DuanziAdapter adapter;

    DuanziPage() {
    }

    public static synchronized DuanziPage getInstance() {
        return DuanziPageHolder.instance;
    }

    public void createPage(Context context, List<View> views) {
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.common_page, null);
        views.add(view);
        progressBar = (ProgressBar) view.findViewById(R.id.max_loading);
        // Only the inner ListView of the pull-to-refresh wrapper is used; the wrapper itself gets
        // no listener.
        ListView listView = ((PullToRefreshListView) view.findViewById(R.id.pull_refresh_scrapview)).getRefreshableView();
        adapter = new DuanziAdapter(context, listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SearchDuanziClickListener(context));
    }

    @Override
    public void registerObservers() {
        MessageCenter.getInstance().addObserver(2323, this);
    }

    @Override
    public void unregisterObservers() {
        MessageCenter.getInstance().removeObserver(2323, this);
    }

    @Override
    public void update(Observable observable, Object data) {
        // msg.obj is cast unchecked to a List of DuanziItem, so a 2323 posted with another payload
        // fails inside setData.
        Message msg = (Message) data;
        // The spinner is hidden on the first result and stays hidden for later ones.
        progressBar.setVisibility(View.GONE);
        // setData appends, so the old results are dropped first.
        adapter.items.clear();
        adapter.setData((List<DuanziItem>) msg.obj);
    }
}
