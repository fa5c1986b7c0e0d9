/*
 * Holds one category row's title, four item slots and more button.
 */
package com.syrera.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

class CategoryViewHolder {
	TextView catTitle;
	RelativeLayout subItem1;
	RelativeLayout subItem2;
	RelativeLayout subItem3;
	RelativeLayout subItem4;
	TextView moreButton;

}
