/*
 * Caches one row's caption, thumbnail, author and time views.
 */
package com.syrera.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class DuanziViewHolder {
	TextView summaryView;
	ImageView thumbView;
	TextView ownerView;
	TextView timeView;
}
