/*
 * Handles a grid tap in one of two ways, chosen by activity.type.
 */
package com.syrera.activity;

import android.view.View;
import android.widget.AdapterView;

import com.syrera.theme.model.BQBItem;
import com.ysq.doutu.R;

class GridItemClickListener implements AdapterView.OnItemClickListener {

    final GridViewActivity activity;

    GridItemClickListener(GridViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Type 0 tags hold a BQBItem whose catid, id and title open the GIF detail. Type 1 tags
        // hold an Integer index that becomes currentIndex before the player is reset and the
        // action tracked. Any other type does nothing.
        if (activity.type == 0) {
            BQBItem item = (BQBItem) view.getTag(R.id.list_item_tag);
            GridViewActivity.startGifDetail(activity, 1, item.catid, item.id, item.title,
                    3);
        } else if (activity.type == 1) {
            activity.currentIndex = (Integer) view.getTag(R.id.list_item_tag);
            activity.resetGifPlayer();
            activity.trackGifAction(1);
        }

    }
}
