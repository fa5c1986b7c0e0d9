/*
 * Feeds a three-column grid of titled thumbnails from a list of BQBItem. setItems replaces the
 * whole list and notifies the view. getView reuses recycled cells through a BqbViewHolder kept in
 * the plain tag, stores the bound item under list_item_tag so click handlers can read it back, and
 * loads the thumbnail with Glide. All cells share two layout-param objects computed once in the
 * constructor from the screen width.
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
import com.syrera.theme.model.BQBItem;
import com.syrera.util.CommonUtils;
import com.ysq.doutu.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BqbAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;

	/**
	 * The adapter owns this list; setItems copies elements into it, so later changes to the
	 * caller's list do not show until setItems is called again.
	 */
	private List<BQBItem> items = new ArrayList<BQBItem>();
	
	private android.widget.LinearLayout.LayoutParams imageParams;
	private AbsListView.LayoutParams itemParams;

	private Context context;
	private TypedArray bgArray;
	private Random random;

	public BqbAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.bgArray = context.getResources().obtainTypedArray(
				R.array.ramdom_bg_item_arr);
		this.random = new Random();
		
        int titleHeight = CommonUtils.dpToPx(20, context.getResources());
		int spaceBetween = CommonUtils.dpToPx(10, context.getResources());
		// Four spacings are taken from the screen width before it is split into three columns.
		int totalPadding = spaceBetween * 4;
		// Example: on a 1080 px wide screen where dpToPx(10) gives 30 px, padding is 120, so each
		// cell is (1080 - 120) / 3 = 320 px; integer division drops any remainder.
		int itemSize = (context.getResources().getDisplayMetrics().widthPixels - totalPadding) / 3;
		// Each cell is the square image plus a title strip; with a 60 px title that is 320 x 380.
		itemParams = new AbsListView.LayoutParams(itemSize, itemSize + titleHeight);
		imageParams = new LinearLayout.LayoutParams(itemSize, itemSize);
	}

	public BQBItem getBqbItem(int position) {

		// Positions outside 0 to getCount() - 1 throw IndexOutOfBoundsException from the list.
		return items.get(position);
	}

	public void setItems(List<BQBItem> items) {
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

		return getBqbItem(position);
	}

	@Override
	public long getItemId(int position) {

		// The id is the position, so an item's id changes when setItems reorders the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		BQBItem data = getBqbItem(position);

		BqbViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.grid_item, null);
			holder = new BqbViewHolder();
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			holder.thumbView = (ImageView) convertView
					.findViewById(R.id.imageview);
			convertView.setTag(holder);
		} else {
			holder = (BqbViewHolder) convertView.getTag();
		}
		// Reset on every bind, because a recycled cell still carries the item it last showed.
		convertView.setTag(R.id.list_item_tag, data);

		holder.titleView.setText(data.title);

		Glide.with(context).load(data.thumb).into(holder.thumbView);
		// Layout params are applied on every bind, so recycled and newly inflated cells get the
		// same size.
		holder.thumbView.setLayoutParams(imageParams);
		convertView.setLayoutParams(itemParams);

		return convertView;
	}

}
