/*
 * Opens a sticker tapped in the search results in GridViewActivity's gif detail, passing its
 * catid, id and title.
 */
package com.syrera.activity;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.syrera.theme.model.BQBItem;
import com.ysq.doutu.R;

/**
 * Opens the tapped sticker's detail; from 5 marks the search screen.
 */
class SearchBqbClickListener implements AdapterView.OnItemClickListener {

    private final Context context;

    SearchBqbClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The BQBItem is read from the view's tag under list_item_tag, not from position.
        BQBItem item = (BQBItem) view.getTag(R.id.list_item_tag);
        GridViewActivity.startGifDetail(context, 1, item.catid, item.id, item.title, 5);
    }
}
