/*
 * Fills a three-column grid of square GIF cells from a list of GifItem. It sizes cells the same
 * way BqbAdapter does, but titleHeight is 0 and the title view is hidden, so each cell is just the
 * image loaded with Glide from the item's url. setItems replaces the whole list. getView tags each
 * cell with its position rather than the item, so a click handler must map the position back
 * through getGifItem.
 */
package com.syrera.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syrera.theme.model.GifItem;
import com.syrera.util.CommonUtils;
import com.syrera.util.Logger;
import com.ysq.doutu.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GifAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;

	private List<GifItem> items = new ArrayList<GifItem>();

	private Context context;
	private TypedArray bgArray;
	private Random random;
	private android.widget.LinearLayout.LayoutParams imageParams;
	private AbsListView.LayoutParams itemParams;

	public GifAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.bgArray = context.getResources().obtainTypedArray(
				R.array.ramdom_bg_item_arr);
		this.random = new Random();
		
		int titleHeight = CommonUtils.dpToPx(0, context.getResources());
		int spaceBetween = CommonUtils.dpToPx(10, context.getResources());
		int totalPadding = spaceBetween * 4;
		// Same three-column sizing as the other grid, but titleHeight is 0, so each cell is square
		// because the title is hidden.
		int itemSize = (context.getResources().getDisplayMetrics().widthPixels - totalPadding) / 3;
		// Example: on a 1080 px screen with 30 px spacing, each cell is (1080 - 120) / 3 = 320 px,
		// giving 320 x 320.
		itemParams = new AbsListView.LayoutParams(itemSize, itemSize + titleHeight);
		imageParams = new LinearLayout.LayoutParams(itemSize, itemSize);
	}

	public GifItem getGifItem(int position) {

		// Positions outside 0 to getCount() - 1 throw IndexOutOfBoundsException from the list.
		return items.get(position);
	}

	/**
	 * Copies the elements, so later changes to the caller's list do not show until the next call.
	 */
	public void setItems(List<GifItem> items) {
		this.items.clear();
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		return items.size();
	}

	@Override
	public Object getItem(int position) {

		return getGifItem(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		GifItem data = getGifItem(position);

		GifViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.grid_item, null);
			holder = new GifViewHolder();
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			// Hidden at inflate time and again on every bind, so a cell never shows its title.
			holder.titleView.setVisibility(View.GONE);
			holder.thumbView = (ImageView) convertView
					.findViewById(R.id.imageview);
			convertView.setTag(holder);
		} else {
			holder = (GifViewHolder) convertView.getTag();
		}
		// Unlike the other adapters, the tag holds the boxed Integer position, not the item.
		convertView.setTag(R.id.list_item_tag, position);

		// The alt text is still written, so making the title visible would show it with no other
		// change.
		holder.titleView.setText(data.alt);
		holder.titleView.setVisibility(View.GONE);

		Logger.debug("adapter.grid", "Glide load url " + data.url);
		Glide.with(context).load(data.url).into(holder.thumbView);
		
		// Layout params are applied on every bind so recycled cells keep the same size.
		holder.thumbView.setLayoutParams(imageParams);
		convertView.setLayoutParams(itemParams);

		return convertView;
	}

}
