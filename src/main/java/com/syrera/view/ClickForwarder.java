package com.syrera.view;

import android.view.View;

class ClickForwarder implements View.OnClickListener {

	final ClickableItemView owner;

	ClickForwarder(ClickableItemView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {

		// Does nothing when no listener is set; the id reaches the listener as owner.itemId, the
		// tag's text.
		if (owner.listener != null) {
			owner.listener.onItemClick(String.valueOf(owner.itemId));
		}
	}
}
