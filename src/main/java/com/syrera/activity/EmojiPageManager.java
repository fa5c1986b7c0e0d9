/*
 * Keeps one shared page of emoji categories. createPage inflates the pull-to-refresh list and
 * wires the adapter and listeners. After registerObservers subscribes to codes 2311 and 2307,
 * update receives the replies. A 2311 message replaces the category list and asks RequestManager
 * for the items of the first four categories. Each 2307 reply stores one category's items, and the
 * adapter is refilled only once every requested id has answered. PageRefreshListener adds later
 * batches through page and pendingCatIds, and unregisterObservers unsubscribes and clears this
 * state, including the static collections.
 */
package com.syrera.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;

import android.widget.ListView;
import com.syrera.adapter.CategoryAdapter;
import com.syrera.messaging.MessageCenter;
import com.syrera.messaging.MessageSubscriber;
import com.syrera.theme.model.BQBCatItem;
import com.syrera.theme.model.BQBItem;
import com.syrera.util.CommonUtils;
import com.syrera.util.Logger;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.elneren.syrera.RequestManager;
import com.ysq.doutu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Observable;

/**
 * 表情包单例管理器
 */
public class EmojiPageManager implements MessageSubscriber {
    PullToRefreshListView listView;
    CategoryAdapter adapter;
    /**
     * Static, so every caller sees the same list. PageRefreshListener reads it to page through
     * categories, and unregisterObservers empties it.
     */
    public static volatile List<BQBCatItem> catItems = new ArrayList<BQBCatItem>();
    /**
     * Items keyed by category id as a decimal string (catId + ""), which matches the msg.arg1 + ""
     * key used in update.
     */
    static volatile HashMap<String, List<BQBItem>> itemsByCat = new HashMap<String, List<BQBItem>>();
    private Context context;
    /**
     * page counts the batches of four categories requested so far; pageSize is the last argument
     * of every loadBqbTab call.
     */
    int page = 1, pageSize = 7;
    private ProgressBar progressBar;
    /**
     * Counts createPage calls since the last unregisterObservers. update touches the views only
     * when this is at least 1, because listView, progressBar and adapter are set in createPage.
     */
    private volatile long loadCount = 0;
    /**
     * Category ids whose items were requested but have not come back yet; update refreshes the
     * list only when this is empty.
     */
    LinkedList<String> pendingCatIds = new LinkedList<String>();

    /**
     * The instance is built when PageManagerHolder is first initialized, which happens on the
     * first call here.
     */
    public synchronized static EmojiPageManager getInstance() {
        return PageManagerHolder.instance;
    }

    @Override
    public void registerObservers() {
        MessageCenter.getInstance().addObserver(2311, this);
        MessageCenter.getInstance().addObserver(2307, this);
    }

    EmojiPageManager() {

    }


    /**
     * The context must be an Activity, since it is cast to Activity to get the inflater; the new
     * page view is appended to views.
     */
    public void createPage(Context context, List<View> views) {
        this.context = context;

        View view = ((Activity) context).getLayoutInflater().inflate(
                R.layout.common_page, null);
        views.add(view);

        listView = (PullToRefreshListView) view
                .findViewById(R.id.pull_refresh_scrapview);
        int divideHeight = CommonUtils.dpToPx(6,
                context.getResources());
        listView.getRefreshableView().setDivider(context.getResources().getDrawable(R.drawable.divide_gray));
        listView.getRefreshableView().setDividerHeight(divideHeight);
        progressBar = (ProgressBar) view
                .findViewById(R.id.max_loading);

        ListView actualListView = listView
                .getRefreshableView();
        actualListView.setSelector(new ColorDrawable(0));
        adapter = new CategoryAdapter(context, actualListView);
        actualListView.setAdapter(adapter);
        actualListView.setOnScrollListener(new PageScrollListener(this));
        listView.setOnRefreshListener(new PageRefreshListener(this, context));

        loadCount++;
        // When items are already cached from an earlier load, the adapter is filled right away
        // instead of waiting for the next reply.
        if (EmojiPageManager.itemsByCat.size() > 0) {
            if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setVisibility(View.GONE);
            }

            adapter.setData(EmojiPageManager.itemsByCat, EmojiPageManager.catItems);
        }

        Logger.log("duanzi", "constuctRecmmedPage");

    }

    public void refreshAdapter() {

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }


    /**
     * Besides unsubscribing, this resets page and loadCount and empties both static collections,
     * so the next createPage starts with no cached data.
     */
    @Override
    public void unregisterObservers() {
        MessageCenter.getInstance().removeObserver(
                2311, this);
        MessageCenter.getInstance().removeObserver(
                2307, this);
        page = 1;
        loadCount = 0;
        catItems.clear();
        itemsByCat.clear();
        pendingCatIds.clear();
    }

    @Override
    public void update(Observable observable, Object data) {
        Message msg = (Message) data;
        // For 2311, obj is treated as the category list. An empty list leaves the current data
        // unchanged.
        if (msg.what == 2311) {
            List<BQBCatItem> items = (List<BQBCatItem>) msg.obj;
            if (items.size() > 0) {
                itemsByCat.clear();
                catItems.clear();
                catItems.addAll(items);
                // Only the first min(size, 4) categories are requested here. With 10 categories,
                // ids for items 0 to 3 go into pendingCatIds, and the rest wait for pull-up
                // paging.
                int limit = 4;
                int max = Math.min(items.size(), limit);
                for (int i = 0; i < max; i++) {
                    BQBCatItem catItem = items.get(i);
                    int catId = Integer.valueOf(catItem.catid);
                    pendingCatIds.add(catId + "");
                    RequestManager.getInstance().loadBqbTab(2, catId, 1, pageSize);

                }
            }

        } else if (msg.what == 2307) {
            // For 2307, obj holds one category's items and arg1 its id. The items replace any
            // earlier list stored under that key.
            List<BQBItem> items = (List<BQBItem>) msg.obj;
            Logger.log("duanzi", "HomeBQBHelper what " + msg.what + " catid " + msg.arg1 + " size " + items.size());
            itemsByCat.put(msg.arg1 + "", items);
            // LinkedList.remove(Object) drops only one matching id, so an id requested twice needs
            // two replies before the list counts as complete.
            pendingCatIds.remove(msg.arg1 + "");
            //所有表情包都加载完成之后再刷新列表
            if (loadCount >= 1 && pendingCatIds.size() == 0) {
                listView.onRefreshComplete();
                if (progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.GONE);
                }
                adapter.setData(itemsByCat, catItems);

            }
        }
    }

}
