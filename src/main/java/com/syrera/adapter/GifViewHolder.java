/*
 * Caches one grid cell's hidden title view and image view.
 */
package com.syrera.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GifViewHolder {
	TextView titleView;
	ImageView thumbView;
}
