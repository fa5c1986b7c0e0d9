/*
 * Caches one grid cell's title and thumbnail views between binds.
 */
package com.syrera.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class BqbViewHolder {
	TextView titleView;
	ImageView thumbView;
}
