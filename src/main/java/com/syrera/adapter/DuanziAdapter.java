/*
 * Shows a list of DuanziItem entries, each with a caption, a thumbnail scaled to a fixed width, an
 * optional author and a relative time. setData appends to items rather than replacing them, so
 * successive calls build up the list. getView reuses a DuanziViewHolder, resizes the thumbnail
 * from the item's stored width and height, loads it with Glide when AppFlags allows, and formats
 * the timestamp.
 */
package com.syrera.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import android.widget.ListView;
import com.syrera.local.AppFlags;
import com.syrera.theme.model.DuanziItem;
import com.syrera.util.CommonUtils;
import com.syrera.util.DateUtil;
import com.syrera.util.Logger;
import com.ysq.doutu.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DuanziAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;

	public List<DuanziItem> items = new ArrayList<DuanziItem>();

	ListView listView;

	private Context context;
	public int thumbWidth = 0;

	public DuanziAdapter(Context context, ListView listView) {
		this.context = context;
		this.listView = listView;
		inflater = LayoutInflater.from(context);
		// Every thumbnail is shown 266 dp wide; only its height varies per item.
		thumbWidth = CommonUtils.dpToPx(266, context.getResources());
	}

	/**
	 * Keeps the item's aspect ratio at the fixed width. Example: width 400, height 300 and
	 * thumbWidth 798 px give ratio 1.995 and height 598, as the cast truncates. The 1.0f forces
	 * float division; integer division would give 1.
	 */
	private void resizeImage(DuanziItem item, ImageView thumbView) {

		// The cast requires the thumbnail's parent in the row layout to be a LinearLayout.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) thumbView
				.getLayoutParams();
		int height = Integer.valueOf(item.height);
		int width = Integer.valueOf(item.width);
		float ratio = thumbWidth * 1.0f / width;
		height = (int) (height * ratio);
		params.width = thumbWidth;
		params.height = height;
		thumbView.setLayoutParams(params);
	}

	public DuanziItem getDuanziItem(int position) {

		return items.get(position);
	}

	public void onPause() {
	}

	public void setData(List<DuanziItem> items) {
		// Appends without clearing, so a caller that wants a fresh list must empty items first.
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	public void onResume() {
	}

	@Override
	public int getCount() {

		return items.size();
	}

	@Override
	public Object getItem(int position) {

		return getDuanziItem(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		DuanziItem data = getDuanziItem(position);

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_tab_duanzi, null);
			DuanziViewHolder holder = new DuanziViewHolder();
			holder.summaryView = (TextView) convertView
					.findViewById(R.id.summary);
			holder.thumbView = (ImageView) convertView
					.findViewById(R.id.thumbnail);
			holder.ownerView = (TextView) convertView.findViewById(R.id.owner);
			holder.timeView = (TextView) convertView.findViewById(R.id.time);

			convertView.setTag(holder);
		}
		// Read after either branch, so new and recycled rows take the same path.
		DuanziViewHolder holder = (DuanziViewHolder) convertView.getTag();
		convertView.setTag(R.id.list_item_tag, data);

		resizeImage(data, holder.thumbView);
		if (AppFlags.openGlideLoad) {
			if (AppFlags.showGif) {
				Glide.with(context).load(data.thumb).into(holder.thumbView);
				Logger.debug("adapter.duanzi", "Glide load thumb " + data.thumb);
			} else {
				Glide.with(context).load(data.thumb0).into(holder.thumbView);
				Logger.debug("adapter.duanzi", "Glide load thumb0 " + data.thumb0);
			}
		}
		holder.summaryView.setText(data.title);
		// TextUtils.isEmpty treats null and "" alike, so both hide the author line; the else
		// branch restores visibility on a recycled row.
		if (TextUtils.isEmpty(data.author)) {
			holder.ownerView.setVisibility(View.GONE);
		} else {
			holder.ownerView.setVisibility(View.VISIBLE);
			holder.ownerView.setText(data.author);
		}
		// updatetime is in seconds
		String time = DateUtil.formatTimeAgo(new Date(Long.valueOf(data.updatetime + "000")));
		// The time text comes from appending "000" to the seconds value, which multiplies it by
		// 1000 for Date's milliseconds, e.g. "1500" becomes 1500000; Long.valueOf throws
		// NumberFormatException if the result is not a number.
		holder.timeView.setText(time);
		return convertView;
	}
}
