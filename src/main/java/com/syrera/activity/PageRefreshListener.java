/*
 * Drives the emoji page's pull gestures. Pulling down resets paging and reloads the categories,
 * whose reply reaches EmojiPageManager.update. Pulling up requests items for the next four
 * categories and adds their ids to pendingCatIds, so update refreshes the list once all of them
 * have answered.
 */
package com.syrera.activity;

import android.content.Context;
import android.widget.Toast;

import android.widget.ListView;
import com.syrera.theme.model.BQBCatItem;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.elneren.syrera.RequestManager;

class PageRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final EmojiPageManager manager;
    private final Context context;

    PageRefreshListener(EmojiPageManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        manager.page = 1;
        RequestManager.getInstance().loadBqbCategories();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // With no categories, or with every category already loaded, the pull is ended at once and
        // a toast is shown, because no request would answer it.
        int total = EmojiPageManager.catItems.size();
        if (total == 0) {
            Toast.makeText(context, "没有獲取到所有目錄~", Toast.LENGTH_SHORT).show();
            manager.listView.onRefreshComplete();
            return;
        }
        if (EmojiPageManager.itemsByCat.size() >= total) {
            manager.listView.onRefreshComplete();
            Toast.makeText(context, "没有更多表情包罗~", Toast.LENGTH_SHORT).show();
            return;
        }

        manager.page++;
        int limit = 4;
        // Batches are four categories wide. With 10 categories, page 2 covers indexes 4 to 7, page
        // 3 covers 8 and 9, and page 4 gives start 12 and end 10, so no request is sent.
        int start = Math.max(manager.page * limit - limit, 0);
        int end = Math.min(total, manager.page * limit);
        // Past the last category no request is sent, so no reply would end the pull.
        if (start >= end) {
            manager.listView.onRefreshComplete();
        }
        for (int i = start; i < end; i++) {
            BQBCatItem catItem = EmojiPageManager.catItems.get(i);
            int catId = Integer.valueOf(catItem.catid);
            manager.pendingCatIds.add(catId + "");
            RequestManager.getInstance().loadBqbTab(2, catId, 1, manager.pageSize);
        }
    }


}
