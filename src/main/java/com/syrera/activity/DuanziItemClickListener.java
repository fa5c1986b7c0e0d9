/*
 * Opens a tapped row in WebH5Activity. It reads the DuanziItem stored in the row view's tag,
 * builds the item's url from UrlConfig.indexUrl plus its catid and id, and starts the activity
 * with the value 2.
 */
package com.syrera.activity;

import android.content.Context;
import android.view.View;

import com.syrera.theme.model.DuanziItem;
import com.elneren.syrera.UrlConfig;
import com.ysq.doutu.R;

class DuanziItemClickListener
  implements android.widget.AdapterView.OnItemClickListener
{
  final DuanziHomeHelper helper;
  private final Context context;

  DuanziItemClickListener(DuanziHomeHelper duanziHomeHelper, Context context)
  {
    this.helper = duanziHomeHelper;
    this.context = context;
  }

  @Override
  public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id)
  {
    DuanziItem duanziItem = (DuanziItem)view.getTag(R.id.list_item_tag);
    // Rebuilt on every click; for example, catid 3 and id 7 append "&catid=3&id=7&inapp=1" to
    // indexUrl.
    duanziItem.url = (UrlConfig.indexUrl + "&catid=" + duanziItem.catid + "&id=" + duanziItem.id + "&inapp=1");
    WebH5Activity.start(this.context, duanziItem, 2);
  }
}
