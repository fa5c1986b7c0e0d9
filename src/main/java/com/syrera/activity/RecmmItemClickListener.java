/*
 * Converts the tapped recommended row into a DuanziItem so WebH5Activity can open it, copying the
 * row's fields and building the page address from UrlConfig.indexUrl.
 */
package com.syrera.activity;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.syrera.theme.model.DuanziItem;
import com.syrera.theme.model.RcmmItem;
import com.elneren.syrera.UrlConfig;
import com.ysq.doutu.R;

/**
 * Opens the tapped recommended item in the in-app web page.
 */
class RecmmItemClickListener implements AdapterView.OnItemClickListener {

    private final Context context;

    RecmmItemClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The RcmmItem comes from the view's tag under list_item_tag, not from position.
        RcmmItem rcmmItem = (RcmmItem) view.getTag(R.id.list_item_tag);
        DuanziItem duanziItem = new DuanziItem();
        duanziItem.id = rcmmItem.id;
        duanziItem.catid = rcmmItem.catid;
        duanziItem.title = rcmmItem.title;
        duanziItem.thumb = rcmmItem.thumb;
        duanziItem.author = rcmmItem.author;
        duanziItem.updatetime = rcmmItem.updatetime;
        // For catid 3 and id 42 the address is indexUrl followed by &catid=3&id=42&inapp=1; 2 is
        // passed as the last start argument, where the search listeners pass 5.
        duanziItem.url = UrlConfig.indexUrl + "&catid=" + rcmmItem.catid + "&id=" + rcmmItem.id + "&inapp=1";
        WebH5Activity.start(context, duanziItem, 2);
    }
}
