/*
 * Binds an append-only list of recommendation items to two row layouts. Picture items with apptpl
 * "2" get a three-thumbnail row and all others a one-thumbnail row. getView picks the builder from
 * getItemViewType, and both builders use the view-holder pattern and bindTextFields for title,
 * author and relative time. AppFlags.showGif is read at each bind to choose between the picture or
 * thumb URLs and the thumb0 variants.
 */
package com.syrera.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import android.widget.ListView;
import com.syrera.local.AppFlags;
import com.syrera.theme.model.RcmmItem;
import com.syrera.util.DateUtil;
import com.syrera.util.Logger;
import com.google.gson.internal.LinkedTreeMap;
import com.ysq.doutu.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class RcmmListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater = null;
    private TypedArray backgrounds;
    public List<RcmmItem> items = new ArrayList<>();
    private Random random;
    private Map<String, List<String>> tagMap = new HashMap<String, List<String>>();
    ListView listView;

    public RcmmListAdapter(Context context, ListView listView) {
        this.listView = listView;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.backgrounds = context.getResources().obtainTypedArray(R.array.ramdom_bg_item_arr);
        this.random = new Random();
    }

    /**
     * The author view is hidden for a null or empty author and made visible otherwise, because a
     * recycled row may still carry the previous item's visibility.
     */
    private void bindTextFields(RcmmItem item, RcmmViewHolder holder) {
        holder.titleView.setText(item.title);
        if (TextUtils.isEmpty(item.author)) {
            holder.ownerView.setVisibility(View.GONE);
        } else {
            holder.ownerView.setVisibility(View.VISIBLE);
            holder.ownerView.setText(item.author);
        }
        // updatetime is in seconds; append "000" to get milliseconds
        String time = DateUtil.formatTimeAgo(new Date(Long.valueOf(item.updatetime + "000")));

        holder.timeView.setText(time);
    }

    /**
     * Writes url and thumb0 from each picture map into the item's own fields, so the item object
     * itself is changed, then inflates a new three-thumbnail row or reuses the recycled one.
     */
    View buildPictureView(final RcmmItem item, final int pos, View convertView, ViewGroup parent) {
        // Up to three entries are read; a list of one or two pictures leaves the other fields as
        // they are.
        if (item.pictures != null && item.pictures.size() > 0) {
            // Each picture is cast to Gson's LinkedTreeMap and read by the keys url and thumb0.
            LinkedTreeMap<String, String> pm = (LinkedTreeMap) item.pictures.get(0);
            if (pm != null) {
                item.pictureUrl1 = pm.get("url");
                item.thumb0_1 = pm.get("thumb0");
            }

            pm = item.pictures.size() > 1 ? (LinkedTreeMap) item.pictures.get(1) : null;
            if (pm != null) {
                item.pictureUrl2 = pm.get("url");
                item.thumb0_2 = pm.get("thumb0");
            }

            pm = item.pictures.size() > 2 ? (LinkedTreeMap) item.pictures.get(2) : null;
            if (pm != null) {
                item.pictureUrl3 = pm.get("url");
                item.thumb0_3 = pm.get("thumb0");
            }
        }
        RcmmViewHolder holder = null;
        // A recycled row already holds its holder. getViewTypeCount is 2, so ListView only passes
        // back rows of the same type, which makes the tag a holder for this layout.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_tab_rcmm_3, null);
            holder = new RcmmViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.thumbView1 = (ImageView) convertView.findViewById(R.id.thumbnail_1);
            holder.thumbView2 = (ImageView) convertView.findViewById(R.id.thumbnail_2);
            holder.thumbView3 = (ImageView) convertView.findViewById(R.id.thumbnail_3);

            holder.ownerView = (TextView) convertView.findViewById(R.id.owner);
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(holder);
        }
        holder = (RcmmViewHolder) convertView.getTag();
        // The item is stored under its own key, so it can be read back from the row without
        // replacing the holder tag.
        convertView.setTag(R.id.list_item_tag, item);
        // showGif loads the pictureUrl fields, otherwise the thumb0 fields, into all three slots.
        if (AppFlags.showGif) {
            Glide.with(context).load(item.pictureUrl1).into(holder.thumbView1);
            Glide.with(context).load(item.pictureUrl2).into(holder.thumbView2);
            Glide.with(context).load(item.pictureUrl3).into(holder.thumbView3);
            Logger.log("adapter.rcmm", "Glide load 3 thumb :\n" + item.pictureUrl1 + "\n" + item.pictureUrl2 + "\n" + item.pictureUrl3);
        } else {
            Glide.with(context).load(item.thumb0_1).into(holder.thumbView1);
            Glide.with(context).load(item.thumb0_2).into(holder.thumbView2);
            Glide.with(context).load(item.thumb0_3).into(holder.thumbView3);
            Logger.log("adapter.rcmm", "Glide load 3 thumb0 :\n" + item.thumb0_1 + "\n" + item.thumb0_2 + "\n" + item.thumb0_3);
        }
        bindTextFields(item, holder);
        return convertView;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public RcmmItem getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 needs model equal to "picture" and apptpl equal to "2", ignoring case. For
        // example, model "Picture" with apptpl "1" gives 1, and a null or empty field also gives
        // 1.
        RcmmItem item = getItemAt(position);
        if ((!TextUtils.isEmpty(item.model) && item.model.equalsIgnoreCase("picture"))
                && (!TextUtils.isEmpty(item.apptpl) && item.apptpl.equalsIgnoreCase("2"))) {
            return 0;
        }
        return 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        RcmmItem item = getItemAt(position);
        if (type == 0) {
            return buildPictureView(item, position, convertView, parent);
        } else {
            return buildThumbView(item, position, convertView, parent);
        }
    }

    public void clear() {

    }

    public void release() {

    }

    /**
     * Appends without clearing, so passing the same items twice shows them twice;
     * notifyDataSetChanged redraws the list.
     */
    public void addItems(final List<RcmmItem> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }


    /**
     * One-thumbnail row: showGif loads thumb, otherwise thumb0. The holder is reused the same way
     * as in the three-thumbnail row.
     */
    View buildThumbView(final RcmmItem item, final int pos, View convertView, ViewGroup parent) {
        RcmmViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_tab_rcmm_1, null);
            holder = new RcmmViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.thumbView1 = (ImageView) convertView.findViewById(R.id.thumbnail);
            holder.ownerView = (TextView) convertView.findViewById(R.id.owner);
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(holder);
        }
        holder = (RcmmViewHolder) convertView.getTag();
        convertView.setTag(R.id.list_item_tag, item);
        if (AppFlags.showGif) {
            Glide.with(context).load(item.thumb).into(holder.thumbView1);
            Logger.log("adapter.rcmm", "Glide load 1 thumb " + item.thumb);
        } else {
            Glide.with(context).load(item.thumb0).into(holder.thumbView1);
            Logger.log("adapter.rcmm", "Glide load 1 thumb0 " + item.thumb0);
        }
        bindTextFields(item, holder);
        return convertView;
    }
}
