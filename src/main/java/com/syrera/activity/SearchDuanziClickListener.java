/*
 * Opens a joke tapped in the search results in WebH5Activity, first setting the item's url.
 */
package com.syrera.activity;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.syrera.theme.model.DuanziItem;
import com.elneren.syrera.UrlConfig;
import com.ysq.doutu.R;

/**
 * Opens the tapped joke in the in-app web page; from 5 marks the search screen.
 */
class SearchDuanziClickListener implements AdapterView.OnItemClickListener {

    private final Context context;

    SearchDuanziClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DuanziItem item = (DuanziItem) view.getTag(R.id.list_item_tag);
        // Overwrites the url on every tap; for catid 3 and id 42 it becomes indexUrl followed by
        // &catid=3&id=42&inapp=1.
        item.url = UrlConfig.indexUrl + "&catid=" + item.catid + "&id=" + item.id + "&inapp=1";
        WebH5Activity.start(context, item, 5);
    }
}
