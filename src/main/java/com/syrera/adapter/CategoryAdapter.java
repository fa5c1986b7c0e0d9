/*
 * Builds list rows for categories, each with a title, up to four item slots and a more button.
 * setData replaces both the category list and the map from category id to items. getView looks up
 * a row's items by catid, clears all four slots through resetHolder, then binds the first items
 * into the slots in order. The adapter is itself the click listener for the slots and the more
 * button; onClick reads the BQBItem or BQBCatItem stored under list_item_tag to open the detail or
 * list screen. Thumbnails load only when the AppFlags switches allow it.
 */
package com.syrera.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import android.widget.ListView;
import com.syrera.activity.GridViewActivity;
import com.syrera.theme.model.BQBCatItem;
import com.syrera.theme.model.BQBItem;
import com.syrera.local.AppFlags;
import com.syrera.util.Logger;
import com.ysq.doutu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class CategoryAdapter extends BaseAdapter implements View.OnClickListener {

	private LayoutInflater inflater = null;

	/**
	 * Keyed by catid; categories supplies the row order and the keys getView looks up.
	 */
	private HashMap<String, List<BQBItem>> itemsByCat = new HashMap<String, List<BQBItem>>();
	private List<BQBCatItem> categories = new ArrayList<BQBCatItem>();
	private Context context;
	private TypedArray bgArray;
	private Random random;

	/**
	 * The list view argument is not stored; clicks are handled by this adapter itself.
	 */
	public CategoryAdapter(Context context,
			ListView listView) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.bgArray = context.getResources().obtainTypedArray(
				R.array.ramdom_bg_item_arr);
		this.random = new Random();
	}

	// 清空一个子item
	private void clearSubItem(RelativeLayout rl_item) {
		ImageView imageView = (ImageView) rl_item
				.findViewById(R.id.subItem_imageView);
		TextView title = (TextView) rl_item.findViewById(R.id.subItem_title);

		imageView.setImageBitmap(null);
		imageView.setBackgroundDrawable(null);
		title.setText("");
		title.setOnClickListener(null);
		rl_item.setOnClickListener(null);
	}

	//绑定一个子item
	private void bindSubItem(RelativeLayout rl_item, BQBItem item) {

		ImageView imageView = (ImageView) rl_item
				.findViewById(R.id.subItem_imageView);
		TextView title = (TextView) rl_item.findViewById(R.id.subItem_title);
		
		imageView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border));
		title.setText(item.title);
		rl_item.setTag(R.id.list_item_tag, item);
		// The listener goes on the whole slot layout, whose id the onClick switch matches;
		// clearSubItem removes it again.
		rl_item.setOnClickListener(this);
		// Thumbnails load only while openGlideLoad is set; otherwise a recycled slot keeps the
		// image cleared by clearSubItem.
		if(AppFlags.openGlideLoad){
			// showGif chooses the thumb URL; otherwise thumb0 is loaded.
			if (AppFlags.showGif) {
				Glide.with(context).load(item.thumb).into(imageView);
				Logger.debug("adapter.bqb", "Glide load thumb "+item.thumb);
			} else {
				Glide.with(context).load(item.thumb0).into(imageView);
				Logger.debug("adapter.bqb", "Glide load thumb0 "+item.thumb0);
			}
		}
	}

	// 恢复list view里item的样式
	private void resetHolder(CategoryViewHolder holder) {
		// All four slots are cleared before binding because a recycled row may have held more
		// items: if the last row had 4 items and this one has 2, slots 3 and 4 would otherwise
		// keep old images and open old items.
		clearSubItem(holder.subItem1);
		clearSubItem(holder.subItem2);
		clearSubItem(holder.subItem3);
		clearSubItem(holder.subItem4);
	}

	/**
	 * Position indexes the categories list; out-of-range positions throw
	 * IndexOutOfBoundsException.
	 */
	private BQBCatItem getCategory(int position) {

		return this.categories.get(position);
	}

	public List<BQBItem> getSubItems(int position) {

		// The map is keyed by category id, as in getView.
		return this.itemsByCat.get(getCategory(position).catid);
	}

	public void onPause() {
	}

	/**
	 * Both collections are replaced before the single notify, so the view never sees categories
	 * and items from different calls.
	 */
	public void setData(HashMap<String, List<BQBItem>> items,
			List<BQBCatItem> catItems) {
		this.itemsByCat.clear();
		this.itemsByCat.putAll(items);
		this.categories.clear();
		this.categories.addAll(catItems);
		notifyDataSetChanged();
	}

	public void onResume() {
	}

	@Override
	public int getCount() {

		return itemsByCat.size();
	}

	@Override
	public Object getItem(int position) {

		return getSubItems(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		BQBCatItem cat = getCategory(position);
		
		// Null when the map has no entry for this catid; then every slot stays cleared.
		List<BQBItem> items = this.itemsByCat.get(cat.catid);

		CategoryViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_tab_bqb, null);
			holder = new CategoryViewHolder();
			holder.catTitle = (TextView) convertView.findViewById(R.id.cat_title);
			holder.subItem1 = (RelativeLayout) convertView.findViewById(R.id.subItem_rl_01);
			holder.subItem2 = (RelativeLayout) convertView.findViewById(R.id.subItem_rl_02);
			holder.subItem3 = (RelativeLayout) convertView.findViewById(R.id.subItem_rl_03);
			holder.subItem4 = (RelativeLayout) convertView.findViewById(R.id.subItem_rl_04);
			holder.moreButton = (TextView) convertView.findViewById(R.id.more);
			
			convertView.setTag(holder);
		} else {
			holder = (CategoryViewHolder) convertView.getTag();
		}
		
		
		// Must run before binding, since bindSubItem only writes the slots that have an item.
		resetHolder(holder);
		
		// The whole sublist, or null, is kept on the row view.
		convertView.setTag(R.id.list_item_tag, items);

		holder.catTitle.setText(cat.catname);
		
		// The more button's tag is refreshed on each bind so a recycled row opens its current
		// category.
		holder.moreButton.setOnClickListener(this);
		holder.moreButton.setTag(R.id.list_item_tag, cat);
		
		// i counts bound items and selects the slot; the break at 4 stops the loop, so with 6
		// items slots 1 to 4 show items 0 to 3 and items 4 and 5 are not shown.
		int i = 0;
		if (items != null) {
			
			for (BQBItem item : items) {
				switch (i) {
				case 0:
					bindSubItem(holder.subItem1, item);
					break;
				case 1:
					bindSubItem(holder.subItem2, item);
					break;
				case 2:
					bindSubItem(holder.subItem3, item);
					break;
				case 3:
					bindSubItem(holder.subItem4, item);
					break;
				}
				i++;

				if (i == 4) {
					break;
				}
			}
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// The four slot ids share one branch because each slot carries its own BQBItem tag.
		switch (v.getId()) {
		case R.id.subItem_rl_01:
		case R.id.subItem_rl_02:
		case R.id.subItem_rl_03:
		case R.id.subItem_rl_04:
			BQBItem item = (BQBItem) v.getTag(R.id.list_item_tag);
			GridViewActivity.startGifDetail(context, 1, item.catid, item.id, item.title, 2);
			break;
		// The more button carries a BQBCatItem, not a BQBItem, so it needs its own cast.
		case R.id.more:
			BQBCatItem cat = (BQBCatItem) v.getTag(R.id.list_item_tag);
			GridViewActivity.startGifList(context, 0, cat.catid, cat.catname);
			break;

		default:
			break;
		}
	}

}
