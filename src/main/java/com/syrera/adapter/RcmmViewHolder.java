/*
 * Holds a row's views, found once when the row is inflated, for reuse when it is recycled.
 */
package com.syrera.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class RcmmViewHolder {
    TextView titleView;
    ImageView thumbView1;
    ImageView thumbView2;
    ImageView thumbView3;
    TextView ownerView;
    TextView timeView;
}
