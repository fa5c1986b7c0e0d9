/*
 * Passes a long press to the owner's listener, if one is set, with the owner's item id as text,
 * and always reports the press as handled.
 */
package com.syrera.view;

import android.view.View;

class LongClickForwarder implements View.OnLongClickListener {

	final ClickableItemView owner;

	LongClickForwarder(ClickableItemView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onLongClick(View v) {
		if (owner.listener != null) {
			owner.listener.onItemLongClick(String.valueOf(owner.itemId));
		}
		return true;
	}
}
